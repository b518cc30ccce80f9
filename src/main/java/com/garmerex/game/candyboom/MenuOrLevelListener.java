/*
 * Same routing as HomeListener: mode 1 returns to level select opened at the current level, any
 * other mode returns to the main menu.
 */
package com.garmerex.game.candyboom;

import com.garmerex.game.candyboom.common.Callback;

class MenuOrLevelListener extends Callback {
    final GameScreen screen;

    MenuOrLevelListener(GameScreen screen) {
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
