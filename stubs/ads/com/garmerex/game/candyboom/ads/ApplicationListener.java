// Stand-in for the ad service: the application class that the manifest names.
package com.garmerex.game.candyboom.ads;

import android.app.Application;

import com.garmerex.game.candyboom.ads.core.AdsLogger;

/** Application class; the game calls onExit() just before it ends the process. */
public class ApplicationListener extends Application {

    /** Called right before the process is killed. The stand-in has nothing to flush, so it only logs. */
    public void onExit() {
        AdsLogger.log("Ads.App", "process ending");
    }
}
