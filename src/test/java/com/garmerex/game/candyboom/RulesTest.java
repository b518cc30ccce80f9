/*
 * Unit tests of GameInfo's level rules, run without an Android runtime. They check the star count
 * for a score, which depends on the number of goal types and moves, and how saved per-level scores
 * and stars compare with earlier saves.
 */
package com.garmerex.game.candyboom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garmerex.game.candyboom.data.GameInfo;

import org.junit.Test;

public class RulesTest {

    @Test
    public void starsComeFromTheScoreAgainstTheLevelsTarget() {
        // 10 moves, 2 goal types: a target of 25*4*10 = 1000.
        assertEquals(1, GameInfo.getStarNumForScore(1100, 2, 10));
        assertEquals(2, GameInfo.getStarNumForScore(1101, 2, 10));
        assertEquals(3, GameInfo.getStarNumForScore(1201, 2, 10));
        // Under 5 moves the target is 10 a move, from 25 on (moves + 5) a move.
        assertEquals(3, GameInfo.getStarNumForScore(61, 5, 5 - 1));
        assertEquals(1, GameInfo.getStarNumForScore(1100, 5, 30));
    }

    @Test
    public void savedScoresAndStarsOnlyGoUp() {
        GameInfo info = new GameInfo();
        info.levs = new GameInfo.LevInfo[] {new GameInfo.LevInfo(0)};
        assertTrue(info.saveScore(0, 500, 1));
        // saveScore returns false because 400 does not beat 500, yet the asserts below show the
        // stars still rise from 1 to 3, so score and stars each keep their own maximum.
        assertFalse(info.saveScore(0, 400, 3));
        assertEquals(500, info.getScoreInLevel(0));
        assertEquals(3, info.getStarsInLevel(0));
        assertTrue(info.getFinishInfo(0));
    }
}
