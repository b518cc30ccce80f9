package com.garmerex.game.candyboom;

import com.garmerex.game.candyboom.common.Callback;

class ReshuffleListener extends Callback {
    final GameScreen screen;

    ReshuffleListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {

        // Only opens the help dialog; no reshuffle happens in this callback.
        screen.showHelpDialog();

    }
}
