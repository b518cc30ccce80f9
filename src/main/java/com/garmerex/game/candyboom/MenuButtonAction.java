/*
 * Back button callback on the level select screen that switches the game to a new menu screen.
 */
package com.garmerex.game.candyboom;

import com.garmerex.game.candyboom.common.Callback;

class MenuButtonAction extends Callback {
	
	 final LevelSelectScreen levelScreen;
	 
	MenuButtonAction(final LevelSelectScreen levelScreen) {
		this.levelScreen = levelScreen;
	}

	@Override
    public void run(){
		GameContext.game.setScreen(new MenuScreen());
	}

}
