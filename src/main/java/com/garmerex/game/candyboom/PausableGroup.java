package com.garmerex.game.candyboom;

import com.badlogic.gdx.scenes.scene2d.Group;

public class PausableGroup extends Group {
    GameState game;

    public PausableGroup(GameState game) {
        this.game = game;
    }

    @Override
    public void act(float delta) {
        // While the game is paused, child actions and animations freeze until the flag clears.
        if (!game.paused) {
            super.act(delta);
        }
    }
}
