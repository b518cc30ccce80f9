/*
 * Row of page dots for the level pager, one dot per page, with the current page drawn in the
 * selected texture. PagedScrollPane calls setSelectedIndex every frame. The method therefore swaps
 * drawables only when the index changes, turning the old dot back to normal and the new one to
 * selected.
 */
package com.garmerex.game.candyboom;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;

class PageIndicator extends Group {
	
	
	 final LevelSelectScreen screen;
	
	 final int spacing = 0;
	 
	 int selectedIndex = 0;
	
	
	 ArrayList<Image> dotImages;
	 
	 
	 TextureRegion selectedRegion;
	 TextureRegion normalRegion;
	 
	public PageIndicator(final LevelSelectScreen screen, int pageCount) {
		super();
		this.screen = screen;
		
		selectedIndex = 0;
		dotImages = new ArrayList<>();
		
		selectedRegion = new TextureRegion(Assets.pageDotRegions[0]);
		normalRegion = new TextureRegion(Assets.pageDotRegions[1]);
		
		// With a spacing of 0 the dots touch. Example: 8 pages of 20 px dots give 160 px.
		setSize((this.spacing + this.normalRegion.getRegionWidth()) * pageCount, normalRegion.getRegionHeight());
		
		for(int i=0; i<pageCount; i++){
			Image image;
			if(i!=this.selectedIndex){
				image = new Image(this.normalRegion);
			}else{
				image = new Image(this.selectedRegion);
			}
			
			// Dot i sits at i times the dot width plus spacing; for example, the third 20 px dot
			// is at x = 40.
			image.setX((this.spacing + this.normalRegion.getRegionWidth())*i);
			this.dotImages.add(image);
			addActor(image);
		}
		
	}
	
	/**
	 * index must lie in the range 0 to pageCount - 1, because it indexes dotImages.
	 */
	public void setSelectedIndex(int index){
		if(index!=this.selectedIndex){
			Image image = this.dotImages.get(this.selectedIndex);
			image.setDrawable(new TextureRegionDrawable(this.normalRegion));
			this.selectedIndex = index;
			image = this.dotImages.get(this.selectedIndex);
			image.setDrawable(new TextureRegionDrawable(this.selectedRegion));
		}
	}

}
