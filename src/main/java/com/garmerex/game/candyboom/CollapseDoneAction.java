package com.garmerex.game.candyboom;

import com.badlogic.gdx.scenes.scene2d.Action;

class CollapseDoneAction extends Action {
    final GameScreen screen;

    CollapseDoneAction(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean act(float delta) {
        // Runs the no-moves check once after a collapse, then finishes.
        screen.handleNoMoves();
        return true;
    }
}
