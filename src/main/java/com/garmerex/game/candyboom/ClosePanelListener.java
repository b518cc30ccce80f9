/*
 * Closes a panel: clears the paused flag so the board acts again, and removes the group given at
 * construction from its parent.
 */
package com.garmerex.game.candyboom;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.garmerex.game.candyboom.common.Callback;

class ClosePanelListener extends Callback {
    final GameScreen screen;
    private final Group group;

    ClosePanelListener(GameScreen screen, Group group) {
        this.screen = screen;
        this.group = group;
    }

    @Override
    public void run() {
        // Unpauses the board without restarting services or music, unlike ResumeListener.
        screen.gameState.paused = false;
        group.remove();
    }
}
