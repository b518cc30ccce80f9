/*
 * Shared preferences store opened at class load, so Gdx.app must exist before first use, plus two
 * constant tables.
 */
package com.garmerex.game.candyboom.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class GameSettings {
	public static Preferences preferences = Gdx.app.getPreferences("Candy");
	public static final int[] levels = new int[]{1,2,3,4,7};
	public static final float[] multipliers = new float[]{1,1.5f, 2.2f};
}
