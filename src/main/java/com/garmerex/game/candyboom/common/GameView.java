package com.garmerex.game.candyboom.common;

import com.badlogic.gdx.Game;

/**
 * Contract for a view with show, resize, tap, pause, resume and exit hooks.
 */
public interface GameView {
	public void onShow();

	public void onResize(int width, int height);

	public void setGame(Game game);

	public void onTap(int x, int y);

	public void onPause2();

	public void onResume2();

	void exit();
}
