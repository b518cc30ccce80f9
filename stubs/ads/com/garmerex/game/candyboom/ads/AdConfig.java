// Stand-in for the ad service: ad settings, filled from the local config file by AdHelper.onLaunch.
package com.garmerex.game.candyboom.ads;

/** Values taken from the ad config; the defaults hold until a config file is read. */
public class AdConfig {
    /** Ad unit id shown by the banner stand-in. */
    public static String interstitialAdUnitId = "stand-in-unit";
    /** Prefix joined to each promo's image name to form its image url. */
    public static String imageBaseUrl = "";
}
