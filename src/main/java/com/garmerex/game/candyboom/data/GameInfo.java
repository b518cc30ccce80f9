/*
 * Holds a player's progress: hit points with a time value, gold, counts and active flags for four
 * power-ups, and one LevInfo record per level. Each per-level query scans levs for a matching
 * level number, so levs must hold every level asked for. Otherwise getLevInfo returns null and the
 * callers that read its fields throw.
 */
package com.garmerex.game.candyboom.data;

public class GameInfo {
	public int x_HP, x_gold;
	public long x_HP_second;

	public int x_rocket_count, x_rocket_active;
	public int x_bomb_count, x_bomb_active;

	public int x_colorpen_count, x_colorpen_active;
	public int x_shovel_count, x_shovel_active;

	public int x_active_count;

	public LevInfo[] levs;

	public static class LevInfo {
		/**
		 * finishInfo becomes 1 once saveScore has run for the level.
		 */
		public int level, finishInfo, starNum, maxScore;

		public LevInfo() {

		}

		public LevInfo(int level) {
			this.level = level;
			finishInfo = 0;
			maxScore = 0;
			starNum = 0;
		}

		/**
		 * Score and stars are raised independently, so a run with a higher score but fewer stars
		 * keeps the old star count.
		 */
		public void updateMaxScore(int score, int starNum) {
			if (score > this.maxScore) {
				this.maxScore = score;
			}
			if (starNum > this.starNum) {
				this.starNum = starNum;
			}
		}
	}

	public boolean getFinishInfo(int lev) {
		return getLevInfo(lev).finishInfo == 1;
	}

	public LevInfo getLevInfo(int lev) {
		LevInfo levInfo = null;
		for (int i = 0; i < levs.length; i++) {
			if (lev == levs[i].level) {
				levInfo = levs[i];
				break;
			}
		}
		return levInfo;
	}

	public int getScoreInLevel(int lev) {
		return getLevInfo(lev).maxScore;
	}

	public int getStarsInLevel(int lev) {
		return getLevInfo(lev).starNum;
	}

	public int getTotalScore() {
		int totalScore = 0;
		// Both totals assume levs holds levels 0 through 159.
		for (int i = 0; i < 160; i++) {
			totalScore += getLevInfo(i).maxScore;
		}
		return totalScore;
	}
	public int getTotalStar(){
		int totalStar=0;
		for(int i=0;i<160;i++){
			totalStar+=getLevInfo(i).starNum;
		}
		return totalStar;
	}
	public boolean saveScore(int lev, int score, int starNum) {
		boolean isNewHighScore = false;
		// compared before the update, which raises maxScore to at least score
		if(score>getLevInfo(lev).maxScore){
			isNewHighScore=true;
		}
		if (getLevInfo(lev).finishInfo != 1)
			getLevInfo(lev).finishInfo = 1;
		getLevInfo(lev).updateMaxScore(score, starNum);
		return isNewHighScore;
	}

	public static int getStarNumForScore(int score,int score_lev, int order_candy) {
		int a = 25, b = 10, c = 5;
		 // For example, score_lev 1 gives factor 5. With order_candy 10 the target is 25*5*10 =
		 // 1250, so 3 stars need more than 1500 and 2 stars more than 1375. With order_candy 30
		 // the target is 35*5*30 = 5250.
		 int factor =(6-score_lev);
		  int target_score=0;
		  if(order_candy>=c){
			  if(order_candy>=a){
				  target_score=(order_candy+c)*factor*order_candy;
		  }else{
			  target_score=a*factor*order_candy;
		  }
		  }else{
			  target_score=b*factor*order_candy;
		  }
	
		if (score > target_score *1.1f) {
			if(score>target_score*1.2f){
				return 3;
			}
			return 2;
		}
		return 1;
	}
}
