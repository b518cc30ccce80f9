package com.garmerex.game.candyboom;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.garmerex.game.candyboom.common.Callback;
import com.garmerex.game.candyboom.common.GameHelper;

class ResumeListener extends Callback {
    final GameScreen screen;
    private final Group group;

    ResumeListener(GameScreen screen, Group group) {
        this.screen = screen;
        this.group = group;
    }

    @Override
    public void run() {
        // Clears the suspension so the board acts again, restarts services and menu music, then
        // removes the pause panel.
        screen.gameState.suspended = false;
        GameContext.services.begin();
        GameHelper.playMusic(Assets.menuMusic);
        group.remove();
    }
}
