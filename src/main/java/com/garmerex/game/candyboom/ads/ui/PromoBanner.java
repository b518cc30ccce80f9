/*
 * Builds and fills a two-tile promotional dialog with a framed area that can hold the shared ad
 * view from AdHelper, and two image tiles that each have a footer button. buildLayout creates all
 * views once, and tryShow writes into them, so buildLayout must run first. tryShow attaches the
 * shared ad view, puts the cached ad image in the main tile, and then walks the repository's ads
 * until both tiles hold distinct keys. adIndex and bannerIndex are static and shared by every
 * instance, so the ad rotation and the background choice carry over from one banner to the next.
 */
package com.garmerex.game.candyboom.ads.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garmerex.game.candyboom.R;
import com.garmerex.game.candyboom.ads.AppPrefs;
import com.garmerex.game.candyboom.ads.AdHelper;
import com.garmerex.game.candyboom.ads.model.AdItem;
import com.garmerex.game.candyboom.ads.util.BitmapLoader;
import com.garmerex.game.candyboom.ads.util.ImageSource;

import java.util.List;

public class PromoBanner extends AdBase {
    /**
     * Start point for the repository walk, from 6 to 8. It is static and advances on each visited
     * ad, so the next show begins where the previous walk stopped.
     */
    private static int adIndex = random.nextInt(3) + 6;
    private static int startOffset = random.nextInt(3);
    /**
     * Picks the background drawable modulo the length of the inherited resource array, and
     * persists across instances.
     */
    private static int bannerIndex = 0;

    private ImageView mainImage;
    private ImageView sideImage;
    private ImageView mainFooter;
    private ImageView sideFooter;
    private ImageView closeButton;
    private RelativeLayout background;
    private LinearLayout adContainer;
    private LinearLayout row;
    private LinearLayout leftColumn;
    private LinearLayout rightColumn;
    private float scaleX = 1;
    private float scaleY = 1;
    private int adWidth = 305;
    private int adHeight = 255;
    /**
     * Each flag is set when its tile got a bitmap during the current tryShow, and is cleared at
     * the start of every show.
     */
    private boolean mainLoaded = false;
    private boolean sideLoaded = false;
    /**
     * The key of each tile's ad is kept so that the side tile is only filled with a key different
     * from mainKey.
     */
    String mainKey;
    String sideKey;

    public PromoBanner(Activity activity) {
        super(activity);
    }

    private void bindClickListeners() {
        // The image and footer of a column share one listener, so either view triggers the same
        // handler for that tile.
        closeButton.setOnClickListener(new CloseClickListener(this));
        MainImageClickListener mainImgLs = new MainImageClickListener(this);
        mainImage.setOnClickListener(mainImgLs);
        mainFooter.setOnClickListener(mainImgLs);

        SideImageClickListener sideLs = new SideImageClickListener(this);
        sideImage.setOnClickListener(sideLs);
        sideFooter.setOnClickListener(sideLs);
    }


    protected void buildLayout() {
        // The scale factors compare the shorter and longer screen sides to 480 and 800 whatever
        // the orientation. For example, a 720x1280 screen gives scaleX 1.5 and scaleY 1.6, making
        // the close button 60 by 69 pixels.
        scaleX = (float) Math.min(AppPrefs.screenWidth, AppPrefs.screenHeight) / 480;
        scaleY = (float) Math.max(AppPrefs.screenWidth, AppPrefs.screenHeight) / 800;

        // These sizes are in dp and converted by density. At density 2 the ad area is 610x510
        // pixels and the banner is 630x780.
        adWidth = (int) (305.0 * AppPrefs.density);
        adHeight = (int) (255.0 * AppPrefs.density);
        int bannerWidth = (int) (315.0 * AppPrefs.density);
        int bannerHeight = (int) (390.0 * AppPrefs.density);

        rootLayout = new RelativeLayout(activity);
        background = new RelativeLayout(activity);

        RelativeLayout.LayoutParams backgroundLayoutParams = new RelativeLayout.LayoutParams(
                bannerWidth, bannerHeight);
        background.setBackgroundResource(backgroundResIds[bannerIndex % backgroundResIds.length]);
        // The ids 100, 101 and 105 are anchors for the ABOVE and BELOW rules that stack the close
        // button, ad area and tile row, so changing an id means changing the rule that refers to
        // it.
        background.setId(100);
        backgroundLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.addView(background, backgroundLayoutParams);

        closeButton = new ImageView(activity);
        RelativeLayout.LayoutParams closeButtonLayoutParams = new RelativeLayout.LayoutParams((int) (40 * scaleX),
                (int) (46 * scaleX));
        closeButtonLayoutParams.addRule(RelativeLayout.ABOVE, 100);
        closeButtonLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 100);
        // The negative margins pull the close button down and right, so it overlaps the frame's
        // top-right corner instead of sitting fully above it.
        closeButtonLayoutParams.rightMargin = (int) (-15 * scaleX);
        closeButtonLayoutParams.bottomMargin = (int) (-15 * scaleY);
        closeButton.setImageResource(R.drawable.gpm_x);
        closeButton.setBackgroundColor(Color.TRANSPARENT);
        closeButton.setId(101);
        rootLayout.addView(closeButton, closeButtonLayoutParams);

