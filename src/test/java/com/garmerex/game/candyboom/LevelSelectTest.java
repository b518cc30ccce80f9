/*
 * Robolectric tests of the menu's sound and music toggles and of the level-select pages. They
 * cover the stars and lock state shown per level, page snapping after a swipe, the page a level
 * reopens at, starting level 0 with its limits and goals, and a locked level refusing to open.
 * Each test drives the app from start with taps, drags and frames, and reads the screen through
 * describe and the actors that find returns.
 */
package com.garmerex.game.candyboom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.garmerex.game.candyboom.common.GameSettings;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class LevelSelectTest extends GameTestBase {

    PagedScrollPane pages() {
        // The first PagedScrollPane on the stage, which holds all the level pages.
        return find(PagedScrollPane.class);
    }

    @Test
    public void soundAndMusicTogglesFlipAndAreKept() {
        start();
        // With the default settings, the music starts on the menu.
        assertTrue(Assets.menuMusic.isPlaying());
        tap(430, 340);
        tap(430, 260);
        // Each preference has been flipped once, from its default true to false.
        assertFalse(GameSettings.preferences.getBoolean("sound", true));
        assertFalse(GameSettings.preferences.getBoolean("music", true));
        assertFalse(Assets.menuMusic.isPlaying());
        // A second start reads the stored false and keeps the menu music off.
        start();
        run(0.2f);
        assertFalse(Assets.menuMusic.isPlaying());
        assertTrue(describe().contains("ToggleImage soundOnImage"));
        assertTrue(describe().contains("ToggleImage musicOnImage"));
        // Counts matches by splitting: n matches give n + 1 pieces, so exactly two toggles exist.
        assertEquals(2, describe().split("ToggleImage \\w+ at").length - 1);
        tap(430, 260);
        // The default here is false, so the assertion passes only if the tap stored true.
        assertTrue(GameSettings.preferences.getBoolean("music", false));
        assertTrue(Assets.menuMusic.isPlaying());
    }

    @Test
    public void levelSelectShowsStarsOfUnlockedLevelsOnEightPages() {
        start();
        unlock(1);
        // Level 0 gets 3 stars and level 1 gets 1, so 4 stars in total.
        GameContext.progress.saveScore(0, 500, 3);
        GameContext.progress.saveScore(1, 200, 1);
        tap(240, 320);
        String shown = describe();
        assertTrue(shown.contains("TextGroup \"4\" at"));
        assertTrue(shown.contains("TextGroup \"480\" at"));
        // 2 unlocked plus 158 locked make the 160 levels that GameContext creates.
        assertEquals(2, shown.split("levelUnlockedRegion").length - 1);
        assertEquals(158, shown.split("levelLockedRegion").length - 1);
        assertEquals(6, shown.split("starRegions").length - 1);
        // Eight pages hold the 160 levels, 20 to a page.
        assertEquals(8, pages().pageCount);
    }

    @Test
    public void swipeSnapsToTheNextPageAndALevelReopensAtItsPage() {
        start();
        unlock(45);
        tap(240, 320);
        // A 300 px drag to the left moves one page; after the glide both the target and the shown
        // position are 480, the width of one page.
        drag(400, 400, 100, 400);
        run(1);
        assertEquals(480, pages().getScrollX(), 0);
        assertEquals(480, pages().getVisualScrollX(), 0);
        // The page indicator follows, index 1 being the second page.
        assertEquals(1, find(PageIndicator.class).selectedIndex);
        drag(400, 400, 100, 400);
        run(1);
        // Level 46 is the second of the second row on page 3.
        tap(182, 534);
        run(2);
        // gameState.level counts from 0.
        assertEquals(45, ((GameScreen) screen()).gameState.level);
        key(KeyEvent.KEYCODE_BACK);
        tap(155, 375);
        run(0.5f);
        // The level select reopens at 960, the third page, where the level just played sits.
        assertEquals(960, pages().getScrollX(), 0);
    }

    @Test
    public void anUnlockedLevelStartsFromItsFileALockedOneDoesNot() {
        start();
        tap(240, 320);
        run(0.3f);
        // By openLevel's layout, (182, 642) is level 1, which is locked because nothing was
        // unlocked, so the screen stays.
        tap(182, 642);
        run(1);
        assertTrue(screen() instanceof LevelSelectScreen);
        // (74, 642) is level 0, open from the first start.
        tap(74, 642);
        // The start overlay's right half comes in to 10 past the centre and nudges 15 further.
        float rightHalf = 480;
        for (int i = 0; i < 36; i++) {
            frame();
            Matcher at = Pattern.compile("slideRight at (-?\\d+)").matcher(describe());
            // Keeps the smallest x seen over 36 frames; a frame that does not show the image keeps
            // the old value.
            rightHalf = at.find() ? Math.min(rightHalf, Integer.parseInt(at.group(1))) : rightHalf;
        }
        assertEquals(215, rightHalf, 2);
        GameScreen game = (GameScreen) screen();
        assertEquals(0, game.gameState.level);
        // Level 0 sets a target of 100, asks for two of type 0 and gives 25 moves with limitMode
        // 1.
        assertEquals(100, game.gameState.targetScore);
        assertEquals(Arrays.toString(new int[] {2, 0, 0, 0, 0}), Arrays.toString(game.gameState.goals));
        assertEquals(1, game.limitMode);
        assertEquals(25, game.movesLeft);
    }
}
