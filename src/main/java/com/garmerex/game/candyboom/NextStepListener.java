/*
 * Routes by mode: mode 1 returns to level select at the current level, mode 2 returns to the menu,
 * and any other mode leaves the screen unchanged.
 */
package com.garmerex.game.candyboom;

import com.garmerex.game.candyboom.common.Callback;

class NextStepListener extends Callback {
    final GameScreen screen;

    NextStepListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        switch (screen.gameState.mode) {
            case 1:
                GameContext.game.setScreen(new LevelSelectScreen(screen.gameState.level));
                break;
            case 2:
                GameContext.game.setScreen(new MenuScreen());
                break;
        }
    }
}
