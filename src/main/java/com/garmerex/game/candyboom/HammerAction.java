/*
 * One-shot scene2d action for the hammer: on the frame it runs it becomes a single
 * GameScreen.onGridTouched call, preceded by the pop sound when sound is on.
 */
package com.garmerex.game.candyboom;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.garmerex.game.candyboom.common.GameHelper;

class HammerAction extends Action {
    final GameScreen screen;

    HammerAction(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean act(float delta) {
        // Plays once and pops the candy under the hammer, the one selected; returning true ends
        // the action.
        GameHelper.playSound(Assets.popSound);
        screen.onGridTouched();
        return true;
    }
}
