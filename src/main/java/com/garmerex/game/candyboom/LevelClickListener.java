/*
 * Click listener for an unlocked level button: it plays a short bounce on the button's icon group
 * and then starts the level.
 */
package com.garmerex.game.candyboom;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class LevelClickListener extends ClickListener {
	
	
	 final LevelButton button;
	 private final Group buttonGroup;
	 private final int levelIndex;
	 
	LevelClickListener(final LevelButton button, final Group buttonGroup,
			final int levelIndex) {
		this.button = button;
		this.buttonGroup = buttonGroup;
		this.levelIndex = levelIndex;
	}
	@Override
    public void clicked (InputEvent event, float x, float y) {
		// The icon grows by 0.1 in scale over 0.1 s and shrinks back over the next 0.1 s.
		// StartLevelAction switches screens only after both steps, so the player sees the bounce.
		buttonGroup.addAction(
				Actions.sequence(Actions.scaleBy(.1f, .1f, .1f, Interpolation.sine),
						Actions.scaleBy(-.1f, -.1f, .1f, Interpolation.sine), 
						new StartLevelAction(this, levelIndex)));
	}
}
