package com.garmerex.game.candyboom;

import com.garmerex.game.candyboom.common.Callback;

class RestartListener extends Callback {
    final GameScreen screen;

    RestartListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // Rebuilds the game screen from the current level number.
        GameContext.game.setScreen(new GameScreen(screen.gameState.level));
    }
}
