/*
 * Runs one game session on a 9 by 9 grid of candies in a libGDX stage: it builds the background,
 * HUD and board, grows selections of same-type neighbours, scores a cleared group of n candies at
 * 5 n², then refills the board or collapses it downward and leftward before checking for a win or
 * loss. Mode 1 plays a numbered level loaded from JSON, with candy goals and a move or time limit.
 * Mode 2 chains levels by a rising target score, collapses instead of refilling, and saves its
 * progress to preferences on pause. The int-only constructor sets a fixed 60 s or 30-move limit.
 * The grid, gameState and the HUD fields are shared by every method, and gameState.locked and
 * paused gate the clock, pausing and the end dialogs. show must call createStage, buildBackground,
 * loadLevel, createButtons and updateHud in that order, because each reads what the ones before it
 * set, and the grid stays empty until createBoard fills it.
 */
package com.garmerex.game.candyboom;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Json;
import com.garmerex.game.candyboom.common.GameHelper;
import com.garmerex.game.candyboom.common.GameSettings;
import com.garmerex.game.candyboom.common.GameStage;
import com.garmerex.game.candyboom.common.PressableImage;
import com.garmerex.game.candyboom.common.TextGroup;
import com.garmerex.game.candyboom.ads.AdHelper;
import com.garmerex.game.candyboom.data.GameInfo;
import com.garmerex.game.candyboom.data.LevelData;

import java.util.ArrayList;

public class GameScreen implements Screen, DragCallback {
    /**
     * The board is 9 by 9; every grid loop depends on these two values, as does the index col *
     * rows + row shared by boardToString and loadSavedBoard.
     */
    final int columns = 9;
    final int rows = 9;
    GameState gameState;
    /**
     * Indexed [column][row], with row 0 at the bottom: a candy sits at (col * cellSize, row *
     * cellSize) inside boardGroup and falls toward negative y. A cell whose Candy has matched set
     * counts as empty; refillBoard and collapseBoard swap those objects upward or rightward
     * instead of leaving nulls.
     */
    Candy[][] grid = new Candy[columns][rows];
    Group backgroundGroup = new Group();
    /**
     * refillBoard also stores here the number of filled cells per column, so what the values mean
     * depends on which of the two methods ran last.
     */
    float[] columnOffsets = new float[columns]; // per-column delays while collapsing
    int[] columnShifts = new int[columns]; // number of empty columns to the left of each column
    GameStage stage;
    PausableGroup boardGroup;
    PausableGroup overlayGroup;
    Image highlight;
    TextGroup levelLabel;
    TextGroup scoreLabel;
    TextGroup goalLabel;
    TextGroup goldLabel;
    Group infoGroup = new Group();
    Image bonusIcon;
    TextGroup bonusScoreLabel;
    TextGroup candiesLabel;
    TextGroup limitLabel;
    /**
     * The score scoreLabel currently shows; animateScoreCounter walks it toward gameState.score
     * each frame.
     */
    int displayedScore;
    /**
     * The last candy under a booster drag, so onDragMove moves the highlight and resets the
     * selection only when the hovered cell changes.
     */
    Candy hoveredCandy;
    /**
     * The end-of-board bonus in mode 2: initHud sets it to 2000, onCandyCleared lowers it for each
     * leftover candy, and finishLevel adds what remains.
     */
    int bonusScore;
    /**
     * The candies on the board when initHud ran; onCandyCleared uses totalCandies - candiesLeft as
     * the number already cleared.
     */
    int totalCandies;
    int candiesLeft;
    /**
     * The side of one cell in pixels, set to 53 in createStage before anything lays out the board.
     */
    int cellSize;
    boolean newGame = true;
    /**
     * 1 counts moves and 2 counts seconds. The GameScreen(boolean) constructor leaves it at 0, so
     * that path has no clock.
     */
    int limitMode;
    int timeLeft;
    int movesLeft;
    /**
     * Seconds until timeLeft next drops; updateClock resets it to 1 at each tick.
     */
    float clockTimer = 1.0f;
    /**
     * Read from and written back to "word_count" in preferences on the mode 2 path.
     */
    int wordCount;
    RegionGrid effects;
    TextGroup[] candyCountLabels = new TextGroup[5];
    TextGroup targetLabel;
    TextGroup selectedCountLabel;
    TextGroup selectedScoreLabel;
    /**
     * The number of candy types with a positive goal, counted in loadLevel and passed to the star
     * rating, with 5 used when it is 0.
     */
    int goalTypeCount;
    /**
     * Cumulative thresholds for randomCandyType, the last being 100; the defaults give each of the
     * five types close to a fifth of the rolls.
     */
    int[] candyRates = new int[]{20, 40, 60, 80, 100};
    ArrayList pendingCandies = new ArrayList<>();
    int[][] fallbackPositions = new int[][]{{180, 613}, {200, 613}, {220, 613}, {240, 613}, {260, 613}};

    /**
     * Sets up play outside levels; the limit chosen here stays for the run, because loadLevel
     * changes limits only in mode 1.
     */
    public GameScreen(int mode) {
        gameState = new GameState();
        gameState.mode = mode;
        // Mode 3 plays against 30 moves; every other mode here plays against a 60 second clock.
        // Each kind keeps its best score under its own key, the classic mode 2 (restarted here)
        // under "best_score", where GameContext.recordScore keeps it.
        if (gameState.mode != 3) {
            gameState.bestScore = GameSettings.preferences.getInteger(gameState.mode == 2 ? "best_score" : "best_score_time", 0);
            limitMode = 2;
            timeLeft = 60;
        } else {
            gameState.bestScore = GameSettings.preferences.getInteger("best_score_move", 0);
            limitMode = 1;
            movesLeft = 30;
        }
    }

    /**
     * Starts level play: mode is always 1 whatever value is passed, and the best score comes from
     * the saved per-level progress. The limits are filled in later by loadLevel from the level
     * JSON.
     */
    public GameScreen(int mode, int level) {
        gameState = new GameState();
        gameState.mode = 1;
        gameState.level = level;
        gameState.bestScore = GameContext.progress.getScoreInLevel(level);
    }

    /**
     * Starts or resumes mode 2. With newGame false, the level, the score and the level-start score
     * come back from the keys that pause writes, and createBoard rebuilds the board from
     * "level_data".
     */
    public GameScreen(boolean newGame) {
        gameState = new GameState();
        gameState.mode = 2;
        gameState.bestScore = GameSettings.preferences.getInteger("best_score", 0);
        this.newGame = newGame;
        if (!this.newGame) {
            gameState.level = GameSettings.preferences.getInteger("level", 0);
            gameState.score = GameSettings.preferences.getInteger("score", 0);
            gameState.levelStartScore = GameSettings.preferences.getInteger("last_score", 0);
        } else {
            gameState.level = 0;
        }
        wordCount = GameSettings.preferences.getInteger("word_count", 0);
    }

    /**
     * Builds the two-part slide shown at each level start. The halves enter from opposite screen
     * edges in 0.3 s until they overlap by 20 px around x = 240, each moves a further 15 px toward
     * the other side over 0.5 s, and then they leave in 0.3 s, 1.1 s in all. The group sits at y =
     * 400.
     */
    public Group createSlideOverlay() {
        Group overlay = new Group();
        Image leftImage = new Image(Assets.slideLeft);
        Image rightImage = new Image(Assets.slideRight);
        leftImage.setPosition(-leftImage.getWidth(), 0.0F);
        rightImage.setPosition(480.0F, 0.0F);
        leftImage.addAction(sequence(moveTo(240.0F - leftImage.getWidth() + 10.0F, 0.0F, 0.3F, Interpolation.sineIn), moveBy(15.0F, 0.0F, 0.5F), moveTo(-leftImage.getWidth(), 0.0F, 0.3F, Interpolation.sineOut)));
        rightImage.addAction(sequence(moveTo(240.0F - 10.0F, 0.0F, 0.3F, Interpolation.sineIn), moveBy(-15.0F, 0.0F, 0.5F), moveTo(480.0F + rightImage.getWidth(), 0.0F, 0.3F, Interpolation.sineOut)));
        overlay.addActor(leftImage);
        overlay.addActor(rightImage);
        overlay.setPosition(0.0F, 400.0F);
        return overlay;
    }

