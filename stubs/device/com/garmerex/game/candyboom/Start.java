package com.garmerex.game.candyboom;

import org.junit.Test;

/**
 * The start command (README): starts MainActivity on the device stand-in, runs the game loop for
 * three seconds and prints what the screen shows.
 */
public class Start extends DeviceHost {
    @Test
    public void startAndShow() {
        start();
        run(3);
        System.out.print(describe());
    }
}
