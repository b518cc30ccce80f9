package com.garmerex.game.candyboom;

import com.garmerex.game.candyboom.common.Callback;

class LevelSelectListener extends Callback {
    final MenuScreen menu;

    LevelSelectListener(MenuScreen menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        // Starts a game screen built with true rather than a level-select screen.
        GameContext.game.setScreen(new GameScreen(true));
    }
}
