// Stand-in for the ad service: loads cached promo images.
package com.garmerex.game.candyboom.ads.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class BitmapLoader {

    /** The decoded image, or null when the file is absent. */
    public static Bitmap load(String path) {
        return new File(path).exists() ? BitmapFactory.decodeFile(path) : null;
    }
}
