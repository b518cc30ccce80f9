package com.garmerex.game.candyboom;

import com.badlogic.gdx.scenes.scene2d.Action;

class FillAction extends Action {
    final GameScreen screen;

    FillAction(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean act(float delta) {
        // Runs the no-moves check once after a fill, then finishes.
        screen.handleNoMoves();
        return true;
    }
}
