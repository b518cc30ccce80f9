package com.garmerex.game.candyboom;

import com.garmerex.game.candyboom.common.Callback;

class OptionsListener extends Callback {
    final MenuScreen menu;

    OptionsListener(MenuScreen menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        // Every tap asks the platform services for the interstitial.
        GameContext.services.showInterstitial();
    }
}
