/*
 * Handles a billing reply for the settings screen and is also the acknowledge callback that
 * SettingPurchasesUpdateListener passes on. When field a is 0, it logs a purchase event through
 * AdManager and shows a short success toast.
 */
package app.listeners;

import android.widget.Toast;

import com.obbeza.vidplayer.Activity.SettingActivity;

import app.ads.manager.AdManager;

import java.util.Objects;

public final class SettingPurchaseListener implements c.b.a.a.b_2 {
    public final SettingActivity activity;

    public SettingPurchaseListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void a(c.b.a.a.g_2 billingResult) {
        SettingActivity settingActivity = this.activity;
        // Throws NullPointerException at once if the listener was built with a null activity.
        Objects.requireNonNull(settingActivity);
        if (billingResult.a == 0) {
            AdManager.logEvent("purchase");
            Toast.makeText(settingActivity, "Purchase Successful", Toast.LENGTH_SHORT).show();
        }
    }
}
