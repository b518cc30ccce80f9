/*
 * Drives a DraggableItem's drag. Touch down checks that the item may be used, shows the ghost and
 * dims the icon; drags move the ghost; touch up snaps everything back and charges gold for an
 * accepted drop in state 0. Points reach the item's DragCallback offset by 5 and 70.
 */
package com.garmerex.game.candyboom;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class DragListener extends InputListener {
    final DraggableItem item;
    float lastX, lastY;

    DragListener(DraggableItem item) {
        this.item = item;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer,
                             int button) {
        // A drag may start in state 1, or in state 0 when gold covers costs[typeIndex], e.g.
        // typeIndex 1 needs 1000; otherwise the touch is declined and no drag or up events follow.
        if (item.state == 1
                || (item.state == 0 && GameContext.progress.x_gold >= DraggableItem.costs[item.typeIndex])) {
            lastX = x;
            lastY = y;
            item.ghost.setVisible(true);
            // Halves the icon's alpha; snapBack doubles it again on touch up.
            item.icon.setColor(item.icon.getColor().r, item.icon.getColor().g,
                    item.icon.getColor().b, item.icon.getColor().a * 0.5f);
            item.callback.onDragStart(item.typeIndex, 5 + (item.ghost.getX()
                    + item.getX()), 70 + (item.ghost.getY() + item.getY()));
            return true;
        }
        return false;
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        // Moves the ghost by the change since the last event, so it keeps its offset from the
        // finger.
        item.ghost.moveBy(x - lastX, y - lastY);
        lastX = x;
        lastY = y;
        item.callback.onDragMove(item.typeIndex, 5 + (item.ghost.getX()
                + item.getX()), 70 + (item.ghost.getY() + item.getY()));
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer,
                        int button) {
        // snapBack runs before the callback, and the end point uses the touch point rather than
        // the ghost.
        item.snapBack();
        // Gold is only charged when the drop is accepted
        if (item.callback.onDragEnd(item.typeIndex, 5 + (item.getX() + x), 70
                + (item.getY() + y))) {
            // Drops in state 1 cost nothing.
            if (item.state == 0) {
                GameContext.progress.x_gold -= DraggableItem.costs[item.typeIndex];
            }
        }
    }
}
