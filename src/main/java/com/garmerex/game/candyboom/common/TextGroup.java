/*
 * Lays out a string as a row of pooled glyph images looked up in a map keyed by one-character
 * strings. setText returns the previous letters to the pool before building the new row, and
 * remove empties the pool.
 */
package com.garmerex.game.candyboom.common;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import java.util.HashMap;

public class TextGroup extends Group {
	private HashMap glyphs;
	private LetterPool imagePool;
	private float letterScale = 1;

	public TextGroup(HashMap glyphs, float scale){
		this.glyphs = glyphs;
		imagePool = new LetterPool(this);
		setLetterScale(scale);
	}

	public void freeChildren(){
		Actor[] actors = this.getChildren().begin();
		for (int i = 0; i < this.getChildren().size; i++) {
			// Every child is cast to LetterItem, so only letters added by setText may be children
			// of this group.
			imagePool.free((LetterItem) actors[i]);
		}
		this.getChildren().end();
		clearChildren();
	}

	public void setLetterScale(float scale){
		this.letterScale = scale;
	}

	public void setText(String text){
		freeChildren();
		float xPos = 0;
		Image letter;
		for (int i = 0; i< text.length(); i++){
			letter = (Image) imagePool.obtain();
			letter.setDrawable((Drawable) glyphs.get(text.charAt(i)+""));
			letter.setPosition(xPos,0);
			// The advance is width times letterScale: glyphs 10 wide at scale .5 sit at 0, 5 and
			// 10, and the group width becomes 15.
			xPos += letter.getWidth()*letterScale;
			this.addActor(letter);
		}

		setWidth(xPos);
	}

	@Override
	public boolean remove() {
		imagePool.clear();
		return super.remove();
	}
}
