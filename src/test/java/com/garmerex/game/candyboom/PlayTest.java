/*
 * Robolectric tests of play on the game screen. They cover selecting and popping groups and their
 * score, winning and losing by score, goals, moves and time, the gold-priced bonuses, booster and
 * hammer, the help and pause panels, and classic mode's column closing and level advance. Most
 * tests open a level through GameTestBase, then force candy types in GameScreen.grid so the
 * outcome does not depend on the random board, and advance time with run. Expected scores follow 5
 * times the square of the group size.
 */
package com.garmerex.game.candyboom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.garmerex.game.candyboom.common.GameSettings;

import org.junit.Test;

public class PlayTest extends GameTestBase {

    @Test
    public void tappingAGroupSelectsItAndASecondTapPopsIt() {
        GameScreen game = openLevel(0);
        for (int col = 0; col < 5; col++) {
            // Five red candies in the bottom row; random neighbours may join, so the group holds
            // at least 5.
            game.grid[col][0].setType(0);
        }
        tapCell(0, 0);
        int count = game.countSelected();
        assertTrue(count >= 5);
        assertEquals(String.valueOf(count), text(game.selectedCountLabel));
        // A group of n candies is worth 5·n², so 5 cells give 125.
        assertEquals(String.valueOf(5 * count * count), text(game.selectedScoreLabel));
        // A second tap anywhere in the selected group pops it.
        tapCell(2, 0);
        assertEquals(5 * count * count, game.gameState.score);
        // Level 0 asks for two reds, and popping five or more leaves the goal at 0, not below.
        assertEquals(0, game.gameState.goals[0]);
        assertEquals("0", text(game.candyCountLabels[0]));
        // One pop costs one of the 25 moves.
        assertEquals(24, game.movesLeft);
        assertTrue(shows("praiseImages"));
        // After the refill settles, no cell is still marked matched and every candy rests at y =
        // row × 53.
        run(2);
        for (int col = 0; col < 9; col++) {
            for (int row = 0; row < 9; row++) {
                assertFalse(game.grid[col][row].matched);
                assertEquals(row * 53, game.grid[col][row].getY(), 0.01);
            }
        }
    }

    @Test
    public void aLoneCandySelectsNothing() {
        GameScreen game = openLevel(0);
        // Corner (8,8) has only two neighbours, both set to another type, so it stands alone.
        game.grid[8][8].setType(4);
        game.grid[7][8].setType(3);
        game.grid[8][7].setType(3);
        tapCell(8, 8);
        assertEquals(0, game.countSelected());
    }

    @Test
    public void reachingScoreAndGoalsWinsThreeStarsGoldAndTheNextLevel() {
        GameScreen game = openLevel(0);
        // Far over level 0's target of 100, so the two-red pop alone meets both the goal and the
        // score.
        game.gameState.score = 1000;
        popRed(game, 2);
        run(1.5f);
        assertTrue(shows("winTitle"));
        assertEquals(3, GameContext.progress.getStarsInLevel(0));
        assertEquals(game.gameState.score, GameContext.progress.getScoreInLevel(0));
        // A first three-star win pays 3 gold and unlocks level 1.
        assertEquals(3, GameContext.progress.x_gold);
        assertEquals(1, GameContext.progress.x_active_count);
        tap(235, 285);
        run(0.5f);
        // The tap in the win panel starts level 1.
        assertEquals(1, ((GameScreen) screen()).gameState.level);
    }

    @Test
    public void threeStarGoldIsPaidOnlyTheFirstTime() {
        GameScreen game = openLevel(0);
        // An earlier three-star result is on record, so this win pays no gold.
        GameContext.progress.saveScore(0, 2000, 3);
        game.gameState.score = 1000;
        popRed(game, 2);
        run(1.5f);
        assertEquals(0, GameContext.progress.x_gold);
        // This tap replays level 0 in a new GameScreen.
        tap(317, 229);
        run(2);
        game = (GameScreen) screen();
        assertEquals(0, game.gameState.level);
        game.gameState.score = 1000;
        popRed(game, 2);
        run(1.5f);
        // This tap leaves for the level select.
        tap(160, 229);
        assertTrue(screen() instanceof LevelSelectScreen);
    }

