/*
 * Top-level libGDX game. It publishes itself and the platform services through static fields,
 * loads the assets and the saved level progress in create, then opens the menu. Progress lives in
 * memory during play and is written back to the preferences as JSON on every pause and on dispose,
 * while recordScore writes best scores at once. The constructor runs before create, so game and
 * services are set before any asset or screen exists.
 */
package com.garmerex.game.candyboom;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.utils.Json;
import com.garmerex.game.candyboom.common.GameSettings;
import com.garmerex.game.candyboom.common.GameView;
import com.garmerex.game.candyboom.data.GameInfo;

/**
 * The libGDX game. Screens and listeners reach the game, the platform and the player's progress
 * through its static members.
 */
public class GameContext extends Game {
    /**
     * Set by the constructor; screens and listeners switch screens through it.
     */
    public static GameContext game;
    /**
     * Platform side given to the constructor, which also hands it this game through setGame.
     */
    public static GameView services;
    /**
     * One entry per level (levs[i].level == i), kept as JSON under "progress" in the preferences.
     */
    public static GameInfo progress;

    public GameContext(GameView services) {
        game = this;
        GameContext.services = services;
        services.setGame(this);
    }

    @Override
    public void create() {
        Assets.load();
        // A missing preference falls back to "{}", which parses to a GameInfo whose levs is still
        // null, the case handled next.
        progress = new Json().fromJson(GameInfo.class, GameSettings.preferences.getString("progress", "{}"));
        if (progress.levs == null) {
            // First start: 160 levels, level 0 unlocked (x_active_count 0), no gold.
            progress.levs = new GameInfo.LevInfo[160];
            for (int i = 0; i < progress.levs.length; i++) {
                progress.levs[i] = new GameInfo.LevInfo(i);
            }
        }
        // Lets the key listeners get BACK instead of the activity.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        // The menu is built only after Assets.load and the progress are ready, since screens read
        // both.
        setScreen(new MenuScreen());
    }

    public static void release() {
        // Serialises the whole progress object into the "progress" preference; flush then commits
        // it to storage.
        GameSettings.preferences.putString("progress", new Json().toJson(progress));
        GameSettings.preferences.flush();
    }

    /**
     * Keeps a mode's best score: mode 3 under "best_score_move", mode 2 under "best_score", the
     * others under "best_score_time". A lower score leaves the stored one.
     */
    public static void recordScore(int score, int mode) {
        // Example: mode 2 with score 405 over a stored 0 writes 405 under "best_score"; a later
        // 300 in mode 2 changes nothing.
        String key = mode == 3 ? "best_score_move" : mode == 2 ? "best_score" : "best_score_time";
        // The test is strictly greater, so an equal score is not written either.
        if (score > GameSettings.preferences.getInteger(key, 0)) {
            GameSettings.preferences.putInteger(key, score);
            GameSettings.preferences.flush();
        }
    }

    @Override
    public void pause() {
        // Pausing saves progress, so leaving the app mid-level keeps the unlocked levels and the
        // gold.
        super.pause();
        release();
    }

    @Override
    public void dispose() {
        super.dispose();
        release();
    }
}
