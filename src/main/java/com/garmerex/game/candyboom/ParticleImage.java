/*
 * Image that fades out over one second and then removes itself, while drawing a particle effect
 * loaded from effects/<particle>.p on top of it, centred on the image. act and draw keep the
 * effect in step with the image, and remove disposes the effect.
 */
package com.garmerex.game.candyboom;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

public class ParticleImage extends Image {
	
	 ParticleEffect particles;
	 
	
	public ParticleImage(AtlasRegion r, String particle) {
		super(r);
		
		 setSize(r.getRegionWidth(), r.getRegionHeight());
        
	     addAction(Actions.sequence(
	    		 Actions.alpha(0, 1), 
	    		 Actions.removeActor()
	    		 ));

		 particles = new ParticleEffect();
		 particles.load(Gdx.files.internal("effects/"+particle+".p"), Assets.effectsAtlas, "");
		 
		 particles.start();
		 
	}
	
	
	@Override
	public void act (float delta) {
		super.act(delta);
		particles.update(delta);
	}
	
	@Override
	public void draw (Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		particles.draw(batch);
	}
	
	@Override
	public boolean remove() {
		particles.dispose();
		return super.remove();
	}
	
	@Override
	public void setPosition (float x, float y) {
		// Only this two-argument overload moves the effect, placing it at the image's centre.
		super.setPosition(x, y);
		
		particles.setPosition(getX(Align.center), getY(Align.center));
		
	}
}
