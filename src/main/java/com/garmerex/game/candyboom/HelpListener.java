/*
 * Callback for the help button that only forwards to GameScreen.showHelpDialog.
 */
package com.garmerex.game.candyboom;

import com.garmerex.game.candyboom.common.Callback;

class HelpListener extends Callback {
    final GameScreen screen;

    HelpListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {

        // Opens the help dialog.
        screen.showHelpDialog();

    }
}
