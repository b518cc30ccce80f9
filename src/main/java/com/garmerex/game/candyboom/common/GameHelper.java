/*
 * Static helpers shared by the screens. Sound effects and the looped music both check a boolean
 * preference on each call, so a changed setting takes effect at the next play without a reload.
 * One static currentMusic remembers the last track asked for, and the toggles restart or stop that
 * track. The remaining methods set origins and positions on the 480x800 layout and build the scale
 * actions for pulses and bounces.
 */
package com.garmerex.game.candyboom.common;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Sound and music that honour the settings kept in GameSettings.preferences ("sound", "music",
 * both on by default), the menu toggles for them, and small layout and action helpers.
 */
public class GameHelper {
	/**
	 * Last track passed to playMusic, recorded even while music is off; null until the first
	 * playMusic.
	 */
	static Music currentMusic;

	public static void playSound(Sound sound) {
		// Checked on every call, so a muted effect is skipped rather than played silently.
		if (GameSettings.preferences.getBoolean("sound", true)) {
			sound.play();
		}
	}

	/**
	 * Loops one track at a time: another track playing is stopped first.
	 */
	public static void playMusic(Music music) {
		// Asking for the track that is already current does not stop it, so a screen may call this
		// each time it shows without cutting the tune.
		if (currentMusic != null && currentMusic != music) {
			currentMusic.stop();
		}
		// Recorded even when music is off, so turning the setting back on knows which track to
		// resume.
		currentMusic = music;
		// isPlaying skips the setup and play calls for a track that is already running.
		if (GameSettings.preferences.getBoolean("music", true) && !music.isPlaying()) {
			music.setLooping(true);
			music.play();
		}
	}

	public static void stopMusic(Music music) {
		music.stop();
	}

	public static void setupSoundToggle(ToggleImage toggle) {
		setupToggle(toggle, "sound");
	}

	public static void setupMusicToggle(ToggleImage toggle) {
		setupToggle(toggle, "music");
	}

	/**
	 * Shows the setting under key on the toggle; a tap flips and keeps it, and the music follows
	 * its setting.
	 */
	static void setupToggle(final ToggleImage toggle, final String key) {
		// The stored value, true by default, sets the toggle's first state; the key is all that
		// differs between the sound toggle and the music toggle.
		toggle.setSelected(GameSettings.preferences.getBoolean(key, true));
		toggle.setCallback(new Callback() {
			@Override
			public void run() {
				// The selection is flipped first and then stored, so the toggle and the preference
				// stay equal.
				toggle.setSelected(!toggle.selected);
				GameSettings.preferences.putBoolean(key, toggle.selected);
				GameSettings.preferences.flush();
				// Runs for both toggles: the music setting decides whether the current track
				// resumes or stops, so flipping sound leaves the music as it was.
				if (GameSettings.preferences.getBoolean("music", true)) {
					playMusic(currentMusic);
				} else {
					currentMusic.stop();
				}
			}
		});
	}

	public static void centerOrigin(Actor actor) {
		actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
	}

	/**
	 * Centres the actor on the 480x800 screen.
	 */
	public static void centerActor(Actor actor) {
		// Example: a 100x50 actor goes to (190, 375).
		actor.setPosition((480 - actor.getWidth()) / 2, (800 - actor.getHeight()) / 2);
	}

	public static float distance(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
	}

	/**
	 * One short pulse that ends by itself: the board treats a candy with actions as moving.
	 */
	public static Action pulseAction() {
		// Lasts 0.2 s in all: up to 1.1 times the size, then back to 1.
		return Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f));
	}

	/**
	 * Keeps the menu icons bouncing.
	 */
	public static Action bounceAction() {
		// Each half takes 0.5 s, so one bounce lasts a second; forever never completes, so the
		// actor keeps bouncing until its actions are cleared.
		return Actions.forever(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.5f),
				Actions.scaleTo(1f, 1f, 0.5f)));
	}
}
