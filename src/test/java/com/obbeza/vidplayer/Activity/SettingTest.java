/*
 * Opens the settings screen from Home and checks restoring and buying the ad-free product, as well
 * as which screen each entry starts. Before every test d_2 is reset and given HomeTest.SKU, so the
 * restore test begins with no purchase on record.
 */
package com.obbeza.vidplayer.Activity;

import static org.junit.Assert.*;

import app.ads.manager.AdManager;
import app.player.core.utils.PinLockStorage;

import c.b.a.a.d_2;
import c.b.a.a.s;

import com.android.billingclient.api.Purchase;
import com.obbeza.vidplayer.Launcher;
import com.obbeza.vidplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    SettingActivity settings;

    @Before
    public void setUp() throws Exception {
        d_2.reset();
        d_2.addSkuDetails(HomeTest.SKU);
        Launcher.start(true).findViewById(R.id.btn_setting).performClick();
        settings = (SettingActivity) Launcher.follow(HomeTest.next());
    }

    @Test
    public void restoreSaysNoPurchaseThenStoresTheRestoredOne() throws Exception {
        settings.findViewById(R.id.btnRestore).performClick();
        // Restoring with no purchase shows a toast and leaves the purchase state at free.
        assertEquals("You don't have any purchase", ShadowToast.getTextOfLatestToast());
        assertEquals("free", AdManager.getPurchaseState());
        // Once a purchase of video_remove_ads exists, the same button restores it and the state
        // becomes purchase.
        d_2.addPurchase("{\"productId\":\"video_remove_ads\",\"purchaseToken\":\"t1\"}");
        settings.findViewById(R.id.btnRestore).performClick();
        assertEquals("Restore Purchase Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("purchase", AdManager.getPurchaseState());
    }

    @Test
    public void billingClientLoadsTheProductAndAcknowledgesPurchases() throws Exception {
        // The first loaded product's a() must match the screen's productId.
        assertEquals(settings.productId, settings.skuDetailsList.get(0).a());
        // The purchase starts unacknowledged. Passing it with s.l through the chain reached from
        // billingClient must set acknowledged in its JSON and show the success toast.
        Purchase bought = d_2.addPurchase("{\"purchaseToken\":\"t1\",\"acknowledged\":false}");
        ((d_2) settings.billingClient).d.b.a.a(s.l, Collections.singletonList(bought));
        assertTrue(bought.c.getBoolean("acknowledged"));
        assertEquals("Purchase Successful", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void entriesOpenTheScreensNothingElseOpens() {
        // buttons and screens are parallel arrays: each button must start the screen at the same
        // index.
        int[] buttons = {R.id.btnVault, R.id.btnPinLock, R.id.btnChangePass, R.id.btnChangeQuestion, R.id.btnFavourite};
        Class<?>[] screens = {SetLockSuperPinActivity.class, SuperPinLockScreenActivity.class, ChangePassActivity.class,
                ChangeQuestionActivity.class, FavouriteActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            settings.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), HomeTest.next().getComponent().getClassName());
        }
        // With OneTime stored as 1, the vault entry opens PrivateActivity instead of
        // SetLockSuperPinActivity.
        PinLockStorage.saveValue(settings, "OneTime", "1");
        settings.findViewById(R.id.btnVault).performClick();
        assertEquals(PrivateActivity.class.getName(), HomeTest.next().getComponent().getClassName());
    }
}
