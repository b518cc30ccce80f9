/*
 * Final step of a level button's bounce sequence: it plays the start sound and switches to a
 * GameScreen for the chosen level.
 */
package com.garmerex.game.candyboom;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.garmerex.game.candyboom.common.GameHelper;

class StartLevelAction extends Action {
	
	
	 final LevelClickListener clickListener;
	 private final int levelIndex;
	 
	StartLevelAction(final LevelClickListener clickListener, final int levelIndex) {
		this.clickListener = clickListener;
		this.levelIndex = levelIndex;
	}
	@Override
    public boolean act(float delta) {
		GameHelper.playSound(Assets.startLevelSound);
		
		// Input is cleared so that no further touches reach the old stage during the switch.
		Gdx.input.setInputProcessor(null);
		
		GameContext.game.setScreen(new GameScreen(1, this.levelIndex));
        
        // Returning true marks the action as finished, so it runs only once.
        return true;
    }

}
