package com.garmerex.game.candyboom.data;

//Data for each level
public class LevelData {
	/**
	 * Fields are filled from outside with no validation here, including the array lengths.
	 */
	public int level_type;
	public int step;
	public int target_score;
	public int[] candy;
	public int[] candy_rate;
}
