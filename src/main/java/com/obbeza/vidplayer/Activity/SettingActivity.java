/*
 * Builds the settings screen. onCreate creates billingClient with SettingPurchasesUpdateListener
 * and starts it through d. When the callback's result has a equal to 0, it asks for details of the
 * single "inapp" product productId and hands the answer to SettingSkuDetailsListener. openScreen
 * routes the layout's entry buttons to their activities.
 */
package com.obbeza.vidplayer.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.RestorePurchasesClickListener;
import app.listeners.SettingPurchasesUpdateListener;
import app.listeners.SettingSkuDetailsListener;
import app.player.core.utils.PinLockStorage;

import com.android.billingclient.api.SkuDetails;
import com.obbeza.vidplayer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Settings: restore purchases, the remove-ads product, and the entries to the vault and PIN screens. */
public class SettingActivity extends AppCompatActivity {
    public c.b.a.a.c_2 billingClient;
    /**
     * Starts empty; nothing in this file adds to it.
     */
    public List<SkuDetails> skuDetailsList = new ArrayList<>();
    public String productId = "video_remove_ads";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        billingClient = new c.b.a.a.d_2(null, this, new SettingPurchasesUpdateListener(this));
        ((c.b.a.a.d_2) billingClient).d(new c.b.a.a.e_2() {
            @Override
            public void a(c.b.a.a.g_2 billingResult) {
                // Only a result whose a is 0 leads to the product query; any other value skips it.
                if (billingResult.a == 0) {
                    c.b.a.a.i_2 params = new c.b.a.a.i_2();
                    params.a = "inapp";
                    // The product list is a mutable ArrayList holding only productId.
                    params.b = new ArrayList<>(Collections.singletonList(productId));
                    billingClient.b(params, new SettingSkuDetailsListener(SettingActivity.this));
                }
            }

            @Override
            public void b() {
            }
        });
        findViewById(R.id.btnRestore).setOnClickListener(new RestorePurchasesClickListener(this));
    }

    /** android:onClick of the screen entries; the vault opens its set-up until SuperPinSaveListener stored "OneTime". */
    public void openScreen(View view) {
        // The ids are tested in order. For example, btnChangePass maps to ChangePassActivity. Any
        // id not listed falls through to the vault check: "OneTime" equal to "1" opens
        // PrivateActivity, and anything else, including null, opens SetLockSuperPinActivity,
        // because equals is called on the literal.
        int id = view.getId();
        Class<?> screen = id == R.id.btnPinLock ? SuperPinLockScreenActivity.class
                : id == R.id.btnChangePass ? ChangePassActivity.class
                : id == R.id.btnChangeQuestion ? ChangeQuestionActivity.class
                : id == R.id.btnFavourite ? FavouriteActivity.class
                : "1".equals(PinLockStorage.getString(this, "OneTime")) ? PrivateActivity.class : SetLockSuperPinActivity.class;
        startActivity(new Intent(this, screen));
    }
}
