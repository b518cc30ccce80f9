// Stand-in for the ad service: the action behind the exit dialog's "Yes".
package com.garmerex.game.candyboom.ads.ui;

/** Runs when the player confirms quitting. */
public interface ExitCallback {
    void onConfirm();
}
