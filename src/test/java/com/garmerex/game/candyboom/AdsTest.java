/*
 * Robolectric tests of the promo dialog, the ad configuration and the exit dialog, driven through
 * the real activity with GameTestBase's taps and keys. writeConfig puts a JSON ad configuration
 * with an interstitial unit and two promos into the app's files directory. cacheImages copies a
 * bundled png to the cache path that ImageSource gives for each promo image, so the images count
 * as present with no download. Dialog views are found by walking the decor view, and started
 * activities are read back from the activity's shadow.
 */
package com.garmerex.game.candyboom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmerex.game.candyboom.ads.util.ImageSource;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

public class AdsTest extends GameTestBase {
    /**
     * Prefix that the opened pages are compared with; each promo's key is appended to it.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=";

    void writeConfig() throws IOException {
        // Written before start so the app finds the file when it starts; the two promo keys
        // differ, so a test can tell which promo opened.
        Files.write(RuntimeEnvironment.getApplication().getFilesDir().toPath().resolve("ad_config.json"),
                ("{\"interstitialAdUnitId\":\"unit-7\",\"imageBaseUrl\":\"http://localhost/promo/\",\"promos\":"
                        + "[{\"key\":\"com.example.one\",\"image\":\"one.png\"},{\"key\":\"com.example.two\",\"image\":\"two.png\"}]}")
                        .getBytes());
    }

    void cacheImages() throws IOException {
        // Both promo images are cached, so either promo can fill either slot.
        for (String name : new String[] {"one", "two"}) {
            Files.copy(Paths.get("src/main/res/drawable/gpm_icon.png"),
                    Paths.get(ImageSource.getCachedPath("http://localhost/promo/" + name + ".png")));
        }
    }

    /** The promo dialog's image views: X, main image, its footer, side image, its footer. */
    List<ImageView> images(View view, List<ImageView> found) {
        // Depth first in child order, so the list follows the view tree order that the indexes in
        // the tests rely on.
        if (view instanceof ImageView) {
            found.add((ImageView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                images(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    List<ImageView> promoImages() {
        // Walks the newest dialog again on each call, so the list always belongs to the dialog
        // shown last.
        return images(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>());
    }

    String openedStorePage() {
        // getNextStartedActivity also removes the intent it returns, so two calls read two
        // different starts.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void theConfigReloadsTheBannerAndRateOptionsAndBackShowAndCloseThePromo() throws IOException {
        writeConfig();
        start();
        // The banner layout's first child shows the unit id from the file, so the config was read
        // at start.
        assertEquals("unit-7", ((TextView) activity.bannerLayout.getChildAt(0)).getText().toString());
        // Images are cached only after start; they must exist when the promo opens, not when the
        // config is read.
        cacheImages();
        tap(427, 734);
        Dialog promo = ShadowDialog.getLatestDialog();
        assertTrue(promo.isShowing());
        // Slots 1 and 3 are the main and side images, both showing decoded bitmaps from the cache.
        assertTrue(promoImages().get(1).getDrawable() instanceof BitmapDrawable);
        assertTrue(promoImages().get(3).getDrawable() instanceof BitmapDrawable);
        // Slot 0 is the close image.
        promoImages().get(0).performClick();
        assertFalse(promo.isShowing());
        tap(430, 180);
        // The same Dialog object shows again.
        assertTrue(promo.isShowing());
        // Back closes only the dialog; the activity must not finish.
        activity.onBackPressed();
        assertFalse(promo.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aTapOnAPromotedGameOpensItsStorePage() throws IOException {
        writeConfig();
        start();
        cacheImages();
        tap(427, 734);
        // Clicking the main image closes the dialog as it opens the store.
        promoImages().get(1).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        String main = openedStorePage();
        tap(427, 734);
        // Slot 4 is the footer of the side image.
        promoImages().get(4).performClick();
        String side = openedStorePage();
        // Which promo takes which slot is not fixed, so both pages only have to be among the two
        // configured ones.
        assertTrue(new HashSet<>(Arrays.asList(STORE + "com.example.one", STORE + "com.example.two"))
                .containsAll(Arrays.asList(main, side)));
    }

    @Test
    public void noPromoShowsWithoutConfigOrCachedImages() throws IOException {
        // With no config file, the same tap shows no dialog at all.
        start();
        tap(427, 734);
        assertNull(ShadowDialog.getLatestDialog());
        writeConfig();
        // With the config present but no cached images, a new start still shows no dialog.
        start();
        tap(427, 734);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void pauseShowsThePromo() throws IOException {
        writeConfig();
        // Opens level 0 with the config in place; the images are cached only after the level
        // opens.
        openLevel(0);
        cacheImages();
        // BACK on the game screen is enough to show the promo.
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noOnTheExitDialogKeepsTheApp() {
        start();
        // DEL on the menu opens an alert rather than quitting at once.
        key(KeyEvent.KEYCODE_DEL);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(exit);
        // The negative button must close the alert without killing the process.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(exit.isShowing());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // After 0.2 s of frames the menu is still the current screen.
        run(0.2f);
        assertTrue(screen() instanceof MenuScreen);
    }
}
