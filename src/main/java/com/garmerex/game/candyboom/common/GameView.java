package com.garmerex.game.candyboom.common;

import com.badlogic.gdx.Game;

/**
 * What the game asks of its platform: screen and game events, the banner, the interstitial and
 * exit.
 */
public interface GameView {
	public void onShow();

	public void logEvent(int event, int level);

	public void setGame(Game game);

	public void onTap(int x, int y);

	public void showInterstitial();

	public void showBanner();

	void exit();
}
