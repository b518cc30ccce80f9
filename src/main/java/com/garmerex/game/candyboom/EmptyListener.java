/*
 * A do-nothing callback, used on the menu's exit button.
 */
package com.garmerex.game.candyboom;

import com.garmerex.game.candyboom.common.Callback;

class EmptyListener extends Callback {
    final MenuScreen menu;

    EmptyListener(MenuScreen menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
    }
}
