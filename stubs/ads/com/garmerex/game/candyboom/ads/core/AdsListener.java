// Stand-in for the ad service: receiver of ad config changes.
package com.garmerex.game.candyboom.ads.core;

import org.json.JSONObject;

/** Told when a new ad config has been read. May be called on any thread. */
public interface AdsListener {
    void onConfigChanged(JSONObject config);
}
