// Stand-in for the ad service: base of the promo dialogs.
package com.garmerex.game.candyboom.ads.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.RelativeLayout;

import com.garmerex.game.candyboom.R;
import com.garmerex.game.candyboom.ads.AdConfig;
import com.garmerex.game.candyboom.ads.AppPrefs;
import com.garmerex.game.candyboom.ads.model.AdItem;
import com.garmerex.game.candyboom.ads.model.AdRepository;

import java.util.List;
import java.util.Random;

/**
 * A title-less dialog that builds its layout on first use and shows only when the subclass can
 * fill it (tryShow). Subclass field initializers run after this constructor, so nothing here may
 * depend on them.
 */
public abstract class AdBase extends Dialog {
    protected static Random random = new Random();

    protected Activity activity;
    protected Context context;
    protected RelativeLayout rootLayout;
    protected int[] backgroundResIds = {R.drawable.gpm_dialog_blue_bg, R.drawable.gpm_dialog_gray_bg};
    protected Object clickTag = "promo";
    protected boolean canShow = true;
    protected String cachedKey;
    protected String cachedImageUrl;
    protected int showCount;
    protected AdRepository repository = new AdRepository();

    public AdBase(Activity activity) {
        super(activity);
        this.activity = activity;
        this.context = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Creates the views and sets them as the content. Called once, before the first tryShow. */
    abstract protected void buildLayout();

    /** Fills the views for an ad of the given type; true when there is something to show. */
    abstract protected boolean tryShow(int type);

    /** Builds the layout on first use, then shows the dialog if tryShow fills it. */
    public void showAd(int type) {
        if (rootLayout == null) {
            buildLayout();
        }
        if (tryShow(type)) {
            showCount++;
            show();
        }
    }

    /** Takes the promo at the ad cursor (modulo the list size); both fields are null for no promos. */
    protected void loadCachedAd(int type) {
        List<AdItem> ads = repository.getAds();
        if (ads.isEmpty()) {
            cachedKey = null;
            cachedImageUrl = null;
            return;
        }
        AdItem item = ads.get(AppPrefs.getAdCur() % ads.size());
        cachedKey = item.key;
        cachedImageUrl = getImageUrl(item.imageName, type);
    }

    /** The url of a promo image; the type does not change it. */
    protected String getImageUrl(String imageName, int type) {
        return AdConfig.imageBaseUrl + imageName;
    }

    /** Forgets the cached promo. */
    protected void reset() {
        cachedKey = null;
        cachedImageUrl = null;
    }
}
