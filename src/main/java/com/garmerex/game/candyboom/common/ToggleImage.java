/*
 * Two-state image: setSelected(true) shows the first drawable and false the second, and a release
 * on it runs the callback through ToggleClickListener.
 */
package com.garmerex.game.candyboom.common;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class ToggleImage extends Image {
	Drawable onDrawable;
	Drawable offDrawable;
	Callback callback = null;
	boolean selected = false;
	
	public ToggleImage(Drawable normalDrawable, Drawable pressedDrawable) {
		super(normalDrawable);
		this.onDrawable = normalDrawable;
		this.offDrawable = pressedDrawable;
		addListener(new ToggleClickListener(this));
	}

	public ToggleImage(TextureAtlas.AtlasRegion[] regions) {
		// regions[0] is the on image and regions[1] the off image; the array needs at least two
		// entries.
		this(new TextureRegionDrawable(regions[0]), new TextureRegionDrawable(regions[1]));
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void setSelected(boolean flag) {
		this.selected = flag;
		setDrawable(!selected?offDrawable:onDrawable);
	}

}
