/*
 * Game screen key handler: the BACK key calls the screen's pause method; every other key is
 * ignored.
 */
package com.garmerex.game.candyboom;

import com.badlogic.gdx.Input;
import com.garmerex.game.candyboom.common.KeyListener;

class PauseKeyListener implements KeyListener {
    final GameScreen screen;

    PauseKeyListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onKey(int keycode) {
        switch (keycode) {
            case Input.Keys.BACK:
                screen.pause();
                break;
        }
    }
}