    /**
     * Takes amount from the player's gold only when the balance covers it. An exact balance is
     * allowed and leaves 0; a shortfall changes nothing and returns false.
     */
    public boolean spendGold(int amount) {
        boolean spent;
        if (GameContext.progress.x_gold < amount) {
            spent = false;
        } else {
            GameContext.progress.x_gold -= amount;
            spent = true;
        }
        return spent;
    }

    /**
     * Removes one leftover candy at the end of a mode 2 board and charges it against the bonus.
     */
    public void onCandyCleared(Candy candy) {
        GameHelper.playSound(Assets.clickSound);
        candy.explode();
        --candiesLeft;
        // After candiesLeft drops, k = totalCandies - candiesLeft is this candy's count, and it
        // costs (2k - 1) * 20, so k candies cost 20 * k² in all. From 2000 the bonus goes 1980,
        // 1920, 1820 and so on, reaches exactly 0 at the tenth candy, and stays at 0 for every
        // later candy.
        if (bonusScore <= 0) {
            bonusScore = 0;
        } else {
            bonusScore -= ((totalCandies - candiesLeft) * 2 - 1) * 20;
        }
        bonusScoreLabel.setText(String.valueOf(bonusScore));
        candiesLabel.setText(String.valueOf(candiesLeft));
        // The last candy ends the board, which adds the remaining bonus and decides between the
        // next level and a loss.
        if (candiesLeft == 0) {
            finishLevel();
        }
    }

    /**
     * Adds the selection's score, then flies one label per selected cell from that cell to
     * scoreLabel at 600 px per second; each label fades and removes itself on arrival.
     */
    public void animateClearedCandies() {
        int selected = countSelected();
        gameState.score += scoreFor(selected);
        int index = 0;
        for (int row = 0; row < rows; ++row) {
            for (int col = 0; col < columns; ++col) {
                if (!grid[col][row].matched && grid[col][row].selected) {
                    TextGroup pointsLabel = new TextGroup(Assets.numberFont, 1.0F);
                    // The i-th label shows (2i + 1) * 5, so the labels add up to scoreFor: for 4
                    // cells, 5 + 15 + 25 + 35 = 80 = 4 * 4 * 5.
                    pointsLabel.setText(String.valueOf((index * 2 + 1) * 5));
                    // Candy coordinates are local to boardGroup, and the label is added straight
                    // to the stage, so boardGroup's offset is added.
                    float startX = grid[col][row].getX() + boardGroup.getX();
                    float startY = grid[col][row].getY() + boardGroup.getY();
                    pointsLabel.setPosition(startX, startY);
                    pointsLabel.setTouchable(Touchable.disabled);
                    float duration = GameHelper.distance(startX, startY, scoreLabel.getX(), scoreLabel.getY()) / 600.0F;
                    pointsLabel.addAction(sequence(moveTo(scoreLabel.getX(), scoreLabel.getY(), duration, Interpolation.sine), fadeOut(0.3F), removeActor()));
                    stage.addActor(pointsLabel);
                    ++index;
                }
            }
        }
    }

    /**
     * Lays out the HUD text for the current mode: the level label moves with the mode, and only
     * mode 2 shows the goal score. Every label it touches is built in createButtons, which must
     * run first.
     */
    public void updateHud() {
        levelLabel.setText(String.valueOf(gameState.level + 1));
        if (gameState.mode == 1) {
            levelLabel.setPosition(270.0F, 590.0F);
        } else if (gameState.mode == 2) {
            levelLabel.setPosition(30.0F, 665.0F);
        }
        scoreLabel.setText(String.valueOf(gameState.score));
        // Centred on x = 230 from the current text width, so it must be repositioned after every
        // setText; animateScoreCounter does the same.
        scoreLabel.setPosition(230.0F - scoreLabel.getWidth() / 2.0F, 655.0F);
        goldLabel.setPosition(45.0F, 764.0F);
        if (gameState.mode == 2) {
            goalLabel.setText(String.valueOf(gameState.targetScore));
            goalLabel.setPosition(230.0F - goalLabel.getWidth() / 2.0F, 725.0F);
        }
        updateLimitLabel();
        updateSelectionLabels();
    }

    /**
     * Shows the size and the would-be score of the current selection, for example 6 cells and 180.
     */
    public void updateSelectionLabels() {
        int selected = countSelected();
        selectedCountLabel.setText(String.valueOf(selected));
        selectedScoreLabel.setText(String.valueOf(scoreFor(selected)));
        selectedCountLabel.setPosition(20.0F, 600.0F);
        selectedScoreLabel.setPosition(120.0F, 600.0F);
    }

    /**
     * Moves displayedScore toward the real score by at most 1000 + 100 + 10 + 1 per frame, taking
     * each step that still fits in the gap, so the counter rolls up instead of jumping.
     */
    public void animateScoreCounter() {
        boolean changed = false;
        int[] steps = new int[]{1000, 100, 10, 1};
        // From 0 to 2345 the frames show 1111, 2222, 2333 (100, 10 and 1 fit), 2344 and 2345.
        for (int i = 0; i < steps.length; ++i) {
            if (displayedScore <= gameState.score - steps[i]) {
                displayedScore += steps[i];
                changed = true;
            }
        }
        // A score that went down is shown at once instead of being counted down.
        if (displayedScore > gameState.score) {
            displayedScore = gameState.score;
            changed = true;
        }
        if (changed) {
            scoreLabel.setText(String.valueOf(displayedScore));
            scoreLabel.setPosition(230.0F - scoreLabel.getWidth() / 2.0F, 655.0F);
            if (gameState.mode == 1 && gameState.targetScore > 0) {
                // In mode 1, the label shows how much of the target score is still missing, never
                // below 0.
                int remaining = gameState.targetScore - gameState.score;
                if (remaining < 0) {
                    remaining = 0;
                }
                targetLabel.setText(String.valueOf(remaining));
            }
        }
        // Gold is refreshed every frame, whether or not the score moved.
        goldLabel.setText(String.valueOf(GameContext.progress.x_gold));
    }

    /**
     * Shows the moves or seconds left and ends the level when the count reaches 0.
     * gameState.locked keeps that from firing twice, for example after a winning last move has
     * already locked the game. Mode 2 has no limit label here and skips the whole method.
     */
    public void updateLimitLabel() {
        if (gameState.mode != 2) {
            if (limitMode != 1) {
                limitLabel.setText(String.valueOf(timeLeft));
                if (timeLeft == 0 && !gameState.locked) {
                    endLevel();
                }
            } else {
                limitLabel.setText(String.valueOf(movesLeft));
                if (movesLeft == 0 && !gameState.locked) {
                    endLevel();
                }
            }
            limitLabel.setPosition(240.0F - limitLabel.getWidth() / 2.0F, 720.0F);
        }
    }

    /**
     * The score for clearing count candies together is 5 n²: 2 give 20, 5 give 125 and 10 give
     * 500, so doubling the group quadruples the points.
     */
    public int scoreFor(int count) {
        return count * count * 5;
    }

    /**
     * Reached needs gameState.score at or above gameState.targetScore and every goal count at zero
     * or below. goals is only loaded in mode 1, and both callers only get here in mode 1.
     */
    public boolean isGoalReached() {
        boolean reached = true;
        boolean goalsDone = true;
        // An empty goals array counts as done, which leaves only the score test.
        for (int i = 0; i < gameState.goals.length; ++i) {
            if (gameState.goals[i] > 0) {
                goalsDone = false;
            }
        }
        if (gameState.score < gameState.targetScore || !goalsDone) {
            reached = false;
        }
        return reached;
    }

    /**
     * Maps a point in boardGroup coordinates to its cell by dividing by cellSize, so (120, 60)
     * gives column 2, row 1. Points outside the 477 by 477 board, matched cells and points that
     * the candy's hit test rejects all give null.
     */
    public Candy findCandyAt(float x, float y) {
        Candy found = null;
        if (x >= 0.0F && x < cellSize * columns && y >= 0.0F && y < cellSize * rows) {
            int col = (int) (x / cellSize);
            int row = (int) (y / cellSize);
            if (!grid[col][row].matched && grid[col][row].hit(x - grid[col][row].getX(), y - grid[col][row].getY(), true) != null) {
                found = grid[col][row];
            }
        }
        return found;
    }

