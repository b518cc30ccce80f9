/*
 * Starts a mode 1 game screen at the level after the current one, e.g. level 4 leads to level 5.
 */
package com.garmerex.game.candyboom;

import com.garmerex.game.candyboom.common.Callback;

class NextLevelListener extends Callback {
    final GameScreen screen;

    NextLevelListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        GameContext.game.setScreen(new GameScreen(1, screen.gameState.level + 1));
    }
}
