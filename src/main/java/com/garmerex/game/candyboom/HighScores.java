/*
 * Holds best scores for three modes, all zero until loadBestScores reads them from the private
 * "Candy" shared preferences; a missing key leaves its score at 0.
 */
package com.garmerex.game.candyboom;

import android.content.Context;
import android.content.SharedPreferences;

class HighScores {
    int bestClassic, bestMove, bestTime;
    final MainActivity activity;

    HighScores(MainActivity activity) {
        this.activity = activity;
        bestClassic = 0;
        bestMove = 0;
        bestTime = 0;
    }

    public void loadBestScores(Context context) {
        SharedPreferences sp = context.getSharedPreferences("Candy",
                Context.MODE_PRIVATE);
        bestClassic = sp.getInt("best_score_classics", 0);
        bestMove = sp.getInt("best_score_move", 0);
        bestTime = sp.getInt("best_score_time", 0);
    }
}
