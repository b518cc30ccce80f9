/*
 * Menu key handler: the BACK and DEL keys both ask the platform services to exit; other keys are
 * ignored.
 */
package com.garmerex.game.candyboom;

import com.badlogic.gdx.Input;
import com.garmerex.game.candyboom.common.KeyListener;

class ExitKeyListener implements KeyListener {
    final MenuScreen menu;

    ExitKeyListener(MenuScreen menu) {
        this.menu = menu;
    }

    @Override
    public void onKey(int keycode) {
        switch (keycode) {
            case Input.Keys.BACK:
            case Input.Keys.DEL:
                GameContext.services.exit();
                break;
        }
    }
}
