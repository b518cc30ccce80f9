/*
 * A slot with an icon and a hidden ghost copy that the player drags. build adds the children and
 * attaches a DragListener, which shows and moves the ghost; snapBack puts the ghost back over the
 * icon and hides it.
 */
package com.garmerex.game.candyboom;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class DraggableItem extends Group {
    /**
     * Gold price per typeIndex, e.g. index 2 costs 1500; charged only in state 0.
     */
    static final int costs[] = { 1, 1000, 1500, 2000 };
    Image icon;
    boolean dragging = true;
    Group ghost = new Group();
    Group dragLayer = new Group();
    Group shadowLayer = new Group();
    int typeIndex = 0;
    /**
     * In state 1 a drag needs no gold and costs none.
     */
    int state = 0;
    DragCallback callback;

    public DraggableItem(int index, DragCallback callback) {
        this.typeIndex = index;
        this.callback = callback;
        build();
    }

    public void build() {
        icon = new Image(Assets.dragSlotImage);
        addActor(icon);
        icon.setPosition(22, 13);

        // The ghost starts over the icon and stays hidden until a drag begins.
        ghost.setPosition(icon.getX(), icon.getY());
        Image slot = new Image(Assets.dragSlotImage);
        ghost.addActor(slot);
        Image ghostIcon = new Image(Assets.dragIconImage);
        ghostIcon.setPosition(-3, 26);
        ghost.addActor(ghostIcon);
        addActor(ghost);
        ghost.setVisible(false);

        addListener(new DragListener(this));
    }

    public void snapBack() {
        // Doubles alpha to undo the halving done on touch down.
        icon.setColor(icon.getColor().r, icon.getColor().g, icon.getColor().b,
                icon.getColor().a * 2);
        ghost.setPosition(icon.getX(), icon.getY());
        ghost.setVisible(false);
    }
}
