/*
 * Robolectric tests for the home screen. They cover the favourite-albums grid built from a seeded
 * media store, the buttons that open other screens, and the exit dialog with its rating controls.
 * They also check that ads appear only under the free flag and walk through the remove-ads
 * purchase. Each test starts home with Launcher.start(true), reads launched activities one at a
 * time through next(), and uses settle to wait for background work.
 */
package com.obbeza.vidplayer.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.os.Environment;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import app.ads.manager.AdManager;
import app.resources.model.AudioFile;
import app.utils.MusicUtils;

import c.b.a.a.d_2;
import c.b.a.a.s;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.bumptech.glide.request.Request;
import com.obbeza.vidplayer.Launcher;
import com.obbeza.vidplayer.R;
import com.obbeza.vidplayer.Utils.ApplicationClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * JSON for the in-app remove-ads product; the purchase tests register it with addSkuDetails.
     */
    static final String SKU = "{\"productId\":\"video_remove_ads\",\"type\":\"inapp\"}";
    /**
     * The rate text plus the five star images of the exit dialog; every one of them must behave as
     * a rate button.
     */
    static final int[] RATE = {R.id.txtrate, R.id.img_rate_1, R.id.img_rate_2, R.id.img_rate_3, R.id.img_rate_4, R.id.img_rate_5};

    @Before
    public void setUp() {
        d_2.reset();
    }

    /**
     * Takes the oldest activity intent not yet read from the application's started list, or null
     * when none is left, so each call sees the next launch.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Polls the condition every 10 ms, idling the main looper between checks, for at most 3000
     * rounds (about 30 seconds). On timeout it returns quietly and leaves the failure to the
     * assertion that follows.
     */
    static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Only the id carries a real value; title, paths and numbers are left empty or zero.
     */
    static void favourite(long songId) {
        ApplicationClass.getInstance().getFavorites().addSong(new AudioFile(songId, "", "", 0, "", 0, "", 0, 0));
    }

    @Test
    public void favouriteAlbumsShowWithArtOpenTracksAndReloadOnResume() throws Exception {
        Launcher.registerMediaStore();
        Launcher.mediaFile("Music/a.mp3", "album", "Blue", "artist", "Ann");
        Launcher.mediaFile("Music/b.mp3", "album", "Red", "artist", "Bob");
        Launcher.mediaFile("Music/c.mp3", "album", "Gold", "artist", "Cy");
        // A 4x4 PNG is served as the art for album 1, so Glide has a real image to decode for the
        // first card.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(MusicUtils.albumArtUri(1), new ByteArrayInputStream(png.toByteArray()));
        // Favouriting song 1 puts album Blue by Ann on the grid, and it is the only album shown at
        // first.
        favourite(1);
        HomeActivity home = (HomeActivity) Launcher.start(true);
        settle(() -> home.adapter.getItemCount() > 0);
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("Blue", "Ann"), Launcher.texts(grid));
        View card = grid.getChildAt(0);
        // Glide keeps its request as a tag on the image view; waiting until it stops running and
        // then checking that it completed proves the art loaded rather than failed.
        Request art = (Request) card.findViewById(R.id.gridViewImage).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        settle(() -> !art.isRunning());
        assertTrue(art.isComplete());
        card.performClick();
        // The tracks screen must receive the album title and artist as its header, ALBUMS as the
        // source and album id 1 as the selection.
        Intent tracks = next();
        assertEquals(TracksSubActivity.class.getName(), tracks.getComponent().getClassName());
        assertEquals(Arrays.asList("Blue", "Ann", "ALBUMS", 1L), Arrays.asList(tracks.getStringExtra("HEADER_TITLE"),
                tracks.getStringExtra("HEADER_SUB_TITLE"), tracks.getStringExtra("FROM_WHERE"), tracks.getLongExtra("SELECTION_VALUE", 0)));
        // Song 3 is c.mp3, whose album Gold must appear after the pause and resume, which shows
        // the grid reloads on resume and not only on create.
        favourite(3);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        settle(() -> home.adapter.getItemCount() > 1);
        assertEquals(Arrays.asList("Blue", "Ann", "Gold", "Cy"), Launcher.texts(grid));
    }

    @Test
    public void buttonsOpenTheirScreens() {
        Activity home = Launcher.start(true);
        // Buttons and expected screens are paired by index.
        int[] buttons = {R.id.btn_audio, R.id.btn_video, R.id.btn_whatsapp, R.id.btn_setting};
        Class<?>[] screens = {MainSongActivity.class, MainActivity.class, WhatsappStatusActivity.class, SettingActivity.class};
        for (int i = 0; i < 4; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
    }

    @Test
    public void exitDialogRatesCancelsAndExits() {
        HomeActivity home = (HomeActivity) Launcher.start(true);
        // Each pass reopens the dialog with back, because every rate control closes it.
        for (int id : RATE) {
            home.onBackPressed();
            home.exitDialog.findViewById(id).performClick();
            assertEquals("market://details?id=com.obbeza.vidplayer", next().getDataString());
            assertFalse(home.exitDialog.isShowing());
        }
        // Cancel must only close the dialog, while exit finishes the activity.
        home.onBackPressed();
        home.exitDialog.findViewById(R.id.txtcancel).performClick();
        assertFalse(home.exitDialog.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        home.exitDialog.findViewById(R.id.txtexit).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void rateFallsBackToTheWebPageWithoutAStoreApp() {
        HomeActivity home = (HomeActivity) Launcher.start(true);
        // With activity checking on, starting an intent that no registered activity resolves fails
        // as it would on a device, so the store intent cannot open.
        shadowOf(home.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("com.browser", "com.browser.Web");
        // Registers a browser that handles only http VIEW intents, so the app's fallback to the
        // web page is the one launch that succeeds.
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(browser, web);
        for (int id : RATE) {
            home.onBackPressed();
            home.exitDialog.findViewById(id).performClick();
            assertEquals("http://play.google.com/store/apps/details?id=com.obbeza.vidplayer", next().getDataString());
        }
    }

    @Test
    public void adsShowOnlyUntilPurchased() throws Exception {
        // One status image file is created so the status list has a row to open in the last step.
        File status = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses/a.jpg");
        status.getParentFile().mkdirs();
        status.createNewFile();
        // ad runs 1 then 0: first under the free flag, where each screen should show its ads, then
        // under purchase, where every count must be 0.
        for (int ad = 1; ad >= 0; ad--) {
            AdManager.setFlag(ad == 1 ? "free" : "purchase");
            HomeActivity home = (HomeActivity) Launcher.start(true);
            assertEquals(ad, ads(home.getWindow()));
            home.onBackPressed();
            assertEquals(ad, ads(home.exitDialog.getWindow()));
            home.findViewById(R.id.btn_video).performClick();
            // The video screen carries two ads, so its expected count is 2 * ad.
            assertEquals(2 * ad, ads(Launcher.follow(next()).getWindow()));
            home.findViewById(R.id.btn_whatsapp).performClick();
            ((RecyclerView) Launcher.follow(next()).findViewById(R.id.rvReceived)).getChildAt(0).findViewById(R.id.ivWhatspp).performClick();
            assertEquals(ad, ads(Launcher.follow(next()).getWindow()));
        }
    }

    /**
     * Counts the texts collected from the window's views that equal Ad exactly.
     */
    static int ads(Window window) {
        return Collections.frequency(Launcher.texts(window.getDecorView()), "Ad");
    }

    @Test
    public void removeAdsBuysTheProductAndThanksOnceAcknowledged() throws Exception {
        d_2.addSkuDetails(SKU);
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        // Response code 0 together with a buy intent lets the purchase start; the pending intent
        // only needs to exist.
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
        d_2.setBuyIntentResult(answer);
        HomeActivity home = (HomeActivity) Launcher.start(true);
        // The product list loaded when home starts holds the registered product.
        assertEquals("video_remove_ads", home.skuDetailsList.get(0).a());
        home.findViewById(R.id.la_ads).performClick();
        Intent proxy = next();
        // Buying goes through ProxyBillingActivity, which must receive the buy intent.
        assertEquals(ProxyBillingActivity.class.getName(), proxy.getComponent().getClassName());
        assertNotNull(proxy.getParcelableExtra("BUY_INTENT"));
        // Two purchases are reported, an ordinary one and one with purchaseState 4. Only the
        // ordinary one must be acknowledged and thanked for, even though it comes second in the
        // list.
        Purchase bought = d_2.addPurchase("{\"purchaseToken\":\"t1\",\"acknowledged\":false}");
        Purchase pending = d_2.addPurchase("{\"purchaseToken\":\"t2\",\"purchaseState\":4,\"acknowledged\":false}");
        ((d_2) home.billingClient).d.b.a.a(s.l, Arrays.asList(pending, bought));
        assertTrue(bought.c.getBoolean("acknowledged"));
        assertFalse(pending.c.getBoolean("acknowledged"));
        assertEquals("Purchase Successful", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removeAdsBuysNothingWithoutProductOrWhenRefused() throws Exception {
        // With no product registered, tapping remove ads starts nothing.
        HomeActivity home = (HomeActivity) Launcher.start(true);
        home.findViewById(R.id.la_ads).performClick();
        assertNull(next());
        // With the product registered but no buy result set, tapping still starts nothing.
        d_2.addSkuDetails(SKU);
        home = (HomeActivity) Launcher.start(true);
        home.findViewById(R.id.la_ads).performClick();
        assertNull(next());
    }
}
