// Stand-in for the ad service: the promo list read from the ad config.
package com.garmerex.game.candyboom.ads.model;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/** The promo list that AdHelper fills from the ad config. */
public class AdRepository {
    public static final List<AdItem> ads = new ArrayList<AdItem>();

    public List<AdItem> getAds() {
        return ads;
    }

    /** True when the promoted game is not installed yet. */
    public boolean isAvailable(String key, Context context) {
        try {
            context.getPackageManager().getPackageInfo(key, 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }
}
