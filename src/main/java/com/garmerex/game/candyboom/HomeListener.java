/*
 * Leaves the game screen: mode 1 goes back to level select at the current level, every other mode
 * to the main menu.
 */
package com.garmerex.game.candyboom;

import com.garmerex.game.candyboom.common.Callback;

class HomeListener extends Callback {
    final GameScreen screen;

    HomeListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        if (screen.gameState.mode != 1) {
            GameContext.game.setScreen(new MenuScreen());
        } else {
            GameContext.game.setScreen(new LevelSelectScreen(screen.gameState.level));
        }
    }
}
