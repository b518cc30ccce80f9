/*
 * Scroll pane that scales fling velocity and, with its own smoothing off, glides its shown
 * position toward a target set through setScrollX at a constant rate. setScrollX derives that rate
 * from the distance left and snapDuration, and act then steps the shown position each frame until
 * it reaches the target. The glide waits while the user pans or a fling runs.
 */
package com.garmerex.game.candyboom.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

/**
 * ScrollPane with a speed for flings and a duration for the glide to a scroll position set in
 * code (setScrollX); a drag still follows the finger.
 */
public class ScrollPanel extends ScrollPane {
	float scrollSpeed = 1;
	float snapDuration = 0;
	/**
	 * Pixels per second of the current glide; 0 means no glide is running.
	 */
	float snapSpeed = 0;

	public ScrollPanel(Actor widget) {
		super(widget);
		// The glide below replaces ScrollPane's own smoothing.
		setSmoothScrolling(false);
	}

	/**
	 * Multiplies the speed of a fling: 2 flings twice as far.
	 */
	public void setScrollSpeed(float speed) {
		scrollSpeed = speed;
	}

	/**
	 * Seconds that the pane takes to glide to a position given to setScrollX; 0 jumps there.
	 */
	public void setSnapDuration(float duration) {
		snapDuration = duration;
	}

	@Override
	public void fling(float flingTime, float velocityX, float velocityY) {
		// Example: with speed 2, a 300 px/s fling is passed on as 600 px/s.
		super.fling(flingTime, velocityX * scrollSpeed, velocityY * scrollSpeed);
	}

	@Override
	public void setScrollX(float pixels) {
		super.setScrollX(pixels);
		if (snapDuration > 0) {
			// Uses the target after super has clamped it to the scroll range; a target of 480 from
			// a shown 0 with duration 0.5 gives 960 px/s.
			snapSpeed = Math.abs(getScrollX() - getVisualScrollX()) / snapDuration;
		}
	}

	@Override
	public void act(float delta) {
		// Read before super.act, which may move the shown position itself, so each step starts
		// from the last frame's position.
		float from = getVisualScrollX();
		super.act(delta);
		if (snapSpeed > 0 && !isPanning() && !isFlinging()) {
			float step = snapSpeed * delta;
			float to = getScrollX();
			// Moves at most step toward the target and clamps there; at 960 px/s and 1/60 s a
			// frame it moves 16 px, so it needs 30 frames for 480 px.
			visualScrollX(from < to ? Math.min(to, from + step) : Math.max(to, from - step));
			if (getVisualScrollX() == to) {
				// Exact equality holds because the clamp above puts the position precisely on to.
				snapSpeed = 0;
			}
		}
	}
}
