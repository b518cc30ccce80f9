/*
 * New game button: opens the level select screen with no starting level given.
 */
package com.garmerex.game.candyboom;

import com.garmerex.game.candyboom.common.Callback;

class NewGameListener extends Callback {
    final MenuScreen menu;

    NewGameListener(MenuScreen menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        GameContext.game.setScreen(new LevelSelectScreen());
    }
}
