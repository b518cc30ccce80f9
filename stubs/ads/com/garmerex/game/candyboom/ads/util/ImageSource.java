// Stand-in for the ad service: where promo images are cached on the device.
package com.garmerex.game.candyboom.ads.util;

import com.garmerex.game.candyboom.ads.AdHelper;

import java.io.File;

/** Maps an image url to its file in the app's cache folder. Nothing is downloaded. */
public class ImageSource {

    /** The cache file for url, named from it: "http://h/a.png" gives "http___h_a.png". */
    public static String getCachedPath(String url) {
        return new File(AdHelper.context.getCacheDir(), url.replaceAll("[^A-Za-z0-9.]", "_")).getPath();
    }
}
