/*
 * Level select screen. Each time it is shown, it builds a fresh stage with a pager of eight
 * 20-level pages covering 160 levels, a page indicator, a back button, and a tally of collected
 * stars over maximum stars. Building the pages makes each LevelButton add to starCount, which is
 * why the tally label is set only after the pager exists. Leaving the screen disposes the stage
 * through hide, and the next show builds everything again. The screen can open already scrolled to
 * the page that holds a given start level.
 */
package com.garmerex.game.candyboom;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.garmerex.game.candyboom.common.GameHelper;
import com.garmerex.game.candyboom.common.GameStage;
import com.garmerex.game.candyboom.common.PressableImage;
import com.garmerex.game.candyboom.common.TextGroup;

public class LevelSelectScreen implements Screen {
	
	
	GameStage stage;
	
	
	/**
	 * Sum of the stars over all level buttons, filled in while show builds the pages.
	 */
	int starCount = 0;
	
	/**
	 * -1 leaves the pager on its first page; the no-argument constructor passes 0.
	 */
	int startLevel = -1;
	boolean showTutorial = false;
	public LevelSelectScreen(){
		this(0, false);
	}
	
	public LevelSelectScreen(int sl){
		this(sl, false);
	}
	
	public LevelSelectScreen(int sl, boolean tut){
		startLevel = sl;
		showTutorial = tut;
	}
	
	
	
	@Override
	public void dispose() {
		stage.dispose();
	}

	@Override
	public void hide() {
		dispose();
	}

	@Override
	public void pause() {}
	
	@Override
	public void render (float delta) {
		stage.act();
		stage.draw();
	}

	@Override
	public void resize (int width, int height) {}

	@Override
	public void resume() {}


	@Override
	public void show() {
		
		GameContext.services.onShow();
		
		stage = new GameStage();
		stage.addActor(new Image(Assets.levelSelectBackground));
		
		
		PagedScrollPane pages = new PagedScrollPane(this);
		pages.setupOverscroll(200, 2000, 2000);
		
		int pageSize = 20;
		
		int endBound = 160;
		
		// Example: the bounds 0-20, 20-40 and so on up to 140-160 give eight pages. end is clipped
		// whenever endBound is not a multiple of pageSize.
		for(int startbound = 0; startbound<endBound;
				startbound += pageSize){
			int end = startbound+pageSize;
			if(end>endBound){
				end = endBound;
			}
			LevelPage page = new LevelPage(this, startbound, end);
			
			pages.addPage(page);
		}
		pages.layoutPages();
		pages.setSize(480,580);
		pages.setScrollSpeed(2);
		pages.setSnapDuration(0.2f);
		pages.setFlingTime(0.1f);
		pages.setY(160);
		stage.addActor(pages);
		
		
		PageIndicator pageIndicator = new PageIndicator(this, pages.pageCount);
		
		pages.setIndicator(pageIndicator);
		GameHelper.centerActor(pageIndicator);
		pageIndicator.setPosition((480 - pageIndicator.getWidth()) / 2, 80);
		stage.addActor(pageIndicator);
		
		
		// From here input goes to this stage; StartLevelAction clears it again when a level
		// starts.
		Gdx.input.setInputProcessor(stage);
		
		
		PressableImage btn = new PressableImage(Assets.backButtonRegion);
		btn.setCallback(new MenuButtonAction(this));
		
		stage.setKeyListener(new BackKeyListener(this));
		
		btn.setPosition(380, 70);
		stage.addActor(btn);
		
		
		Image levelTextImage = new Image(Assets.levelTitleRegion);
		
		levelTextImage.setPosition(180-btn.getWidth()/2, 715);
		stage.addActor(levelTextImage);
		
		TextGroup starCountGroup = new TextGroup(Assets.headerFont, 0.8f);
		
		starCountGroup.setText(String.valueOf(starCount));
		starCountGroup.setTouchable(Touchable.disabled);
		starCountGroup.setPosition(levelTextImage.getRight(),
				730);
		stage.addActor(starCountGroup);
		
		Image levelOfImage = new Image(Assets.separatorRegion);
		levelOfImage.setPosition(starCountGroup.getRight(), 730);
		stage.addActor(levelOfImage);
		
        
		TextGroup maxStarsGroup = new TextGroup(Assets.headerFont, 0.8f);
		// 160 levels with three stars each.
		int maxStars = 480;
		maxStarsGroup.setText(String.valueOf(maxStars));
		maxStarsGroup.setTouchable(Touchable.disabled);
		maxStarsGroup.setPosition(levelOfImage.getRight(), 730);
		stage.addActor(maxStarsGroup);
		
		
		// Layout runs before the scroll position is set. Example: start level 45 gives page 45/20
		// = 2 and a scrollX of 960.
		pages.validate();
		if(startLevel!=-1){
			pages.setScrollX((startLevel/pageSize)*480);
			pages.updateVisualScroll();
		}
		
		
		GameHelper.playMusic(Assets.levelSelectMusic);
		
	}
	
}
