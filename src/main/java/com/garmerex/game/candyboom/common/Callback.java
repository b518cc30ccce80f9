/*
 * Zero-argument action that buttons, toggles and screens run when triggered.
 */
package com.garmerex.game.candyboom.common;

public abstract class Callback {
	public abstract void run();
}
