/*
 * Reports its actor, which must be a Candy, to GameScreen.onCandyCleared, and finishes on its
 * first act call.
 */
package com.garmerex.game.candyboom;

import com.badlogic.gdx.scenes.scene2d.Action;

class CandyAction extends Action {
    final GameScreen screen;

    CandyAction(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean act(float delta) {
        screen.onCandyCleared((Candy) getActor());
        return true;
    }
}
