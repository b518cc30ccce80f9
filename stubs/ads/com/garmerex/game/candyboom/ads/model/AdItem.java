// Stand-in for the ad service: one promo entry of the ad config.
package com.garmerex.game.candyboom.ads.model;

/** A promoted app: its package name (key) and the name of its promo image. */
public class AdItem {
    public String key;
    public String imageName;

    public AdItem(String key, String imageName) {
        this.key = key;
        this.imageName = imageName;
    }
}
