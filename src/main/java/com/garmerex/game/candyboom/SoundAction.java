/*
 * One-shot action that plays the fill sound when it first acts, then reports itself finished so a
 * sequence moves on.
 */
package com.garmerex.game.candyboom;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.garmerex.game.candyboom.common.GameHelper;

class SoundAction extends Action {
    final GameScreen screen;

    SoundAction(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean act(float delta) {
        GameHelper.playSound(Assets.fillSound);
        return true;
    }
}
