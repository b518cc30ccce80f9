/*
 * Scene2d stage that the screens build, stretched over a fixed 480x800 world so layout numbers are
 * the same on every display. It also passes key presses to one optional KeyListener.
 */
package com.garmerex.game.candyboom.common;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * The stage each screen builds, on a fixed 480x800 viewport.
 */
public class GameStage extends Stage {
	KeyListener keyListener;

	public GameStage() {
		super(new StretchViewport(480, 800));
	}

	public void setKeyListener(KeyListener keyListener) {
		this.keyListener = keyListener;
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keyListener != null) {
			keyListener.onKey(keycode);
		}
		// The listener never consumes a key: the actors still receive it, and the return value is
		// theirs.
		return super.keyDown(keycode);
	}
}
