/*
 * Image whose size follows each drawable it is given, taking the glyph's minimum width and height.
 */
package com.garmerex.game.candyboom.common;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * TextGroup's pooled letter; it takes its glyph's size, so that TextGroup's widths add up.
 */
public class LetterItem extends Image {
	@Override
	public void setDrawable(Drawable drawable) {
		super.setDrawable(drawable);
		// A null drawable clears the picture but keeps the last size.
		if (drawable != null) {
			setSize(drawable.getMinWidth(), drawable.getMinHeight());
		}
	}
}
