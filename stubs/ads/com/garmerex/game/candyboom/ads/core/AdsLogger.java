// Stand-in for the ad service: logging for the ad classes.
package com.garmerex.game.candyboom.ads.core;

import android.util.Log;

/** Debug logging for the ad classes. */
public class AdsLogger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
