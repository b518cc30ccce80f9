/*
 * Holds the PromoBanner it was made for and answers every click on its view with that banner's
 * dismiss, with no other effect.
 */
package com.garmerex.game.candyboom.ads.ui;

import android.view.View;

/** The X button of the promo dialog: closes it. */
class CloseClickListener implements View.OnClickListener {
    final PromoBanner banner;

    CloseClickListener(PromoBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        banner.dismiss();
    }
}
