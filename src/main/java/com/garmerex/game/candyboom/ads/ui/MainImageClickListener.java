/*
 * Turns a click into an ACTION_VIEW intent for the store details page of banner.mainKey, started
 * from banner.activity, then dismisses the banner. The key is appended as is to the store page
 * address.
 */
package com.garmerex.game.candyboom.ads.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The main image and its footer: opens the store page of the app in the main slot
 * (banner.mainKey) and closes the dialog.
 */
class MainImageClickListener implements View.OnClickListener {
    final PromoBanner banner;

    MainImageClickListener(PromoBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        // AdsTest reads this intent back and expects its data to be the store page address
        // followed by a configured promo key.
        banner.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + banner.mainKey)));
        banner.dismiss();
    }
}
