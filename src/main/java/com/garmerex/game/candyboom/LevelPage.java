/*
 * One 480 by 580 page of the level select pager. It lays out the levels from startIndex up to but
 * not including endIndex in a grid of four columns and five rows.
 */
package com.garmerex.game.candyboom;

import com.badlogic.gdx.scenes.scene2d.Group;

class LevelPage extends Group {
	
	 final LevelSelectScreen screen;
	
	 final int pageWidth;
	 final int pageSize;
	 
	 
	 int cellHeight;
	 int cellWidth;
	 
	public LevelPage(LevelSelectScreen screen, int startIndex, int endIndex) {
		super();
		this.screen = screen;
		
		pageSize = 20;
		pageWidth = 480;
		
		this.setSize(pageWidth, 580);
		
		this.cellWidth = 108;
		this.cellHeight = 108;
		
		addLevelButtons(startIndex, endIndex);
	}
	
	 public void addLevelButtons(int start, int end){
		for(int levelIndex = start; levelIndex<end; levelIndex++){
			// row is counted from the top. Example: level 27 gives 27/4=6, 6%5=1, so the second
			// row; 27%4=3, so the fourth column.
			int row = levelIndex/4%5;
			int column = levelIndex%4;
			
			
			LevelButton btn = new LevelButton(this, levelIndex);
			
			
			// x centres the button in its 108 px cell after a 20 px left margin. y counts rows
			// down from 530, so row 0 sits at 437 and row 4 at 5.
			btn.setPosition(column*cellWidth+20 + (cellWidth-btn.getWidth())/2,
					
					(580 - 50)-(row+1)*cellHeight + 15);
			addActor(btn);
		}
		
	}
}
