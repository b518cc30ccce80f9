/*
 * Pool that creates LetterItem objects through createItem, which a subclass can override to supply
 * other items.
 */
package com.garmerex.game.candyboom.common;

import com.badlogic.gdx.utils.Pool;

public class LetterPool extends Pool {
	final TextGroup owner;

	public LetterPool(TextGroup owner){
		this.owner = owner;
	}

	protected LetterItem createItem(){
		return new LetterItem();
	}

	@Override
	protected Object newObject() {
		return createItem();
	}
}