    @Test
    public void runningOutOfMovesShowsTheLoseDialog() {
        GameScreen game = openLevel(0);
        int failCount = MainActivity.failCount;
        // With one move left, the pop uses it up and the game is lost.
        game.movesLeft = 1;
        popRed(game, 2);
        run(1.5f);
        assertTrue(shows("loseTitle"));
        assertNotEquals(failCount, MainActivity.failCount);
        tap(317, 239);
        run(2);
        assertNotEquals(game, screen());
        game = (GameScreen) screen();
        // The retry is a new screen with level 0's full 25 moves.
        assertEquals(25, game.movesLeft);
        game.movesLeft = 1;
        popRed(game, 2);
        run(1.5f);
        tap(160, 239);
        assertTrue(screen() instanceof LevelSelectScreen);
    }

    @Test
    public void theClockTicksTakesABonusAndRunsOut() {
        // Level 1 runs on a clock.
        GameScreen game = openLevel(1);
        int time = game.timeLeft;
        run(1.5f);
        assertTrue(game.timeLeft < time);
        GameContext.progress.x_gold = 1;
        time = game.timeLeft;
        // With 1 gold, the tap spends it and adds at least 4 seconds.
        tap(324, 660);
        assertEquals(0, GameContext.progress.x_gold);
        assertTrue(game.timeLeft >= time + 4);
        time = game.timeLeft;
        tap(324, 660);
        // With no gold left, the same tap adds nothing.
        assertTrue(game.timeLeft <= time);
        game.timeLeft = 1;
        run(1.5f);
        // The clock stops at 0, not below, and the lose panel shows.
        assertEquals(0, game.timeLeft);
        assertTrue(shows("loseTitle"));
    }

    @Test
    public void theMovesBonusAddsFiveMovesForOneGold() {
        GameScreen game = openLevel(0);
        GameContext.progress.x_gold = 1;
        tap(326, 660);
        // 25 + 5 = 30 moves, and the label follows.
        assertEquals(30, game.movesLeft);
        assertEquals("30", text(game.limitLabel));
        tap(326, 660);
        // Without gold the moves stay at 30.
        assertEquals(30, game.movesLeft);
    }

    @Test
    public void theBoosterShufflesForThreeGold() {
        GameScreen game = openLevel(0);
        GameContext.progress.x_gold = 3;
        Candy corner = game.grid[0][0];
        // The shuffle takes all 3 gold.
        tap(443, 660);
        assertEquals(0, GameContext.progress.x_gold);
        run(1);
        boolean moved = false;
        for (int col = 0; col < 9; col++) {
            for (int row = 0; row < 9; row++) {
                Candy candy = game.grid[col][row];
                assertEquals(col * 53, candy.getX(), 0.01);
                // A candy counts as moved if its grid index differs from its cell or another candy
                // now holds the corner; every candy must be back at its column's x after 1 s.
                moved |= candy.gridX != col || candy.gridY != row || candy != corner && col + row == 0;
            }
        }
        assertTrue(moved || game.grid[0][0] != corner);
        corner = game.grid[0][0];
        tap(443, 660);
        run(1);
        // Without gold the booster does nothing, so the corner keeps the same candy.
        assertSame(corner, game.grid[0][0]);
    }

    @Test
    public void theHammerBreaksTheCandyItIsDroppedOnForOneGold() {
        GameScreen game = openLevel(0);
        GameContext.progress.x_gold = 1;
        // The hammer's head is 20 left of and 45 above the finger.
        drag(382, 663, 4 * 53 + 46, 100 + 4 * 53 - 18);
        run(1.5f);
        assertEquals(0, GameContext.progress.x_gold);
        // One candy is worth 5 × 1² = 5, and the hammer also costs a move.
        assertEquals(5, game.gameState.score);
        assertEquals(24, game.movesLeft);
        GameContext.progress.x_gold = 1;
        // A drop off the board keeps the gold and the score.
        drag(382, 663, 382, 40);
        run(1.5f);
        assertEquals(1, GameContext.progress.x_gold);
        assertEquals(5, game.gameState.score);
    }

    @Test
    public void helpShowsItsPanelAndPlayClosesIt() {
        GameScreen game = openLevel(0);
        // Help pauses the game and shows its panel.
        tap(120, 775);
        assertTrue(game.gameState.paused);
        assertTrue(shows("bannerImage"));
        tap(392, 580);
        assertFalse(game.gameState.paused);
        assertFalse(shows("bannerImage"));
    }

