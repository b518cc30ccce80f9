/*
 * Horizontal pager for the level select screen. Pages are added side by side at 480 px steps
 * inside one group, which layoutPages then sets as the scrolled widget, so every addPage call must
 * come before layoutPages. Each frame, act updates the page indicator and, once a pan, drag or
 * fling ends, snaps the scroll to a page edge.
 */
package com.garmerex.game.candyboom;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.SnapshotArray;
import com.garmerex.game.candyboom.ui.ScrollPanel;

class PagedScrollPane extends ScrollPanel {
	
	
	 final LevelSelectScreen screen;
	
	 private boolean wasScrolling = false;
	
	int pageCount = 0;
	
	private PageIndicator indicator;
	
	
	
	private Group pages;
	
	public PagedScrollPane(LevelSelectScreen screen) {
		super(null);
		this.screen = screen;
		
		this.pageCount = 0;
		this.pages = new Group();
		
	}
	// scrolls to the first page whose centre has not been passed yet
	private void snapToNearestPage(){
		float scrollX = this.getScrollX();
		// No snap happens at either end of the scroll range. Example: a scrollX of 700 has passed
		// page 0's centre at 240 but not page 1's at 720, so the pager snaps to 480.
		if(scrollX<this.getMaxX()&&scrollX>0){
			SnapshotArray<Actor> children = this.pages.getChildren();
			
			if(children.size>0){
				float pageX = 0;
				for(Actor child:children){
					pageX = child.getX();
					if(!(scrollX>=child.getWidth()*0.5+pageX)){
						break;
					}
				}
				this.setScrollX(pageX);
			}
		}
	}
	
	public int currentPageIndex(){
		int result = 0;
		float scrollX = MathUtils.clamp(this.getScrollX(), 0,
				this.getMaxX());
		
		// a page stays current until the scroll passes its centre
		if(this.pageCount>0){
			for(int i=0; i<this.pageCount; i++){
				// Example: a scrollX of 700 is not below 240 but is below 720, so page 1 is
				// current.
				if(scrollX<240.0+i*480){
					return i;
				}
			}
			return result;
		}
		return result;
	}
	public void addPage(Actor page){
		
		page.setX(this.pageCount*480);
		this.pageCount++;
		
		this.pages.addActor(page);
		pages.setSize(this.pageCount*480,
				page.getHeight());
	}
	
	public void setIndicator(PageIndicator pageIndicator){
		indicator = pageIndicator;
	}
	
	@Override
	public void act (float delta) {
		super.act(delta);
		
		if(this.indicator!=null){
			this.indicator.setSelectedIndex(this.currentPageIndex());
		}
		// wasScrolling makes the snap happen only once, on the first frame after the motion stops.
		if(wasScrolling && !isPanning() && !isDragging() && !isFlinging()){
			wasScrolling = false;
			snapToNearestPage();
		}else if(isPanning() || isDragging() || isFlinging()){
			wasScrolling = true;
		}
	}
	
	public void layoutPages(){
		setWidget(this.pages);
	}

}
