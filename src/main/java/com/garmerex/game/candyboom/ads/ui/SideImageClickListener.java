/*
 * Works the same as the main image listener, but builds the store page from banner.sideKey. The
 * click starts an ACTION_VIEW intent from banner.activity and then dismisses the banner.
 */
package com.garmerex.game.candyboom.ads.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The side image and its footer: opens the store page of the app in the side slot
 * (banner.sideKey) and closes the dialog.
 */
class SideImageClickListener implements View.OnClickListener {
    final PromoBanner banner;

    SideImageClickListener(PromoBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        // The intent's data is the store page address followed by sideKey, which AdsTest compares
        // with the configured promo keys.
        banner.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + banner.sideKey)));
        banner.dismiss();
    }
}
