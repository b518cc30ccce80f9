/*
 * Callback that restarts after a lost game: it reads the mode and level from the finished screen's
 * gameState and opens a fresh GameScreen, so nothing of the lost game carries over. Example: a
 * loss in mode 1 on level 3 opens GameScreen(1, 3).
 */
package com.garmerex.game.candyboom;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.garmerex.game.candyboom.common.Callback;

class LoseRestartListener extends Callback {
    final GameScreen screen;
    private final Group group;

    LoseRestartListener(GameScreen screen, Group group) {
        this.screen = screen;
        this.group = group;
    }

    @Override
    public void run() {
        // Other modes restart their mode and drop the panel, while mode 1 replays the same level
        // rather than the next one.
        if (screen.gameState.mode != 1) {
            GameContext.game.setScreen(new GameScreen(screen.gameState.mode));
            group.remove();
        } else {
            GameContext.game.setScreen(new GameScreen(1, screen.gameState.level));
        }
    }
}
