/*
 * Press feedback for PressableImage: the pressed look shows while the finger is down and over the
 * image, and the callback runs only on a release inside it. When enabled is false the visuals and
 * callback are skipped, but the click sound still plays.
 */
package com.garmerex.game.candyboom.common;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.garmerex.game.candyboom.Assets;

class PressableListener extends ClickListener{
	
	final PressableImage button;
	
	PressableListener(PressableImage b){
		this.button = b;
	}
	
	@Override
	public boolean touchDown (InputEvent event, float x, float y, int pointer, int button)
	{
		super.touchDown(event, x, y, pointer, button);
		GameHelper.playSound(Assets.clickSound);
		if (this.button.enabled) {
			this.button.setDrawable(this.button.pressedDrawable);
			this.button.setColor(this.button.dimColor);
		}
		// Returning true claims the touch, so touchUp and touchDragged keep arriving for this
		// pointer.
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		super.touchUp(event, x, y, pointer, button);
		if(this.button.enabled){
			// The hit test at the release point drops a press whose finger slid off the image
			// before lifting.
			if (this.button.hit(x,y,true) != null
					&& this.button.callback != null
				){
				this.button.callback.run();
			}
			this.button.setDrawable(this.button.normalDrawable);
			this.button.setColor(Color.WHITE);
		}
	}
	
	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer){
		super.touchDragged(event, x, y, pointer);
		if(this.button.enabled){
			Actor hit = this.button.hit(x, y, true);
			if ( hit == null){
				this.button.setDrawable(this.button.normalDrawable);
				this.button.setColor(Color.WHITE);
			} else {
				// Coming back over the image restores the pressed drawable but leaves the colour
				// white.
				this.button.setDrawable(this.button.pressedDrawable);
			}
		}
	}
}