        adContainer = new LinearLayout(activity);
        // The container is 5 pixels larger each way than the adWidth by adHeight view that
        // attachCachedAd later puts in it.
        RelativeLayout.LayoutParams adContainerLayoutParam = new RelativeLayout.LayoutParams(adWidth + 5,
                adHeight + 5);
        adContainerLayoutParam.topMargin = (int) (5 * scaleY);
        adContainerLayoutParam.addRule(RelativeLayout.BELOW, 101);
        adContainerLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adContainer.setId(105);
        rootLayout.addView(adContainer, adContainerLayoutParam);

        row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams rowLayoutParam = new RelativeLayout.LayoutParams(bannerWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rowLayoutParam.addRule(RelativeLayout.BELOW, 105);
        rowLayoutParam.topMargin = (int) (1.5f * scaleY);
        rowLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        row.setBackgroundColor(Color.TRANSPARENT);
        rootLayout.addView(row, rowLayoutParam);

        int padding = (int) (1.5 * AppPrefs.density);

        leftColumn = new LinearLayout(activity);
        leftColumn.setOrientation(LinearLayout.VERTICAL);
        leftColumn.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams leftColumnLayoutParam = new LinearLayout.LayoutParams(
                (int) (150.0 * AppPrefs.density), ViewGroup.LayoutParams.WRAP_CONTENT);

        mainImage = new ImageView(activity);
        LinearLayout.LayoutParams mainImgLayoutParam = new LinearLayout.LayoutParams(
                (int) (150.0 * AppPrefs.density), (int) (100.0 * AppPrefs.density));
        mainImage.setPadding(padding, padding, padding, padding);
        mainImage.setBackgroundColor(Color.TRANSPARENT);
        mainImage.setTag(clickTag);
        leftColumn.addView(mainImage, mainImgLayoutParam);

        mainFooter = new ImageView(activity);
        mainFooter.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams mainFooterLayoutParam = new LinearLayout.LayoutParams(
                (int) (150.0 * AppPrefs.density), (int) (25.0 * AppPrefs.density));
        mainFooter.setPadding(padding, padding, padding, padding);
        mainFooter.setImageResource(R.drawable.gpm_playnow_yellow);
        mainFooter.setBackgroundColor(Color.TRANSPARENT);
        mainFooter.setTag(clickTag);
        leftColumn.addView(mainFooter, mainFooterLayoutParam);

        row.addView(leftColumn, leftColumnLayoutParam);

        rightColumn = new LinearLayout(activity);
        rightColumn.setOrientation(LinearLayout.VERTICAL);
        rightColumn.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams rightColumnLayoutParam = new LinearLayout.LayoutParams(
                (int) (150.0 * AppPrefs.density), ViewGroup.LayoutParams.WRAP_CONTENT);

        sideImage = new ImageView(activity);
        LinearLayout.LayoutParams sideImgLayoutParam = new LinearLayout.LayoutParams(
                (int) (150.0 * AppPrefs.density), (int) (100.0 * AppPrefs.density));
        sideImage.setPadding(padding, padding, padding, padding);
        sideImage.setBackgroundColor(Color.TRANSPARENT);
        sideImage.setTag(clickTag);
        rightColumn.addView(sideImage, sideImgLayoutParam);

        sideFooter = new ImageView(activity);
        sideFooter.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams sideFooterLayoutParam = new LinearLayout.LayoutParams(
                (int) (150.0 * AppPrefs.density), (int) (25.0 * AppPrefs.density));
        sideFooter.setPadding(padding, padding, padding, padding);
        sideFooter.setImageResource(R.drawable.gpm_playnow_yellow);
        sideFooter.setBackgroundColor(Color.TRANSPARENT);
        sideFooter.setTag(clickTag);
        rightColumn.addView(sideFooter, sideFooterLayoutParam);

        row.addView(rightColumn, rightColumnLayoutParam);

        // Listeners are bound only after all the views they reference have been created.
        bindClickListeners();
        setContentView(rootLayout);
    }

