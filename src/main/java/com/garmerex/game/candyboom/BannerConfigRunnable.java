/*
 * Run through runOnUiThread when the ad configuration changes, so the banner reload happens on the
 * Android UI thread. It logs the change and then loads a banner into the activity's banner layout.
 */
package com.garmerex.game.candyboom;

import com.garmerex.game.candyboom.ads.AdConfig;
import com.garmerex.game.candyboom.ads.AdHelper;
import com.garmerex.game.candyboom.ads.core.AdsLogger;

class BannerConfigRunnable implements Runnable {
	
	 final MainActivity activity;
	 
	BannerConfigRunnable(final MainActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void run() {
		AdsLogger.log("Ads.Banner", "configureChanged,ad unit id:"+AdConfig.interstitialAdUnitId);
		AdHelper.loadBanner(this.activity, activity.bannerLayout);
	}

}
