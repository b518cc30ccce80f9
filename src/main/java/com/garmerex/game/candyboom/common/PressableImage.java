/*
 * Button image with a normal and a pressed drawable plus a light grey tint while pressed;
 * PressableListener swaps them and runs the callback, which stays null until setCallback is
 * called.
 */
package com.garmerex.game.candyboom.common;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class PressableImage extends Image{
	Drawable normalDrawable;
	Drawable pressedDrawable;
	boolean enabled = true;
	Callback callback = null;
	/**
	 * Multiplies the texture colour, dimming it to 90% while pressed.
	 */
	final Color dimColor  = new Color(.9f, .9f, .9f, 1f);

	public PressableImage(TextureAtlas.AtlasRegion textureRegion) {
		// Same region for both states, so a press shows only through the tint.
		this(new TextureRegionDrawable(textureRegion), new TextureRegionDrawable(textureRegion));
	}

	public PressableImage(Drawable normalDrawable, Drawable pressedDrawable) {
		super(normalDrawable);
		this.normalDrawable = normalDrawable;
		this.pressedDrawable = pressedDrawable;
		addListener(new PressableListener(this));
		
	}

	public PressableImage(TextureAtlas.AtlasRegion[] regions) {
		// regions[0] is the normal look and regions[1] the pressed one; the array needs at least
		// two entries.
		this(new TextureRegionDrawable(regions[0]), new TextureRegionDrawable(regions[1]));
	}

	public void setCallback(Callback callback){
		this.callback = callback;
	}

}
