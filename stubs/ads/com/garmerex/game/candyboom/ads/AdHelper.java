// Stand-in for the ad service: the ad calls of the game, served by local views and dialogs.
package com.garmerex.game.candyboom.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmerex.game.candyboom.ads.core.AdsListener;
import com.garmerex.game.candyboom.ads.core.AdsLogger;
import com.garmerex.game.candyboom.ads.model.AdItem;
import com.garmerex.game.candyboom.ads.model.AdRepository;
import com.garmerex.game.candyboom.ads.ui.ExitCallback;
import com.garmerex.game.candyboom.ads.ui.PromoBanner;

import java.io.File;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Entry points the game calls for ads. Nothing goes to the network: the config that the real
 * service downloads is read from files/ad_config.json, and promo images from the cache folder
 * (see ImageSource). Dialogs are created and touched on the UI thread.
 */
public class AdHelper {
    /** The ad view that the promo dialog shows above its images. */
    public static View adView;
    /** 1 once adView is ready. */
    public static int adState = 0;
    /** The application's context, kept by init. */
    public static Context context;

    static AdsListener listener;
    static PromoBanner promo;
    static AlertDialog exitDialog;

    /** Records the screen metrics and keeps the activity as the listener of config changes. */
    public static void init(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        AppPrefs.screenWidth = dm.widthPixels;
        AppPrefs.screenHeight = dm.heightPixels;
        AppPrefs.density = dm.density;
        context = activity.getApplicationContext();
        listener = activity instanceof AdsListener ? (AdsListener) activity : null;
        promo = null;
        exitDialog = null;
    }

    public static void setup(Activity activity) {
    }

    /** Replaces the layout's content with a plain banner naming the current ad unit id. */
    public static void loadBanner(Activity activity, LinearLayout layout) {
        TextView banner = new TextView(activity);
        banner.setText(AdConfig.interstitialAdUnitId);
        layout.removeAllViews();
        layout.addView(banner);
    }

    public static void preloadAds(Activity activity) {
        adView = new View(activity);
        adState = 1;
    }

    /**
     * Reads files/ad_config.json if it is there, applies it and hands it to the listener. No file
     * leaves no promos; a malformed file is logged and changes nothing.
     */
    public static void onLaunch(Activity activity) {
        AdRepository.ads.clear();
        File file = new File(activity.getFilesDir(), "ad_config.json");
        if (!file.exists()) {
            return;
        }
        try (Scanner scanner = new Scanner(file, "UTF-8")) {
            JSONObject json = new JSONObject(scanner.useDelimiter("\\A").next());
            JSONArray promos = json.getJSONArray("promos");
            for (int i = 0; i < promos.length(); i++) {
                JSONObject item = promos.getJSONObject(i);
                AdRepository.ads.add(new AdItem(item.getString("key"), item.getString("image")));
            }
            AdConfig.interstitialAdUnitId = json.getString("interstitialAdUnitId");
            AdConfig.imageBaseUrl = json.getString("imageBaseUrl");
            listener.onConfigChanged(json);
        } catch (Exception e) {
            AdsLogger.log("Ads.Config", "cannot read " + file + ": " + e);
        }
    }

    public static void onStart(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
        onBackPressed(activity);
    }

    public static void showInterstitial(Activity activity) {
        showPromo(activity, 0);
    }

    public static void showWinAd(Activity activity) {
        showPromo(activity, 1);
    }

    public static void showPauseAd(Activity activity) {
        showPromo(activity, 2);
    }

    public static void showLoseAd(Activity activity) {
        showPromo(activity, 3);
    }

    /** On the UI thread, shows the promo dialog if both its slots can be filled. */
    static void showPromo(final Activity activity, final int type) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (promo == null) {
                    promo = new PromoBanner(activity);
                }
                promo.showAd(type);
            }
        });
    }

    /** On the UI thread, asks whether to quit: "Yes" runs the callback, "No" closes the dialog. */
    public static void showExitDialog(final Activity activity, final ExitCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                exitDialog = new AlertDialog.Builder(activity)
                        .setMessage("Quit the game?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.onConfirm();
                            }
                        })
                        .setNegativeButton("No", null)
                        .show();
            }
        });
    }

    /** Closes the open promo or exit dialog; returns whether one was closed. */
    public static boolean onBackPressed(Activity activity) {
        if (promo != null && promo.isShowing()) {
            promo.dismiss();
            return true;
        }
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
            return true;
        }
        return false;
    }
}