    @Override
    protected boolean tryShow(int type) {
        boolean shown = false;
        // Nothing is shown unless the shared ad view could be placed. Both tile flags are reset so
        // that a fill from an earlier show cannot count.
        if (canShow && attachCachedAd()) {
            mainLoaded = false;
            sideLoaded = false;

            loadCachedAd(2);
            // A non-null key and image URL let the cached image take the main tile first. If its
            // bitmap fails to load, the repository walk fills the main tile instead.
            if (cachedKey != null && cachedImageUrl != null) {
                Bitmap image = BitmapLoader.load(ImageSource.getCachedPath(cachedImageUrl));
                if (image != null) {
                    mainImage.setImageBitmap(image);
                    mainKey = cachedKey;
                    mainLoaded = true;
                }
            }

            // The show succeeds only when both tiles are filled. Otherwise tryFallback gets a
            // second chance, and in this class it returns false.
            shown = loadAdsFromRepository();
            if (!shown) {
                shown = tryFallback();
            }
            // The background advances only after a successful show.
            if (shown) {
                rotateBackground();
            }
        }
        return shown;
    }

    @Override
    protected void reset() {
        // Clears the show counter before the inherited reset runs.
        showCount = 0;
        super.reset();
    }

    protected boolean attachCachedAd() {
        boolean attached = false;
        // The ad view is used only when AdHelper holds one and its state is 1. A view can have
        // only one parent, so it is removed from any other container before being added here.
        if (AdHelper.adView != null && AdHelper.adState == 1) {
            LinearLayout.LayoutParams pars = new LinearLayout.LayoutParams(adWidth, adHeight);
            ViewGroup parent = ((ViewGroup) AdHelper.adView.getParent());
            if (parent == null) {
                adContainer.addView(AdHelper.adView, pars);
                attached = true;
            } else if (parent != adContainer) {
                parent.removeView(AdHelper.adView);
                adContainer.addView(AdHelper.adView, pars);
                attached = true;
            } else {
                // The view is already inside adContainer, and adding it again would throw, so it
                // simply counts as attached.
                attached = true;
            }
        }
        return attached;
    }

    protected boolean loadAdsFromRepository() {
        boolean loaded = false;
        Bitmap image;
        List<AdItem> ads = repository.getAds();

        // With an empty list, len is 0, the loop never runs, no modulo by zero occurs, and the
        // result is false.
        int len = ads.size();
        for (int i = 0; i < len; i++) {
            // The loop visits each ad at most once, starting from adIndex. With 4 ads and adIndex
            // 6 the order is 2, 3, 0, 1, and each visit advances adIndex.
            AdItem ai = ads.get((adIndex++) % len);

            String key = ai.key;
            // Ads with an empty key, or that the repository reports as unavailable, are skipped.
            if (!TextUtils.isEmpty(key) && repository.isAvailable(key, context)) {
                String src = getImageUrl(ai.imageName, 2);
                image = BitmapLoader.load(ImageSource.getCachedPath(src));

                // The else-if belongs to the inner check, so a null bitmap leaves both tiles
                // untouched. A loaded ad with the same key as mainKey is also ignored.
                if (image != null)
                    if (!mainLoaded) {
                        mainImage.setImageBitmap(image);
                        mainLoaded = true;
                        mainKey = key;
                    } else if (!key.equals(mainKey)) {
                        sideImage.setImageBitmap(image);
                        sideLoaded = true;
                        sideKey = key;
                    }
            }

            // The loop stops as soon as both tiles are filled. If the list runs out first, the
            // result stays false even when the main tile was filled.
            if (sideLoaded && mainLoaded) {
                loaded = true;
                break;
            }

        }

        return loaded;
    }

    protected boolean tryFallback() {
        return false;
    }

    protected void rotateBackground() {
        // bannerIndex is advanced before it is used, so each successful show moves to the next
        // resource in the array, wrapping with the modulo.
        bannerIndex++;
        background.setBackgroundResource(backgroundResIds[bannerIndex % backgroundResIds.length]);
        AppPrefs.incrementAdCur();
        AppPrefs.incrementAdCur();
    }
}
