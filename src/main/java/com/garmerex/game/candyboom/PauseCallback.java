/*
 * Callback whose run() pauses the GameScreen passed to its constructor.
 */
package com.garmerex.game.candyboom;

import com.garmerex.game.candyboom.common.Callback;

class PauseCallback extends Callback {
	@Override
	public void run() {
		owner.pause();
	}

	final GameScreen owner;

	PauseCallback(GameScreen gameScreen){
		owner = gameScreen;
	}
}
