package com.garmerex.game.candyboom;

import com.garmerex.game.candyboom.common.Callback;

class RestartListener extends Callback {
    final GameScreen screen;

    RestartListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // Restarts the same mode, or in mode 1 the same level, as RetryListener does.
        if (screen.gameState.mode != 1) {
            GameContext.game.setScreen(new GameScreen(screen.gameState.mode));
        } else {
            GameContext.game.setScreen(new GameScreen(1, screen.gameState.level));
        }
    }
}
