/*
 * Image that circles slowly around a base position each frame and can also pulse its width, while
 * TapListener replays tapAction on each release. Place it with setBasePosition, not setPosition,
 * because act overwrites the position every frame from the stored base.
 */
package com.garmerex.game.candyboom.common;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class BobbingImage extends Image {
	private float baseX, baseY;
	private float offset;
	private float amplitudeRatio = .05f;
	/**
	 * MathUtils.random(1) picks an int, so the circle starts at 0 or 1 radian and images made
	 * together are not all in step.
	 */
	private float phase = MathUtils.random(1);
	private boolean pulsing = false;
	
	TextureRegionDrawable drawable = new TextureRegionDrawable();

	Action tapAction = null;

	public BobbingImage(TextureRegion textureRegion) {
		super(textureRegion);
		drawable.setRegion(textureRegion);
		GameHelper.centerOrigin(this);
		addListener(new TapListener(this));
		
	}
	
	public void setAmplitudeRatio(float amp){
		amplitudeRatio = amp;
		setBasePosition(baseX, baseY);
	}
	
	public void setBasePosition(float x, float y){
		super.setPosition(x,y);
		// The radius uses the width at the time of the call: width 200 at ratio .05 gives 10 px,
		// and a later resize keeps 10 until this runs again.
		offset = getWidth() * amplitudeRatio;
		baseX = x;
		baseY = y;
	}
	
	public void setPulsing(boolean flag){
		pulsing = flag;
		if(!pulsing)setScale(1f);
	}
	
	@Override
	public void act(float delta) {
		// Actions run first, so any position action is overwritten just below, as is any scale
		// action while pulsing.
		super.act(delta);
		phase += delta;
		// moves on a circle around the base position
		setPosition(
				baseX + offset * MathUtils.sin(phase),
				baseY + offset * MathUtils.cos(phase));
		if(pulsing)setScale(1f + .02f * MathUtils.sin(phase), 1);
	}
}
