// Stand-in for the ad service: screen metrics and the promo cursor shared by the ad classes.
package com.garmerex.game.candyboom.ads;

/** Screen metrics set by AdHelper.init, and the cursor into the promo list. */
public class AppPrefs {
    public static int screenWidth;
    public static int screenHeight;
    public static float density = 1;

    private static int adCur = 0;

    /** Moves the promo cursor one item on. */
    public static void incrementAdCur() {
        adCur++;
    }

    /** The promo cursor; readers take it modulo the list size. */
    public static int getAdCur() {
        return adCur;
    }
}
