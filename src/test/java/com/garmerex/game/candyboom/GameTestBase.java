/*
 * Base for the game's Robolectric tests. It adds to DeviceHost's start, tap, drag, key, run and
 * describe the steps a player takes: opening a level from the menu, unlocking levels, tapping
 * board cells, forcing a poppable red group and checking what the stage shows. Coordinates are in
 * the 480x800 stage space, and the board helpers set candy types straight in GameScreen.grid
 * before tapping.
 */
package com.garmerex.game.candyboom;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Steps that the tests share, as a player takes them on the device stand-in.
 */
abstract class GameTestBase extends DeviceHost {

    /** Starts the app and opens a level of the first level-select page from the menu. */
    GameScreen openLevel(int level) {
        start();
        unlock(level);
        tap(240, 320);
        run(0.3f);
        // Levels sit four to a row, 108 px apart, with the first row at y 642 and each later row
        // 108 lower; level 5 gives (182, 534). The formula covers only the first page, levels 0 to
        // 19, since 160 levels fill eight pages.
        tap(74 + level % 4 * 108, 642 - level / 4 * 108);
        run(2);
        return (GameScreen) screen();
    }

    /** Unlocks the levels up to this one, as earlier wins would have. */
    void unlock(int level) {
        // x_active_count is the highest unlocked level, so unlock(0) leaves only level 0 open, as
        // on a first start.
        GameContext.progress.x_active_count = level;
    }

    /** The first actor of this class on the screen's stage. */
    <T extends Actor> T find(Class<T> type) {
        for (Actor actor : stage().getActors()) {
            if (type.isInstance(actor)) {
                return type.cast(actor);
            }
        }
        return null;
    }

    void tapCell(int col, int row) {
        // Cells are 53 px square from y 100 and are tapped at their centre: cell (2, 0) is tapped
        // at (132, 126).
        tap(col * 53 + 26, 100 + row * 53 + 26);
    }

    /**
     * Makes the bottom row's first candies red, the candies around them another colour, so the
     * random board adds none to the group, and pops them: two taps on the group.
     */
    void popRed(GameScreen game, int count) {
        for (int col = 0; col < count; col++) {
            // Row 1 next to each red cell gets type 1, so no red joins the group from there.
            game.grid[col][0].setType(0);
            game.grid[col][1].setType(1);
        }
        // Closes the group on the right, so it holds exactly count cells; count must be below 9 to
        // stay on the board. With count 2 the red cells are (0,0) and (1,0).
        game.grid[count][0].setType(1);
        // The first tap selects the group and the second tap on it pops it.
        tapCell(0, 0);
        tapCell(0, 0);
    }

    /** Whether the stage shows an image of this atlas name. */
    boolean shows(String name) {
        // The spaces around the name keep it from matching inside a longer name.
        return describe().contains(" " + name + " at");
    }
}
