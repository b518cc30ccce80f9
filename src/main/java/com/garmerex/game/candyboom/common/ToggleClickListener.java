/*
 * Runs the toggle's callback with a click sound when a release lands on the image; it never
 * changes selected, so any state change comes from the callback.
 */
package com.garmerex.game.candyboom.common;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.garmerex.game.candyboom.Assets;

class ToggleClickListener extends ClickListener {

	final ToggleImage toggle;

	ToggleClickListener(ToggleImage toggle) {
		this.toggle = toggle;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		super.touchUp(event, x, y, pointer, button);
		if (toggle.hit(x, y, true) != null && toggle.callback != null){
			GameHelper.playSound(Assets.clickSound);
			toggle.callback.run();
		}
	}

}