    /**
     * Drops the whole selection and resets selectedType to -1, the value for no type; matched
     * cells are left untouched.
     */
    public void clearSelection() {
        gameState.hasSelection = false;
        gameState.selectionInterrupted = false;
        gameState.selectedType = -1;
        for (int row = 0; row < rows; ++row) {
            for (int col = 0; col < columns; ++col) {
                if (!grid[col][row].matched) {
                    grid[col][row].setSelected(false);
                }
            }
        }
        updateSelectionLabels();
    }

    /**
     * Used outside mode 2: lets each column's candies fall into the gaps, then respawns every
     * emptied cell with a new random type. Each step swaps a matched cell with the nearest
     * unmatched candy above it, so cleared Candy objects move to the top and the surviving candies
     * keep their order.
     */
    public void refillBoard() {
        // The fall time per cell is 0.003 * 53 = 0.159 s, so a three-cell drop takes about 0.48 s
        // before the 0.1 s bounce.
        float stepTime = 0.003F * cellSize;
        for (int col = 0; col < columns; ++col) {
            int emptyCount = 0;
            for (int row = 0; row < rows; ++row) {
                if (grid[col][row].matched) {
                    ++emptyCount;
                    // For every hole that gets filled, the increment above and the decrement below
                    // cancel, so emptyCount ends as the number of holes left at the top of the
                    // column.
                    for (int above = row + 1; above < rows; ++above) {
                        if (!grid[col][above].matched) {
                            --emptyCount;
                            Candy removed = grid[col][row];
                            grid[col][row] = grid[col][above];
                            grid[col][row].setGridPosition(col, row);
                            // moveBy is relative: the candy starts at its old pixel row, drops
                            // (above - row) cells, and then bounces up by a tenth of a cell and
                            // back.
                            grid[col][row].addAction(sequence(moveBy(0.0F, -(above - row) * cellSize, (above - row) * stepTime, Interpolation.sineIn), moveBy(0.0F, cellSize * 0.1F, 0.05F), moveBy(0.0F, -cellSize * 0.1F, 0.05F)));
                            grid[col][above] = removed;
                            grid[col][above].setGridPosition(col, above);
                            break;
                        }
                    }
                }
            }
            // Here columnOffsets holds the number of filled cells, for example 6 after three
            // candies were cleared in a column.
            columnOffsets[col] = rows - emptyCount;
        }
        for (int col = 0; col < columns; ++col) {
            for (int row = 0; row < rows; ++row) {
                if (grid[col][row].matched) {
                    // row minus the filled count gives each new candy a 0-based rank among the
                    // respawned cells: with 6 cells filled, rows 6, 7 and 8 get 0, 1 and 2.
                    grid[col][row].respawn((int) (row - columnOffsets[col]), randomCandyType());
                    boardGroup.addActor(grid[col][row]);
                }
            }
        }
    }

    // Collapses candies downwards and empty columns to the left; returns the total animation time.
    public float collapseBoard() {
        float stepTime = 0.003F * cellSize;
        int emptyColumns = 0;
        int col = 0;
        while (col < columns) {
            float columnDelay = 0.0F;
            int emptyCount = 0;
            for (int row = 0; row < rows; row++) {
                if (grid[col][row].matched) {
                    emptyCount++;
                    for (int above = row + 1; above < rows; above++) {
                        if (!grid[col][above].matched) {
                            emptyCount--;
                            Candy removed = grid[col][row];
                            grid[col][row] = grid[col][above];
                            grid[col][row].setGridPosition(col, row);
                            grid[col][row].addAction(sequence(moveBy(0.0F, -(above - row) * cellSize, (above - row) * stepTime, Interpolation.sineIn), moveBy(0.0F, 0.1F * cellSize, 0.05F), moveBy(0.0F, 0.1F * -cellSize, 0.05F)));
                            grid[col][above] = removed;
                            // columnDelay becomes 0.1 s, the two 0.05 s bounce steps, plus the
                            // fall time of this drop whenever the test finds the new value larger;
                            // with stepTime 0.159 a two-cell drop gives 0.418 s.
                            if (0.05F + (0.2F + (above - row)) * stepTime > columnDelay) {
                                columnDelay = 0.1F + (above - row) * stepTime;
                            }
                            break;
                        }
                    }
                }
            }
            columnOffsets[col] = columnDelay;
            // columnShifts gets the number of fully empty columns to the left, counted before this
            // column; a column is fully empty when emptyCount equals rows.
            columnShifts[col] = emptyColumns;
            col++;
            emptyColumns = emptyCount == rows ? emptyColumns + 1 : emptyColumns;
        }
        // Running maximum: each column's delay becomes at least that of every column to its left,
        // so the last entry holds the longest fall and no column starts sliding before the columns
        // on its left have landed.
        for (int i = 0; i < columnOffsets.length - 1; i++) {
            if (columnOffsets[i] > columnOffsets[i + 1]) {
                columnOffsets[i + 1] = columnOffsets[i];
            }
        }
        // Each shifted column swaps, row by row, with the column columnShifts places to its left.
        // Going left to right walks the empty cells rightward: if column 2 is empty, column 3
        // moves into 2 and the matched cells of 2 go to 3, then column 4 moves into 3, and so on
        // until the empty cells end up in column 8.
        for (int source = 1; source < columns; source++) {
            if (columnShifts[source] > 0) {
                for (int row = 0; row < rows; row++) {
                    int destination = source - columnShifts[source];
                    Candy replaced = grid[destination][row];
                    grid[destination][row] = grid[source][row];
                    // Only real candies get a new grid position and a slide; matched placeholders
                    // are only swapped.
                    if (!grid[destination][row].matched) {
                        grid[destination][row].setGridPosition(destination, row);
                        grid[destination][row].addAction(sequence(delay(columnOffsets[source]), moveBy(-columnShifts[source] * cellSize, 0.0F, columnShifts[source] * stepTime, Interpolation.sineIn)));
                    }
                    grid[source][row] = replaced;
                }
            }
        }
        // The total is the largest column delay plus the slide time of the last column, for
        // example 0.418 + 1 * 0.159 = 0.577 s; onGridTouched waits this long before its
        // CollapseDoneAction.
        return columnOffsets[columnOffsets.length - 1] + columnShifts[columnShifts.length - 1] * stepTime;
    }

    /**
     * Marks the 4-connected neighbours of (col, row) that have gameState.selectedType. The
     * starting cell is not selected here, and hasSelection turns true only when at least one
     * neighbour joins.
     */
    public void selectConnected(int col, int row) {
        int[][] neighbours = new int[][]{{col - 1, row}, {col + 1, row}, {col, row - 1}, {col, row + 1}};
        for (int i = 0; i < neighbours.length; i++) {
            int x = neighbours[i][0];
            int y = neighbours[i][1];
            // Flood fill over 4-neighbours with the type given by gameState.selectedType. The
            // recursion depth is at most 81 cells.
            if (x >= 0 && x < columns && y >= 0 && y < rows && !grid[x][y].matched && !grid[x][y].selected && grid[x][y].hasType(gameState.selectedType)) {
                // If any neighbour is still animating, the whole fill stops and sets
                // selectionInterrupted. The selection made so far stays in place.
                if (grid[x][y].getActions().size > 0) {
                    gameState.selectionInterrupted = true;
                    return;
                }
                grid[x][y].setSelected(true);
                gameState.hasSelection = true;
                selectConnected(x, y);
            }
        }
    }

    /**
     * MathUtils.random(100) rolls 0 to 100 inclusive, and the first cumulative threshold at or
     * above the roll picks the type: with the defaults, rolls 0 to 20 give type 0 and 81 to 100
     * give type 4. The final return 0 is reached only if the last threshold is below 100, which
     * loadLevel rules out by setting it to 100.
     */
    public int randomCandyType() {
        int roll = MathUtils.random(100);
        for (int type = 0; type < candyRates.length; ++type) {
            if (roll <= candyRates[type]) {
                return type;
            }
        }
        return 0;
    }

