/*
 * One-method callback that GameStage.keyDown feeds raw key codes; being void, it cannot consume a
 * key.
 */
package com.garmerex.game.candyboom.common;

/**
 * Gets every key pressed on a GameStage.
 */
public interface KeyListener {
	public void onKey(int keycode);
}
