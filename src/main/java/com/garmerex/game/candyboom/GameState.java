package com.garmerex.game.candyboom;

public class GameState {
    public int level, stars;
    public int mode, score, combo = 0;
    public int time;
    // While set, the board stops acting and the clock stops
    public boolean paused = false;
    public boolean boosterMode = false;
    boolean timed, dragging = false;
    public int target;
    /**
     * selectedIndex starts at -1; a board touch sets it to the tapped candy's type.
     */
    int moves, selectedIndex = -1;
    public int goals[];
    boolean shuffling = false;
    /**
     * Starts locked, so board touches and the bonus are refused until it is cleared.
     */
    boolean locked = true;
    boolean won = false;
    boolean busy = false;
    boolean lost = false;
    boolean active = false;
}