    /**
     * Pauses play and shows a full-screen panel over overlayGroup; the play button's
     * ClosePanelListener receives this screen and the dialog group.
     */
    public void showHelpDialog() {
        gameState.paused = true;
        Group dialog = new Group();
        dialog.addActor(Backdrop.createBackground());
        dialog.setSize(480.0F, 800.0F);
        Group panel = new Group();
        dialog.addActor(panel);
        Image panelImage = new Image(Assets.panelBackground);
        panel.addActor(panelImage);
        panel.setSize(panelImage.getWidth(), panelImage.getHeight());
        GameHelper.centerActor(panel);
        Image banner = new Image(Assets.bannerImage);
        banner.setPosition(52.0F, 128.0F);
        panel.addActor(banner);
        PressableImage playButton = new PressableImage(Assets.btnPlay);
        playButton.setCallback(new ClosePanelListener(this, dialog));
        playButton.setPosition(310.0F, 400.0F);
        panel.addActor(playButton);
        overlayGroup.addActor(dialog);
    }

    /**
     * Places the 480 by 480 board 100 px up and sets the rules for the level. Mode 1 reads
     * stage/stage<level + 1>.json, so level 0 loads stage1.json, and takes the target, goals,
     * limit and spawn rates from it; the other modes get only a target, from the level formula. It
     * ends by starting the start animation and attaching the board touch listener.
     */
    public void loadLevel() {
        boardGroup.setSize(480.0F, 480.0F);
        boardGroup.setCullingArea(new Rectangle(0.0F, 0.0F, 480.0F, 480.0F));
        boardGroup.setY(100.0F);
        if (gameState.mode == 1) {
            String json = Gdx.files.internal("stage/stage" + (gameState.level + 1) + ".json").readString();
            LevelData data = new Json().fromJson(LevelData.class, json);
            gameState.targetScore = data.target_score;
            gameState.goals = data.candy;
            gameState.limit = data.step;

            // A level_type of 1 means a move limit; any other value counts data.step down as
            // seconds.
            if (data.level_type != 1) {
                limitMode = 2;
                timeLeft = data.step;
            } else {
                limitMode = 1;
                movesLeft = data.step;
            }

            int[] rates = data.candy_rate;

            // Each positive rate is raised by 5, or by 8 when it is below 10, so the rarest types
            // gain the most; 0 stays 0, and a negative value means the rate is unset.
            for (int i = 0; i < rates.length; ++i) {
                if (rates[i] > 0) {
                    if (rates[i] >= 10) {
                        rates[i] += 5;
                    } else {
                        rates[i] += 8;
                    }
                }
            }

            int remaining = 100;
            int fixedCount = 0;

            // Zero counts as set here, so a 0 rate takes no share of the remainder.
            for (int i = 0; i < rates.length; ++i) {
                if (rates[i] >= 0) {
                    fixedCount++;
                    remaining -= rates[i];
                }
            }

            // At least one rate must be unset: with all five set, 5 - fixedCount is 0 and the
            // integer division throws ArithmeticException. For example, {20, -1, 5, -1, -1} became
            // {25, -1, 13, -1, -1} above, so remaining = 62 and share = 62 / 3 = 20, rounded down.
            int share = remaining / (5 - fixedCount);

            // unset rates share the remainder, then rates become cumulative thresholds
            for (int i = 0; i < rates.length; ++i) {
                if (rates[i] < 0) {
                    rates[i] = share;
                }

                if (i > 0) {
                    rates[i] += rates[i - 1];
                }
            }

            // In the example the thresholds come out as 25, 45, 58, 78 and 98; forcing the last
            // one to 100 absorbs the rounding so that every roll maps to a type.
            rates[4] = 100;
            candyRates = rates;
            int shown = 0;
            boolean hasGoals = false;

            for (int type = 0; type < gameState.goals.length; ++type) {
                if (gameState.goals[type] > 0) {
                    // The star rating uses the number of goal types.
                    ++goalTypeCount;
                    Image icon = new Image(Assets.candyIcons[type]);
                    icon.setSize(0.6F * cellSize, 0.6F * cellSize);
                    // Goals are laid out two per row, at x = 5 and x = 80, each new row 0.7 *
                    // cellSize (about 37 px) lower; shown / 2 is integer division. The Y values
                    // are relative to infoGroup, which is placed at (5, 680) afterwards.
                    float iconY = infoGroup.getY() - shown / 2 * 0.7F * cellSize;
                    if (shown % 2 == 0) {
                        icon.setPosition(5.0F, iconY);
                    } else {
                        icon.setPosition(80.0F, iconY);
                    }

                    infoGroup.addActor(icon);
                    candyCountLabels[type] = new TextGroup(Assets.numberFont, 0.5F);
                    candyCountLabels[type].setText(String.valueOf(gameState.goals[type]));
                    candyCountLabels[type].setPosition(icon.getRight() + 5.0F, icon.getY());
                    infoGroup.addActor(candyCountLabels[type]);
                    // The width follows the right edge of the last label plus 10 px.
                    infoGroup.setWidth(10.0F + candyCountLabels[type].getRight());
                    ++shown;
                    hasGoals = true;
                }
            }

            // When there is a target score its label sets the width, and it sits below the goal
            // icons, or at the top when there are no goals.
            if (gameState.targetScore > 0) {
                infoGroup.setWidth(10.0F);
                targetLabel = new TextGroup(Assets.numberFont, 1.0F);
                targetLabel.setText(String.valueOf(gameState.targetScore));
                targetLabel.setX(5.0F);
                if (hasGoals) {
                    targetLabel.setY(infoGroup.getY() - 0.7F * cellSize);
                } else {
                    targetLabel.setY(infoGroup.getY());
                }

                infoGroup.addActor(targetLabel);
                infoGroup.setWidth(targetLabel.getRight());
            }

            infoGroup.setPosition(5.0F, 680.0F);
        } else {
            // Outside mode 1 the target is 1500 * level + 100 * level² + 900: 900 for level 0,
            // 2500 for level 1 and 4300 for level 2.
            gameState.targetScore = gameState.level * 1500 + 900 + gameState.level * gameState.level * 100;
        }

        showStartAnimation();
        boardGroup.addListener(new BoardTouchListener(this));
    }

    /**
     * Prepares the mode 2 end-of-board sweep: counts the leftover candies, resets the bonus to
     * 2000, and shows the bonus icon and the counters. Each column is counted upward from row 0
     * only until its first matched cell, which after collapseBoard covers every candy in the
     * column.
     */
    public void initHud() {
        totalCandies = 0;
        for (int col = 0; col < columns; ++col) {
            for (int row = 0; row < rows && !grid[col][row].matched; ++row) {
                ++totalCandies;
            }
        }
        candiesLeft = totalCandies;
        bonusScore = 2000;
        bonusIcon.setPosition(124.0F, 576.0F);
        bonusScoreLabel.setPosition(322.0F, 581.0F);
        candiesLabel.setPosition(190.0F, 580.0F);
        overlayGroup.addActor(bonusIcon);
        overlayGroup.addActor(bonusScoreLabel);
        overlayGroup.addActor(candiesLabel);
    }

    /**
     * Empties the mode 2 save slot and sets newGame, so the next createBoard builds a random board
     * and a later resume starts at level 0; the empty "level_data" makes loadSavedBoard return
     * null.
     */
    public void clearSavedProgress() {
        newGame = true;
        GameSettings.preferences.putInteger("level", 0);
        GameSettings.preferences.putInteger("score", 0);
        GameSettings.preferences.putInteger("last_score", 0);
        GameSettings.preferences.putString("level_data", "");
        GameSettings.preferences.flush();
    }

    /**
     * Frees the stage's resources. hide calls this as well, so leaving the screen tears the stage
     * down, and show builds a new one through createStage.
     */
    @Override
    public void dispose() {
        stage.dispose();
    }

    @Override
    public void hide() {
        dispose();
    }

