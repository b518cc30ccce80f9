package com.garmerex.game.candyboom;

public class GameState {
    public int level, targetScore;
    public int mode, bestScore, combo = 0;
    public int limit;
    // While set, the board stops acting and the clock stops
    public boolean paused = false;
    public boolean boosterMode = false;
    boolean hasSelection, dragging = false;
    public int score;
    /**
     * selectedType starts at -1; a board touch sets it to the tapped candy's type.
     */
    int levelStartScore, selectedType = -1;
    public int goals[];
    boolean selectionInterrupted = false;
    /**
     * Starts locked, so board touches and the bonus are refused until it is cleared.
     */
    boolean locked = true;
    boolean won = false;
    boolean busy = false;
    boolean lost = false;
    boolean active = false;
}
