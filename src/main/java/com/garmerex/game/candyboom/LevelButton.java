/*
 * Builds one level cell for the level select pages: an icon group holding the unlocked or locked
 * background and the one-based level number, plus three stars for unlocked levels. While it
 * builds, each button adds its level's stored star count to the owning screen's total, so that
 * total is complete only after every page has been built. Only unlocked cells get a click
 * listener. That listener animates the inner icon group, whose origin is centred so the bounce
 * scales about its middle.
 */
package com.garmerex.game.candyboom;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.garmerex.game.candyboom.common.GameHelper;
import com.garmerex.game.candyboom.common.TextGroup;

import java.util.ArrayList;

public  class LevelButton extends Group {
	
	
	 final LevelPage page;

	 
	public LevelButton(LevelPage page, int levelIndex) {
		super();
		this.page = page;
	
		// Levels up to and including x_active_count are unlocked.
		boolean locked  = levelIndex > GameContext.progress.x_active_count;
		Group levelIconGroup = new Group();
		
		addActor(levelIconGroup);
		
		TextureRegion counterRegion;
		if(!locked){
			counterRegion = Assets.levelUnlockedRegion;
		   
		   Image icon = new Image(counterRegion);
		   
		   levelIconGroup.setSize(icon.getWidth(), icon.getHeight());
		   // The button takes the icon's size, which LevelPage uses to centre it in its grid cell.
		   this.setSize(icon.getWidth(), icon.getHeight());
		   
		   
			levelIconGroup.addActor(icon);
			GameHelper.centerOrigin(levelIconGroup);
		   TextGroup tp = new TextGroup(Assets.levelNumberFont, 0.8f);
		   
		   tp.setText(String.valueOf(levelIndex+1));
		   tp.setTouchable(Touchable.disabled);
		   // The label is centred horizontally, shifted 3 px to the left, and placed 40 px above
		   // the bottom of the button.
		   tp.setPosition((this.getWidth() - tp.getWidth())/2 - 3,
					40);
		   
		   levelIconGroup.addActor(tp);
		   
		   int stars = GameContext.progress.levs[levelIndex].starNum;
		   
		   page.screen.starCount += stars;
		   
		   
		   TextureRegion starRegion;
		   
		   ArrayList<Image> starImages = new ArrayList<>();
		   
		   
		   // Example: with 2 stars, indices 0 and 1 use starRegions[0] and index 2 uses
		   // starRegions[1].
		   for(int i=0; i<3; i++){
			   if(i>=stars){
				   starRegion = Assets.starRegions[1];
			   }else{
				   starRegion = Assets.starRegions[0];
			   }
			   Image starImage = new Image(starRegion);
			   
			   
			   GameHelper.centerOrigin(starImage);
			   // Each star is placed 7 px less than its width after the previous one, so
			   // neighbouring stars overlap.
			   starImage.setPosition(
					   i*(starImage.getWidth()-7), 0);
			   starImages.add(starImage);
			 }
		   
		   
			// the middle star is added last so it is drawn on top
			levelIconGroup.addActor(starImages.get(0));
			levelIconGroup.addActor(starImages.get(2));
			levelIconGroup.addActor(starImages.get(1));
			
			
		   addListener(new LevelClickListener(this, levelIconGroup, levelIndex));
		 
		   
		   
		} else {
			
			counterRegion = Assets.levelLockedRegion;
		   
		   Image icon = new Image(counterRegion);
		   
		   levelIconGroup.setSize(icon.getWidth(), icon.getHeight());
		   this.setSize(icon.getWidth(), icon.getHeight());
			levelIconGroup.addActor(icon);
			GameHelper.centerOrigin(levelIconGroup);
		   TextGroup tp = new TextGroup(Assets.levelNumberFont, 0.8f);
		   
		   tp.setText(String.valueOf(levelIndex+1));
		   tp.setTouchable(Touchable.disabled);
		   tp.setPosition((this.getWidth() - tp.getWidth())/2 - 3,
					40);
		   
		   levelIconGroup.addActor(tp);
		   
		   // Locked levels still add their stored stars to the screen's total.
		   int stars = GameContext.progress.levs[levelIndex].starNum;
		   
		   page.screen.starCount += stars;
		   
		}
		
	}
}
