/*
 * Click callback that buys five extra seconds on the game screen for one gold.
 */
package com.garmerex.game.candyboom;

import com.garmerex.game.candyboom.common.Callback;
import com.garmerex.game.candyboom.common.GameHelper;

class BonusClickAction extends Callback {
	
	
	 final GameScreen gameScreen;
	 
	BonusClickAction(final GameScreen gameScreen) {
		this.gameScreen = gameScreen;
	}

	@Override
    public void run(){
		// Nothing happens while the game state is locked. If spendGold refuses the purchase, no
		// sound plays and the time stays as it was.
		if(!this.gameScreen.gameState.locked){
            boolean accepted = this.gameScreen.spendGold(1);
            if(accepted){
            	GameHelper.playSound(Assets.purchaseSound);
            	
                this.gameScreen.timeLeft += 5;
                this.gameScreen.updateLimitLabel();
            }
        }
	}

}
