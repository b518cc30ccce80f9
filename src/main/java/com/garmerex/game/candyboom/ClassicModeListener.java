package com.garmerex.game.candyboom;

import com.garmerex.game.candyboom.common.Callback;

class ClassicModeListener extends Callback {
    final MenuScreen menu;

    ClassicModeListener(MenuScreen menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        // Starts a new game of the classic mode.
        GameContext.game.setScreen(new GameScreen(true));
    }
}
