/*
 * Hooks for a drag's start, moves and end, keyed by item type index; onDragEnd reports whether the
 * drop was accepted.
 */
package com.garmerex.game.candyboom;

public interface DragCallback {
    public void onDragStart(int index, float x, float y);
    public void onDragMove(int index, float x, float y);
    public boolean onDragEnd(int index, float x, float y);
}
