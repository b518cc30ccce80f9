/*
 * One-shot action that asks the screen to refresh its HUD, then finishes.
 */
package com.garmerex.game.candyboom;

import com.badlogic.gdx.scenes.scene2d.Action;

class UpdateAction extends Action {
    final GameScreen screen;

    UpdateAction(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean act(float delta) {
        screen.updateHud();
        return true;
    }
}
