/*
 * One-shot action that builds the board and, unless the screen is a new game, runs the no-moves
 * check straight away, then finishes.
 */
package com.garmerex.game.candyboom;

import com.badlogic.gdx.scenes.scene2d.Action;

class CreateBoardAction extends Action {
    final GameScreen screen;

    CreateBoardAction(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean act(float delta) {
        screen.createBoard();
        if (!screen.newGame) {
            screen.handleNoMoves();
        }
        return true;
    }
}
