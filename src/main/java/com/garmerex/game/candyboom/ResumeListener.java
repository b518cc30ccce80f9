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
        // Clears the pause so the board and the clock go on, shows the banner again, restarts the
        // level's music, then removes the pause panel.
        screen.gameState.paused = false;
        GameContext.services.showBanner();
        GameHelper.playMusic(Assets.bgMusic);
        group.remove();
    }
}
