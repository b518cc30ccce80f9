/*
 * Turns a touch on the board into a new selection or a pop of the selected group. It reads and
 * changes the screen's gameState and grid, and calls back into GameScreen to clear, grow, label or
 * pop the selection. Touches count only while the game is active and not locked.
 */
package com.garmerex.game.candyboom;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.garmerex.game.candyboom.common.GameHelper;

class BoardTouchListener extends InputListener {
    final GameScreen screen;

    BoardTouchListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer,
                             int button) {
        boolean returnVal = true;

        // When the game is inactive or locked the touch is declined and nothing changes.
        if (screen.gameState.active && !screen.gameState.locked) {
            // A point outside the columns-by-rows board drops any selection and declines the
            // touch, so this listener gets no later drag or up events for it.
            if (x < 0 || x >= screen.cellSize * screen.columns || y < 0
                    || y >= screen.cellSize * screen.rows) {
                if (screen.gameState.hasSelection)
                    screen.clearSelection();
                return false;
            }

            // Cell index from local coordinates: with cellSize 60, x = 130 gives column 2 and y =
            // 59 gives row 0; the grid is indexed [x][y].
            int xp = (int) (x / screen.cellSize);
            int yp = (int) (y / screen.cellSize);

            // Matched cells and taps outside the candy's own hit area clear the selection and
            // decline the touch.
            if (!screen.grid[xp][yp].matched
                    && screen.grid[xp][yp].hit(x - screen.grid[xp][yp].getX(),
                    y - screen.grid[xp][yp].getY(), true) != null) {
                // While a group is selected, tapping one of its candies pops the group.
                if (screen.gameState.hasSelection && screen.grid[xp][yp].selected) {
                    screen.onGridTouched();
                } else {
                    GameHelper.playSound(Assets.tapSound);
                    screen.clearSelection();
                    // A candy still running actions, such as its fall, can't start a selection,
                    // though the old selection was already cleared.
                    if (screen.grid[xp][yp].getActions().size == 0) {
                        screen.gameState.selectedType = screen.grid[xp][yp].type;
                        screen.selectConnected(xp, yp);

                        // selectConnected may leave no selection or mark it interrupted; either
                        // way it is cleared instead of labelled.
                        if (screen.gameState.hasSelection && !screen.gameState.selectionInterrupted) {
                            screen.updateSelectionLabels();
                        } else {
                            screen.clearSelection();
                        }
                    }
                }
            } else {
                screen.clearSelection();
                returnVal = false;
            }
        } else {
            returnVal = false;
        }

        return returnVal;
    }
}