    @Test
    public void pauseStopsTheClockAndResumeRestartAndHomeWork() {
        GameScreen game = openLevel(1);
        // Pausing stops both the clock and the game music.
        tap(430, 780);
        assertTrue(game.gameState.paused);
        assertFalse(Assets.bgMusic.isPlaying());
        int time = game.timeLeft;
        run(1.5f);
        // 1.5 s spent paused leaves the time unchanged.
        assertEquals(time, game.timeLeft);
        tap(240, 457);
        assertTrue(Assets.bgMusic.isPlaying());
        run(1.5f);
        assertTrue(game.timeLeft < time);
        key(KeyEvent.KEYCODE_BACK);
        // The restart keeps mode 1 and level 1 and resets the time to 90.
        tap(310, 375);
        GameScreen restarted = (GameScreen) screen();
        assertNotEquals(game, restarted);
        assertEquals(1, restarted.gameState.mode);
        assertEquals(1, restarted.gameState.level);
        assertEquals(90, restarted.timeLeft);
        run(1.5f);
        key(KeyEvent.KEYCODE_BACK);
        // From the pause panel, this tap returns to the level select.
        tap(155, 375);
        assertTrue(screen() instanceof LevelSelectScreen);
    }

    /** Classic mode with a red first column on a board that has no other move. */
    GameScreen openClassicWithOneMove() {
        start();
        tap(240, 215);
        run(1.5f);
        GameScreen game = (GameScreen) screen();
        for (int col = 0; col < 9; col++) {
            for (int row = 0; row < 9; row++) {
                // Column 0 is all type 0, and the other columns alternate types 1 and 2 by (col +
                // row) % 2, so no two touching candies there match: (1,0) is 2, while (2,0) and
                // (1,1) are 1.
                game.grid[col][row].setType(col == 0 ? 0 : (col + row) % 2 + 1);
            }
        }
        return game;
    }

    @Test
    public void classicPopsCloseEmptyColumnsAndTheRestClearsAgainstTheBonus() {
        GameScreen game = openClassicWithOneMove();
        Candy second = game.grid[1][0];
        tapCell(0, 0);
        tapCell(0, 0);
        // Emptying column 0 shifts the columns left at once in the grid, so column 1's candy now
        // sits in column 0, and grid[8][0] is marked matched.
        assertSame(second, game.grid[0][0]);
        assertTrue(game.grid[8][0].matched);
        run(1);
        // After a second the candy has also slid to x 0 on screen.
        assertEquals(0, second.getX(), 0.01);
        // With no move left, the board locks.
        assertTrue(game.gameState.locked);
        run(4);
        assertEquals(0, game.candiesLeft);
        assertEquals(0, game.bonusScore);
        // The only pop, of 9 candies, scores 5 × 81 = 405, and no bonus is added.
        assertEquals(405, game.gameState.score);
        assertTrue(shows("loseTitle"));
        // Classic mode keeps its best under "best_score", recordScore's key for mode 2.
        assertEquals(405, GameSettings.preferences.getInteger("best_score", 0));
        run(1);
        tap(317, 239);
        run(0.5f);
        // The restarted game shows that best score.
        assertEquals(405, ((GameScreen) screen()).gameState.bestScore);
    }

    @Test
    public void classicGoalReachedStartsTheNextLevelAndPauseKeepsTheBoard() {
        GameScreen game = openClassicWithOneMove();
        // 900 plus the pop's 405 passes level 0's goal, so level 1 starts with a target of 2500.
        game.gameState.score = 900;
        tapCell(0, 0);
        tapCell(0, 0);
        run(6);
        assertEquals(1, game.gameState.level);
        assertEquals(2500, game.gameState.targetScore);
        // Advancing unlocks the board and leaves no cell matched.
        assertFalse(game.gameState.locked);
        assertFalse(game.grid[8][8].matched);
        key(KeyEvent.KEYCODE_BACK);
        // BACK saves the level and the board text to the preferences.
        assertEquals(1, GameSettings.preferences.getInteger("level", 0));
        assertEquals(game.boardToString(), GameSettings.preferences.getString("level_data", ""));
        // This tap leads back to the menu.
        tap(155, 375);
        assertTrue(screen() instanceof MenuScreen);
    }
}
