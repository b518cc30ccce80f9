/*
 * Callback for the shuffle button: a paid shuffle plays the shuffle sound, subject to the sound
 * setting, and then has GameScreen rearrange its candies. PlayTest shows a shuffle costing all of
 * 3 gold and none happening without them.
 */
package com.garmerex.game.candyboom;

import com.garmerex.game.candyboom.common.Callback;
import com.garmerex.game.candyboom.common.GameHelper;

class ShuffleListener extends Callback {
	@Override
	public void run() {
		// Does nothing while gameState is busy, and shuffles only if spendGold(3) returns true.
		if(! owner.gameState.busy){
			if(owner.spendGold(3)){
				GameHelper.playSound(Assets.shuffleSound);
				owner.shuffleCandies();
			}
		}
	}

	final GameScreen owner;

	ShuffleListener(GameScreen gameScreen){
		owner = gameScreen;
	}
}
