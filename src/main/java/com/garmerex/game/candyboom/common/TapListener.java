package com.garmerex.game.candyboom.common;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class TapListener extends ClickListener {

	final BobbingImage image;

	TapListener(BobbingImage image) {
		this.image = image;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		super.touchDown(event, x, y, pointer, button);
		// Always returns true so that touchUp is delivered here.
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		super.touchUp(event, x, y, pointer, button);
		// Starts tapAction over on every release while one is set, wherever the finger lifts. The
		// image keeps the action, so no pool takes it back, and a running one is not queued twice.
		if (image.tapAction != null) {
			image.tapAction.setPool(null);
			image.removeAction(image.tapAction);
			image.tapAction.restart();
			image.addAction(image.tapAction);
		}
	}
}
