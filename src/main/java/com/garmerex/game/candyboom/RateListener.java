/*
 * Rate button: when the running libGDX application is an Android Activity, it asks AdHelper to
 * show an interstitial; on other backends nothing happens.
 */
package com.garmerex.game.candyboom;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.garmerex.game.candyboom.common.Callback;
import com.garmerex.game.candyboom.ads.AdHelper;

class RateListener extends Callback {
    final MenuScreen menu;

    RateListener(MenuScreen menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        if (Gdx.app instanceof Activity) {
            AdHelper.showInterstitial((Activity) Gdx.app);
        }
    }
}
