/*
 * Robolectric tests that start the whole game and drive it with the inherited helpers start, tap,
 * key, run and idle, using stage coordinates. They cover the first menu with its banner, the
 * loaded best score and the login day, and the path from the menu to level select and back. They
 * also cover the direct start of a classic level, and check that progress and best scores written
 * through GameContext survive the exit dialog, the process kill and a fresh start.
 */
package com.garmerex.game.candyboom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.garmerex.game.candyboom.ads.AdHelper;
import com.garmerex.game.candyboom.common.GameSettings;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

public class StartTest extends GameTestBase {

    @Test
    public void startShowsTheMenuWithTheBannerAtTheBottom() {
        // The "Candy" shared preferences are seeded before start(), because libGDX's Android
        // preferences of the same name are backed by them, so the activity reads best_score_move
        // on launch and the assert on bestMove below depends on it.
        RuntimeEnvironment.getApplication().getSharedPreferences("Candy", Context.MODE_PRIVATE).edit()
                .putInt("best_score_move", 77).commit();
        start();
        run(0.5f);
        assertTrue(screen() instanceof MenuScreen);
        // adState becomes 1 only in AdHelper.preloadAds, so this checks that launching preloaded
        // the ads.
        assertEquals(1, AdHelper.adState);
        assertEquals(View.VISIBLE, activity.bannerLayout.getVisibility());
        assertEquals(1, activity.bannerLayout.getChildCount());
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) activity.bannerLayout.getLayoutParams())
                .getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(77, activity.highScores.bestMove);
        // No login stored yet: today counts as a new login day.
        assertTrue(activity.lastLoginDay > 0);
        assertTrue(describe().contains("newGameImage"));
    }

    @Test
    public void aLoginWithinADayIsNoNewLoginDay() {
        RuntimeEnvironment.getApplication().getSharedPreferences("Candy", Context.MODE_PRIVATE).edit()
                .putLong("last_login_time", System.currentTimeMillis() / 1000).commit();
        start();
        assertEquals(-1, activity.lastLoginDay);
    }

    @Test
    public void newGameOpensLevelSelectAndBackReturnsToTheMenu() {
        start();
        tap(240, 320);
        assertTrue(screen() instanceof LevelSelectScreen);
        // Tapped on level select, (425, 95) returns to the menu; the next two checks reach the
        // menu again from level select with the Back and Del keys instead.
        tap(425, 95);
        assertTrue(screen() instanceof MenuScreen);
        tap(240, 320);
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(screen() instanceof MenuScreen);
        tap(240, 320);
        key(KeyEvent.KEYCODE_DEL);
        assertTrue(screen() instanceof MenuScreen);
    }

    @Test
    public void levelStartsTheClassicMode() {
        start();
        // From the menu, (240, 215) opens a GameScreen directly, in mode 2, with newGame set.
        tap(240, 215);
        GameScreen game = (GameScreen) screen();
        assertEquals(2, game.gameState.mode);
        assertTrue(game.newGame);
        // Here 1.5 s gives 45 frames; gameState.active is only asserted after them.
        run(1.5f);
        assertTrue(game.gameState.active);
    }

    @Test
    public void progressSurvivesARestart() {
        start();
        GameContext.progress.x_gold = 7;
        GameContext.progress.x_active_count = 3;
        GameContext.progress.saveScore(2, 300, 2);
        GameContext.recordScore(500, 2);
        // Back on the menu leads to AdHelper's exit dialog; clicking "Yes" runs its callback, and
        // idle() runs what that queued on the UI thread before the kill is checked.
        key(KeyEvent.KEYCODE_BACK);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(activity.prefs.getBoolean("lock_hp_prompt", false));
        // A second start() builds a new activity and rereads GameSettings.preferences, so the
        // values below must come from storage rather than from memory.
        start();
        assertEquals(7, GameContext.progress.x_gold);
        assertEquals(3, GameContext.progress.x_active_count);
        assertEquals(2, GameContext.progress.getStarsInLevel(2));
        assertEquals(300, GameContext.progress.getScoreInLevel(2));
        // recordScore in mode 2 writes "best_score"; the next test shows that mode 3 writes
        // "best_score_move" and mode 1 writes "best_score_time".
        assertEquals(500, GameSettings.preferences.getInteger("best_score", 0));
    }

    @Test
    public void recordScoreKeepsTheHigherScoreOfEachMode() {
        start();
        GameContext.recordScore(300, 3);
        // The lower 200 leaves the stored 300 in place, and no mode here touches "best_score",
        // which stays 0.
        GameContext.recordScore(200, 3);
        GameContext.recordScore(100, 1);
        assertEquals(300, GameSettings.preferences.getInteger("best_score_move", 0));
        assertEquals(100, GameSettings.preferences.getInteger("best_score_time", 0));
        assertEquals(0, GameSettings.preferences.getInteger("best_score", 0));
    }
}
