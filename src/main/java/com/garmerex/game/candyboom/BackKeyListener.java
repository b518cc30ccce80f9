/*
 * Key handler for the level select screen. Either the Android Back key or the Delete key leaves
 * the screen by switching the game to a new menu screen.
 */
package com.garmerex.game.candyboom;

import com.badlogic.gdx.Input.Keys;
import com.garmerex.game.candyboom.common.KeyListener;

class BackKeyListener implements KeyListener {
	
	 final LevelSelectScreen levelScreen;
	 
	BackKeyListener(final LevelSelectScreen levelScreen) {
		this.levelScreen = levelScreen;
	}
	@Override
	public void onKey(int keycode) {
		if((keycode==Keys.BACK  || keycode==Keys.DEL)){
			GameContext.game.setScreen(new MenuScreen());
			
		}
		
	}

}