    /**
     * Closes a mode 2 board. The remaining bonus is added before the target test, the save slot is
     * cleared and the bonus HUD is removed. Below the target the run ends with the lose dialog;
     * otherwise the level and target advance, and the next board is random because
     * clearSavedProgress has set newGame.
     */
    public void finishLevel() {
        gameState.score += bonusScore;
        clearSavedProgress();
        removeHud();
        if (gameState.score < gameState.targetScore) {
            showLoseDialog();
        } else {
            // The score at the start of the next level is kept in gameState.levelStartScore, which
            // pause stores under "last_score".
            gameState.levelStartScore = gameState.score;
            ++gameState.level;
            // This is the same formula as in loadLevel, so going from level 1 to level 2 raises
            // the target from 2500 to 4300.
            gameState.targetScore = gameState.level * 1500 + 900 + gameState.level * gameState.level * 100;
            showStartAnimation();
        }
    }

    /**
     * True when any candy has an orthogonal neighbour of the same type. Each column is scanned
     * upward only until its first matched cell, which relies on empty cells sitting above the
     * candies.
     */
    public boolean hasAnyMoves() {
        for (int col = 0; col < columns; ++col) {
            for (int row = 0; row < rows && !grid[col][row].matched; ++row) {
                if (hasMatchAt(col, row)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Compares the raw type values of (col, row) and its four neighbours; cells past the edge and
     * matched neighbours are skipped.
     */
    public boolean hasMatchAt(int col, int row) {
        boolean found = false;
        int[][] neighbours = new int[][]{{col - 1, row}, {col + 1, row}, {col, row - 1}, {col, row + 1}};
        for (int i = 0; i < neighbours.length; ++i) {
            int x = neighbours[i][0];
            int y = neighbours[i][1];
            if (x >= 0 && x < columns && y >= 0 && y < rows && !grid[x][y].matched && grid[col][row].type == grid[x][y].type) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Takes off overlayGroup the three mode 2 bonus actors that initHud added.
     */
    public void removeHud() {
        bonusIcon.remove();
        bonusScoreLabel.remove();
        candiesLabel.remove();
    }

    /**
     * Shows the win dialog the first time the goals are met. Setting locked first keeps a later
     * endLevel or a repeated check from opening a second dialog.
     */
    public void checkWinCondition() {
        if (isGoalReached() && !gameState.locked) {
            gameState.locked = true;
            showWinDialog();
        }
    }

    /**
     * Runs when the limit is used up. Only mode 1 can lose here; every other mode shows the win
     * dialog with its score.
     */
    public void endLevel() {
        gameState.locked = true;
        if (gameState.mode == 1 && !isGoalReached()) {
            showLoseDialog();
        } else {
            showWinDialog();
        }
    }

    /**
     * Clears the current selection. The score, the flying labels and the praise run first because
     * they count the cells that are still selected; then each selected candy explodes and, in mode
     * 1, lowers its type's goal, never below 0.
     */
    public void onGridTouched() {
        GameHelper.playSound(Assets.clickSound);
        animateClearedCandies();
        showComboPraise();
        for (int row = 0; row < rows; ++row) {
            for (int col = 0; col < columns; ++col) {
                if (!grid[col][row].matched && grid[col][row].selected) {
                    if (gameState.mode == 1) {
                        int type = grid[col][row].type;
                        if (gameState.goals[type] > 0) {
                            gameState.goals[type]--;
                            candyCountLabels[type].setText(String.valueOf(gameState.goals[type]));
                        }
                    }
                    grid[col][row].explode();
                }
            }
        }
        // Outside mode 2 the board refills at once, and the win check runs before the move is
        // charged, so a winning last move locks the game and updateLimitLabel does not also call
        // endLevel. Mode 2 collapses instead and waits for the returned animation time before
        // CollapseDoneAction.
        if (gameState.mode != 2) {
            refillBoard();
            if (gameState.mode == 1) {
                checkWinCondition();
            }
            if (limitMode == 1) {
                --movesLeft;
                updateLimitLabel();
            }
        } else {
            float collapseTime = collapseBoard();
            updateSelectionLabels();
            overlayGroup.addAction(delay(collapseTime, new CollapseDoneAction(this)));
        }
    }

    /**
     * When no pair of matching neighbours is left, the board is locked and every leftover candy
     * gets a CandyAction, scanned from the top row down. The delay grows by 0.3 s per candy up to
     * the 11th, so the 11th and all later candies fire at 3.3 s. An empty board schedules nothing
     * and finishes the level at once.
     */
    public void handleNoMoves() {
        if (!hasAnyMoves()) {
            gameState.locked = true;
            initHud();
            boolean scheduled = false;
            int order = 1;
            for (int row = rows - 1; row >= 0; --row) {
                for (int col = 0; col < columns; ++col) {
                    if (!grid[col][row].matched) {
                        grid[col][row].addAction(delay(0.3F * order, new CandyAction(this)));
                        if (order <= 10) {
                            ++order;
                        }
                        scheduled = true;
                    }
                }
            }
            if (!scheduled) {
                finishLevel();
            }
        }
    }

    /**
     * Counts down whole seconds in timed play and is skipped while paused or locked. clockTimer
     * resets to 1 instead of carrying over the overshoot of a long frame, so at most one second is
     * taken per frame.
     */
    public void updateClock(float delta) {
        if (limitMode == 2 && !gameState.paused && !gameState.locked) {
            clockTimer -= delta;
            if (clockTimer <= 0.0F) {
                clockTimer = 1.0F;
                --timeLeft;
                updateLimitLabel();
            }
        }
    }

    /**
     * Writes the board column by column, so each cell's index is col * rows + row; empty or
     * matched cells are written as -1. loadSavedBoard reads the same order.
     */
    public String boardToString() {
        String result = "";
        for (int col = 0; col < columns; ++col) {
            for (int row = 0; row < rows; ++row) {
                if (grid[col][row] != null && !grid[col][row].matched) {
                    result += grid[col][row].type + ",";
                } else {
                    result += "-1,";
                }
            }
        }
        result.substring(0, result.length() - 1);
        return result;
    }

    /**
     * Reads the mode 2 save as 81 comma-separated integers, in the order boardToString writes
     * them. An empty string gives null; a shorter list throws on the array index, and a value that
     * is not a number throws from Integer.parseInt.
     */
    public int[][] loadSavedBoard() {
        String data = GameSettings.preferences.getString("level_data", "");
        if (!data.equals("")) {
            String[] values = data.split(",");
            int[][] board = new int[columns][rows];
            for (int col = 0; col < columns; ++col) {
                for (int row = 0; row < rows; ++row) {
                    board[col][row] = Integer.parseInt(values[col * rows + row]);
                }
            }
            return board;
        }
        return null;
    }

    /**
     * Swaps random pairs of the remaining candies. Each pass draws two candies from a shrinking
     * list, trades their grid slots and slides both to their new cells in 0.6 s. With an odd count
     * the last candy keeps its place, and empty cells never move.
     */
    public void shuffleCandies() {
        ArrayList<Candy> candies = new ArrayList<>();
        for (int col = 0; col < columns; ++col) {
            for (int row = 0; row < rows; ++row) {
                if (!grid[col][row].matched) {
                    candies.add(grid[col][row]);
                }
            }
        }
        int remaining = candies.size();
        while (remaining >= 2) {
            int firstIndex = MathUtils.random(remaining - 1);
            // The second index is used after the first candy has been removed, when the list is
            // one shorter, so it is drawn from 0 to remaining - 2.
            int secondIndex = MathUtils.random(remaining - 2);
            Candy first = candies.remove(firstIndex);
            Candy second = candies.remove(secondIndex);
            int firstX = first.gridX;
            int firstY = first.gridY;
            int secondX = second.gridX;
            int secondY = second.gridY;
            first.setGridPosition(secondX, secondY);
            second.setGridPosition(firstX, firstY);
            grid[firstX][firstY] = second;
            grid[secondX][secondY] = first;
            remaining -= 2;
            first.addAction(moveTo(first.gridX * cellSize, first.gridY * cellSize, 0.6F));
            second.addAction(moveTo(second.gridX * cellSize, second.gridY * cellSize, 0.6F));
        }
    }

    /**
     * Plays the level-start slide and sound, then runs UpdateAction and CreateBoardAction as
     * delayed actions on overlayGroup.
     */
    public void showStartAnimation() {
        Group overlay = createSlideOverlay();
        overlayGroup.addActor(overlay);
        GameHelper.playSound(Assets.startSound);
        // 0.3 + 0.8 = 1.1 s, so CreateBoardAction runs just as the slide overlay has left the screen.
        overlayGroup.addAction(sequence(delay(0.3F, new UpdateAction(this)), delay(0.8F, new CreateBoardAction(this))));
    }

    /**
     * Picks a praise image by selection size: up to 4 gives none, 5 or 6 gives index 0, 7 or 8
     * gives index 1, and 9 or more gives index 2. The image grows from 0.2 to full size in 0.2 s,
     * wobbles 15° each way twice over 0.8 s, then shrinks and is removed, 1.2 s in all.
     */
    public void showComboPraise() {
        int selected = countSelected();
        int praise;
        if (selected <= 8) {
            if (selected <= 6) {
                if (selected > 4) {
                    praise = 0;
                } else {
                    praise = -1;
                }
            } else {
                praise = 1;
            }
        } else {
            praise = 2;
        }
        if (praise != -1) {
            Image praiseImage = new Image(Assets.praiseImages[praise]);
            praiseImage.setPosition(240.0F - praiseImage.getWidth() / 2.0F, 500.0F);
            GameHelper.centerOrigin(praiseImage);
            praiseImage.setScale(0.2F);
            praiseImage.addAction(sequence(scaleTo(1.0F, 1.0F, 0.2F),
                    repeat(2, sequence(rotateBy(15.0F, 0.1F), rotateBy(-30.0F, 0.2F), rotateBy(15.0F, 0.1F))),
                    scaleTo(0.2F, 0.2F, 0.2F), removeActor()));
            overlayGroup.addActor(praiseImage);
        }
    }

    /**
     * Ends play with a win: logs event 2 with the id mode * 1000 + level + 1 (mode 1, level 4
     * gives 1005), stops the music, locks input and slides a result panel in from the left after a
     * 0.5 s delay with a 0.6 s bounce.
     */
    public void showWinDialog() {
        GameContext.services.logEvent(2, gameState.mode * 1000 + gameState.level + 1);
        GameHelper.stopMusic(Assets.bgMusic);
        GameHelper.playSound(Assets.winSound);
        gameState.locked = true;
        Image background = Backdrop.createBackground();
        Group dialog = new Group();
        dialog.setSize(480.0F, 800.0F);
        dialog.addActor(background);
        Group panel = new Group();
        dialog.addActor(panel);
        Image panelImage = new Image(Assets.panelBackground);
        panel.addActor(panelImage);
        panel.setSize(panelImage.getWidth(), panelImage.getHeight());
        GameHelper.centerActor(panel);
        Image title = new Image(Assets.winTitle);
        title.setPosition(100.0F, 400.0F);
        panel.addActor(title);
        Image scoreFrame = new Image(Assets.scoreFrame);
        scoreFrame.setPosition(125.5F, 270.0F);
        Image bestScoreFrame = new Image(Assets.bestScoreFrame);
        bestScoreFrame.setPosition(107.0F, 200.0F);
        TextGroup scoreText = new TextGroup(Assets.dialogFont, 0.9F);
        scoreText.setText(String.valueOf(gameState.score));
        scoreText.setPosition(190.0F - scoreText.getWidth() / 2.0F, scoreFrame.getY() - 30.0F);
        TextGroup bestScoreText = new TextGroup(Assets.dialogFont, 0.9F);
        bestScoreText.setText(String.valueOf(gameState.bestScore));
        bestScoreText.setPosition(190.0F - bestScoreText.getWidth() / 2.0F, bestScoreFrame.getY() - 30.0F);
        Image goldBonus = new Image(Assets.goldBonusImage);
        goldBonus.setSize(115.0F, 65.0F);
        goldBonus.setPosition(260.0F, 150.0F);
        panel.addActor(scoreFrame);
        panel.addActor(bestScoreFrame);
        panel.addActor(scoreText);
        panel.addActor(bestScoreText);
        panel.addActor(goldBonus);
        goldBonus.setVisible(false);
        PressableImage restartButton = new PressableImage(Assets.btnRestart);
        PressableImage homeButton = new PressableImage(Assets.btnHome);
        restartButton.setCallback(new RetryListener(this, dialog));
        homeButton.setCallback(new HomeListener(this));
        PressableImage nextButton = new PressableImage(Assets.btnNext);
        nextButton.setCallback(new NextLevelListener(this));
        nextButton.setPosition(125.0F, 100.0F);
        restartButton.setPosition(207.0F, 44.0F);
        homeButton.setPosition(50.0F, 44.0F);
        // Modes other than 1 record their score here; mode 1 saves its per-level result further
        // down.
        if (gameState.mode != 1) {
            GameContext.recordScore(gameState.score, gameState.mode);
        }
        panel.addActor(restartButton);
        // Level indices run from 0 to 159, so the next button is left off after the 160th level.
        if (gameState.mode == 1 && gameState.level < 159) {
            panel.addActor(nextButton);
        }
        panel.addActor(homeButton);
        if (gameState.mode == 1) {
            // Winning the newest unlocked level unlocks one more, up to 160.
            if (gameState.level == GameContext.progress.x_active_count && GameContext.progress.x_active_count < 160) {
                GameContext.progress.x_active_count++;
            }
            // The stars take the score, the number of goal types (5 when there are none) and the
            // limit used: the moves spent, or half the seconds spent, so a 60 s limit with 20 s
            // left gives 20.
            int starNum = GameInfo.getStarNumForScore(gameState.score, goalTypeCount != 0 ? goalTypeCount : 5,
                    limitMode != 1 ? (gameState.limit - timeLeft) / 2 : gameState.limit - movesLeft);
            // The stored rating is read before saveScore replaces it, so the 3 gold and the bonus
            // badge come only the first time a level reaches three stars.
            if (starNum == 3 && GameContext.progress.levs[gameState.level].starNum < 3) {
                GameContext.progress.x_gold = GameContext.progress.x_gold + 3;
                goldBonus.setVisible(true);
            }
            GameContext.progress.saveScore(gameState.level, gameState.score, starNum);
            // Three empty stars come first, the middle one 20 px higher, and the earned stars are
            // laid on top at the same places.
            for (int i = 0; i < 3; i++) {
                Image emptyStar = new Image(Assets.starIcons[1]);
                GameHelper.centerOrigin(emptyStar);
                emptyStar.setPosition((emptyStar.getWidth() + 13.0F) * i + 67.0F, i != 1 ? 306 : 326);
                panel.addActor(emptyStar);
            }
            for (int i = 0; i < starNum; i++) {
                Image star = new Image(Assets.starIcons[0]);
                GameHelper.centerOrigin(star);
                float starX = 67.0F + (star.getWidth() + 13.0F) * i;
                int starY = i != 1 ? 306 : 326;
                star.setPosition(starX, starY);
                panel.addActor(star);
                star.setScale(0.0F);
                // Star i pops in at 1.1 + 0.3 i s, after the panel's 0.5 s delay and 0.6 s slide,
                // together with a burst that grows threefold while it fades and then removes
                // itself.
                star.addAction(delay(1.1F + 0.3F * i, scaleTo(1.0F, 1.0F, 0.3F, Interpolation.sineIn)));
                Image burst = new Image(Assets.starBurst);
                burst.setPosition(star.getX(Align.center) - burst.getWidth() / 2.0F,
                        star.getY(Align.center) - burst.getHeight() / 2.0F);
                GameHelper.centerOrigin(burst);
                burst.setScale(0.0F);
                DelayAction burstDelay = delay(1.1F + 0.3F * i);
                burst.addAction(sequence(burstDelay, new SoundAction(this),
                        parallel(scaleTo(3.0F, 3.0F, 0.7F, Interpolation.sineIn), fadeOut(1.0F)),
                        removeActor()));
                panel.addActor(burst);
            }
        }
        panel.setPosition(-panel.getWidth(), (800.0F - panel.getHeight()) / 2.0F);
        panel.addAction(sequence(delay(0.5F), moveTo((480.0F - panel.getWidth()) / 2.0F, panel.getY(), 0.6F, Interpolation.bounceOut)));
        stage.addActor(dialog);
        // Ads are shown only when the libGDX application is an Android Activity.
        if (Gdx.app instanceof Activity) {
            AdHelper.showWinAd((Activity) Gdx.app);
        }
    }

    /**
     * Unlocks input, then builds the grid. On a new game, or when there is no save, every cell
     * gets a random candy; otherwise the saved board is rebuilt, and each -1 cell gets a matched
     * placeholder of type 1 that is never added to boardGroup and has no grid position. The game
     * is marked active only after the grid is full.
     */
    public void createBoard() {
        gameState.locked = false;

        int[][] saved = this.loadSavedBoard();
        if (this.newGame || saved == null) {
            for (int row = 0; row < rows; ++row) {
                for (int col = 0; col < columns; ++col) {
                    Candy candy = new Candy(this.randomCandyType(), cellSize);
                    candy.setGridPosition(col, row);
                    candy.setPosition(cellSize * col, cellSize * row);
                    grid[col][row] = candy;
                    boardGroup.addActor(grid[col][row]);
                }
            }
        } else {
            for (int row = 0; row < rows; ++row) {
                for (int col = 0; col < columns; ++col) {
                    int type = saved[col][row];
                    if (type == -1) {
                        grid[col][row] = new Candy(1, cellSize);
                        grid[col][row].matched = true;
                    } else {
                        Candy candy = new Candy(type, cellSize);
                        candy.setGridPosition(col, row);
                        candy.setPosition(cellSize * col, cellSize * row);
                        grid[col][row] = candy;
                        boardGroup.addActor(grid[col][row]);
                    }
                }
            }
        }

        gameState.active = true;
    }

    /**
     * The null checks let this run before createBoard has filled the grid, as it does when show
     * calls updateHud.
     */
    public int countSelected() {
        int count = 0;
        for (int row = 0; row < rows; ++row) {
            for (int col = 0; col < columns; ++col) {
                if (grid[col][row] != null && !grid[col][row].matched && grid[col][row].selected) {
                    ++count;
                }
            }
        }
        return count;
    }

    /**
     * Builds the stage, routes input to it and sets cellSize. backgroundGroup, boardGroup and
     * overlayGroup are added in that order, so they draw in that order, with the overlays on top.
     * A cellSize of 53 makes the 9 cells 477 px wide, just inside the 480 px board.
     */
    public void createStage() {
        stage = new GameStage();
        Gdx.input.setInputProcessor(stage);
        effects = new RegionGrid();
        cellSize = 53;
        boardGroup = new PausableGroup(gameState);
        overlayGroup = new PausableGroup(gameState);
        overlayGroup.addActor(infoGroup);
        stage.addActor(backgroundGroup);
        stage.addActor(boardGroup);
        stage.addActor(overlayGroup);
    }

    /**
     * Builds the HUD for the current mode. It reads limitMode, so loadLevel must run first in mode
     * 1. It creates the bonus actors only in mode 2 and limitLabel only outside it, which initHud,
     * removeHud and updateLimitLabel depend on.
     */
    public void createButtons() {
        levelLabel = new TextGroup(Assets.labelFont, 1.0F);
        scoreLabel = new TextGroup(Assets.numberFont, 1.0F);
        goalLabel = new TextGroup(Assets.smallFont, 0.9F);
        goldLabel = new TextGroup(Assets.goldFont, 0.8F);
        selectedCountLabel = new TextGroup(Assets.numberFont, 1.0F);
        selectedScoreLabel = new TextGroup(Assets.numberFont, 1.0F);
        PressableImage helpButton = new PressableImage(Assets.btnHelp);
        helpButton.setPosition(90, 755);
        helpButton.setCallback(new HelpListener(this));

        PressableImage pauseButton = new PressableImage(Assets.btnPause);
        pauseButton.setCallback(new PauseCallback(this));
        pauseButton.setPosition(390f, 800f - pauseButton.getHeight());

        overlayGroup.addActor(levelLabel);
        overlayGroup.addActor(scoreLabel);
        overlayGroup.addActor(goalLabel);
        overlayGroup.addActor(goldLabel);
        overlayGroup.addActor(selectedCountLabel);
        overlayGroup.addActor(selectedScoreLabel);
        overlayGroup.addActor(pauseButton);
        overlayGroup.addActor(helpButton);

        highlight = new Image(Assets.highlightImage);
        // The highlight is 1.5 cells wide, is centred on the hovered candy by onDragMove, and
        // ignores touches so it never blocks the drag.
        highlight.setSize(cellSize * 1.5F, cellSize * 1.5F);
        highlight.setVisible(false);
        highlight.setTouchable(Touchable.disabled);
        overlayGroup.addActor(highlight);

        // Index 0; this screen is passed as its DragCallback.
        DraggableItem boosterBar = new DraggableItem(0, this);
        boosterBar.setPosition(335, 625);
        overlayGroup.addActor(boosterBar);
        PressableImage boosterButton = new PressableImage(Assets.btnBooster);
        boosterButton.setCallback(new ShuffleListener(this));
        boosterButton.setPosition(413, 640);
        overlayGroup.addActor(boosterButton);
        if (gameState.mode == 2) {
            bonusIcon = new Image(Assets.movesFrame);
            bonusScoreLabel = new TextGroup(Assets.numberFont, 1.0F);
            candiesLabel = new TextGroup(Assets.numberFont, 1.0F);

            Image frame = new Image(Assets.limitFrame);
            frame.setPosition(162.0F, 749.0F);
            overlayGroup.addActor(frame);
        } else {
            if (gameState.mode == 1) {
                Image frame = new Image(Assets.limitFrame);
                frame.setPosition(0.0F, 715.0F);
                overlayGroup.addActor(frame);
            }
            limitLabel = new TextGroup(Assets.labelFont, 1.0F);
            overlayGroup.addActor(limitLabel);
            PressableImage bonusButton;
            // Timed play and move play each get their own bonus button and listener.
            if (limitMode != 1) {
                bonusButton = new PressableImage(Assets.btnBonus);
                bonusButton.setPosition(294, 640);
                bonusButton.setCallback(new BonusClickAction(this));
                overlayGroup.addActor(bonusButton);
            } else {
                bonusButton = new PressableImage(Assets.btnBonusAlt);
                bonusButton.setPosition(296, 640);
                bonusButton.setCallback(new BonusListener(this));
                overlayGroup.addActor(bonusButton);
            }
        }

        // Modes other than 1 and 2 leave this frame at (0, 0).
        Image selectionFrame = new Image(Assets.selectionFrame);
        if (gameState.mode == 1) {
            selectionFrame.setPosition(135.0F, 590.0F);
        } else if (gameState.mode == 2) {
            selectionFrame.setPosition(5.0F, 700.0F);
        }
        overlayGroup.addActor(selectionFrame);

        if (gameState.mode == 1) {
            if (limitMode != 1) {
                if (limitMode == 2) {
                    Image timerBadge = new Image(Assets.timerBadge);
                    timerBadge.setPosition(183F, 750F);
                    backgroundGroup.addActor(timerBadge);
                }
            } else {
                Image movesBadge = new Image(Assets.movesBadge);
                backgroundGroup.addActor(movesBadge);
                movesBadge.setPosition(183F, 750F);
            }
        }
    }

    /**
     * Acts only while play is live and not already paused: logs event 1, stops the music, saves
     * mode 2 progress, and opens the pause window with resume, home and restart buttons.
     */
    @Override
    public void pause() {
        if (!gameState.locked && !gameState.paused) {
            GameContext.services.logEvent(1, gameState.mode * 1000 + gameState.level + 1);
            gameState.paused = true;
            GameHelper.stopMusic(Assets.bgMusic);
            if (gameState.mode == 2) {
                // Pairs with the GameScreen(boolean) constructor and loadSavedBoard. Keys and
                // fields must match there: "score" holds gameState.score and "last_score" holds
                // gameState.levelStartScore.
                GameSettings.preferences.putString("level_data", boardToString());
                GameSettings.preferences.putInteger("level", gameState.level);
                GameSettings.preferences.putInteger("score", gameState.score);
                GameSettings.preferences.putInteger("last_score", gameState.levelStartScore);
                GameSettings.preferences.putInteger("word_count", wordCount);
                GameSettings.preferences.flush();
            }
            Group pauseWindow = new Group();
            pauseWindow.setName("pause_window");
            pauseWindow.addActor(Backdrop.createBackground());
            pauseWindow.setSize(480.0F, 800.0F);
            Group panel = new Group();
            pauseWindow.addActor(panel);
            Image panelImage = new Image(Assets.pausePanel);
            panel.addActor(panelImage);
            panel.setSize(panelImage.getWidth(), panelImage.getHeight());
            panel.setPosition(45.0F, 300.0F);

            PressableImage resumeButton = new PressableImage(Assets.btnResume);
            resumeButton.setPosition(panel.getWidth() / 2.0F - resumeButton.getWidth() / 2.0F, 130.0F);
            resumeButton.setCallback(new ResumeListener(this, pauseWindow));
            PressableImage homeButton = new PressableImage(Assets.btnHome);
            homeButton.setPosition(50.0F, 50.0F);
            homeButton.setCallback(new MenuOrLevelListener(this));
            PressableImage restartButton = new PressableImage(Assets.btnRestart);
            restartButton.setPosition(205.0F, 50.0F);
            restartButton.setCallback(new RestartListener(this));
            panel.addActor(restartButton);
            panel.addActor(resumeButton);
            panel.addActor(homeButton);
            stage.addActor(pauseWindow);

            if (Gdx.app instanceof Activity) {
                AdHelper.showPauseAd((Activity) Gdx.app);
            }
        }
    }

    /**
     * Starting a booster drag drops any group selection, so only the hovered candy ends up marked.
     */
    @Override
    public void onDragStart(int index, float x, float y) {
        clearSelection();
    }

    /**
     * Returns whether the drop landed on a candy.
     */
    @Override
    public boolean onDragEnd(int index, float x, float y) {
        boolean handled = true;

        // A visible highlight means a candy is under the drag. It is released with a puff
        // animation, and HammerAction fires after the 0.8 s of rotation.
        if (!highlight.isVisible()) {
            clearSelection();
            handled = false;
        } else {
            highlight.setVisible(false);
            Image puff = new Image(Assets.touchPuff);
            puff.setPosition(40.0F + highlight.getX(), 10.0F + highlight.getY());
            puff.setOrigin(50.0F, 20.0F);
            puff.addAction(sequence(rotateBy(-40.0F, 0.3F),
                    rotateBy(70.0F, 0.5F, Interpolation.sineIn),
                    new HammerAction(this), fadeOut(0.2F),
                    removeActor()));
            overlayGroup.addActor(puff);
        }
        return handled;
    }

    /**
     * Tracks the candy under a booster drag. The drag's y is shifted by boardGroup's 100 px offset
     * before calling findCandyAt, while x is used as it is because the board is only moved
     * vertically; the highlight is placed back in overlay coordinates by adding the offset again.
     */
    @Override
    public void onDragMove(int index, float x, float y) {
        if (gameState.active) {

            Candy hoveredCandy = findCandyAt(x, y - boardGroup.getY());

            if (hoveredCandy != null) {
                if (this.hoveredCandy != hoveredCandy) {
                    this.hoveredCandy = hoveredCandy;
                    highlight.setPosition(hoveredCandy.getX(Align.center) - highlight.getWidth() / 2.0F,
                            hoveredCandy.getY(Align.center) - highlight.getHeight() / 2.0F + boardGroup.getY());
                    clearSelection();
                    hoveredCandy.setSelected(true);
                }
                highlight.setVisible(true);
            } else {
                highlight.setVisible(false);
                clearSelection();
                this.hoveredCandy = null;
            }
        }
    }

    @Override
    public void resume() {
    }

    /**
     * The clock runs after drawing, so a dialog opened by a timeout appears on the next frame.
     */
    @Override
    public void render(float delta) {
        stage.act();
        stage.draw();
        animateScoreCounter();
        updateClock(delta);
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void show() {
        GameContext.services.onShow();
        createStage();
        buildBackground();
        loadLevel();
        createButtons();
        updateHud();
        GameHelper.playMusic(Assets.bgMusic);
        stage.setKeyListener(new PauseKeyListener(this));
    }

    /**
     * Draws the static background: a full image, a 9 by 9 tile grid raised 100 px to sit under
     * boardGroup, the level badge in mode 1, and bands at y = 90 and y = 630 around the board.
     */
    public void buildBackground() {
        backgroundGroup.addActor(new Image(Assets.boardBackground));

        for (int col = 0; col < columns; col++) {
            for (int row = 0; row < rows; row++) {
                Image tile = new Image(Assets.cellTile);
                tile.setSize(cellSize, cellSize);
                tile.setPosition(cellSize * col, cellSize * row + 100);
                backgroundGroup.addActor(tile);
            }
        }

        if (gameState.mode == 1) {
            Image levelBadge = new Image(Assets.levelBadge);
            levelBadge.setPosition(132, 701);
            backgroundGroup.addActor(levelBadge);
        }

        Image topBand = new Image(Assets.bandImage);
        topBand.setY(630.0F);
        backgroundGroup.addActor(topBand);
        Image hudBar = new Image(Assets.hudBar);
        hudBar.setPosition(5, 756);
        backgroundGroup.addActor(hudBar);
        Image bottomBand = new Image(Assets.bandImage);
        bottomBand.setY(90);
        backgroundGroup.addActor(bottomBand);
    }

    /**
     * Ends play with a loss: logs event 4, stops the music and slides in a score panel like the
     * win dialog, but without stars or a next button. Only mode 2 records its score here.
     */
    public void showLoseDialog() {
        GameContext.services.logEvent(4, gameState.mode * 1000 + gameState.level + 1);
        GameHelper.stopMusic(Assets.bgMusic);
        GameHelper.playSound(Assets.loseSound);
        Image background = Backdrop.createBackground();
        Group dialog = new Group();
        dialog.setSize(480.0F, 800.0F);
        dialog.addActor(background);
        Group panel = new Group();
        dialog.addActor(panel);
        Image panelImage = new Image(Assets.panelBackground);
        panel.addActor(panelImage);
        panel.setSize(panelImage.getWidth(), panelImage.getHeight());
        GameHelper.centerActor(panel);
        Image title = new Image(Assets.loseTitle);
        title.setPosition(46.0F, 310.0F);
        panel.addActor(title);
        Image scoreFrame = new Image(Assets.scoreFrame);
        scoreFrame.setPosition(125.5F, 270.0F);
        Image bestScoreFrame = new Image(Assets.bestScoreFrame);
        bestScoreFrame.setPosition(107.0F, 200.0F);
        TextGroup scoreText = new TextGroup(Assets.dialogFont, 0.9F);
        scoreText.setText(String.valueOf(gameState.score));
        scoreText.setPosition(190.0F - scoreText.getWidth() / 2.0F, scoreFrame.getY() - 30.0F);
        TextGroup bestScoreText = new TextGroup(Assets.dialogFont, 0.9F);
        bestScoreText.setText(String.valueOf(gameState.bestScore));
        bestScoreText.setPosition(190.0F - bestScoreText.getWidth() / 2.0F, bestScoreFrame.getY() - 30.0F);
        panel.addActor(scoreFrame);
        panel.addActor(bestScoreFrame);
        panel.addActor(scoreText);
        panel.addActor(bestScoreText);
        PressableImage restartButton = new PressableImage(Assets.btnRestart);
        PressableImage homeButton = new PressableImage(Assets.btnHome);
        restartButton.setCallback(new LoseRestartListener(this, dialog));
        homeButton.setCallback(new NextStepListener(this));
        restartButton.setPosition(207.0F, 54.0F);
        homeButton.setPosition(50.0F, 54.0F);
        panel.addActor(restartButton);
        panel.addActor(homeButton);
        if (gameState.mode == 2) {
            GameContext.recordScore(gameState.score, gameState.mode);
        }
        panel.setPosition(-panel.getWidth(), (800.0F - panel.getHeight()) / 2.0F);
        panel.addAction(sequence(delay(0.5F), moveTo((480.0F - panel.getWidth()) / 2.0F, panel.getY(), 0.6F, Interpolation.bounceOut)));
        stage.addActor(dialog);
        if (Gdx.app instanceof Activity) {
            AdHelper.showLoseAd((Activity) Gdx.app);
        }
    }
}
