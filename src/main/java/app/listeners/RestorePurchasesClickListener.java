/*
 * Handles the settings screen's restore-purchases button. It casts the activity's billing client
 * to d_2 and branches on c(). One branch reports the fixed result s.m straight away. The other
 * hands a PurchaseRestoreListener to g, and a fallback result is reported only if g returns null.
 */
package app.listeners;

import android.view.View;

import com.obbeza.vidplayer.Activity.SettingActivity;

public final class RestorePurchasesClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public RestorePurchasesClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        SettingActivity activity = this.activity;

        c.b.a.a.c_2 billingClient = activity.billingClient;
        PurchaseRestoreListener purchasesResponseListener = new PurchaseRestoreListener(activity);

        // The cast throws ClassCastException if billingClient holds any other implementation.
        c.b.a.a.d_2 billingClientImpl = (c.b.a.a.d_2) billingClient;
        c.b.a.a.g_2 billingResult;
        if (!billingClientImpl.c()) {
            billingResult = c.b.a.a.s.m;
        } else {
            // query in-app purchases with a 30 second timeout
            if (billingClientImpl.g(new c.b.a.a.z(billingClientImpl, "inapp", purchasesResponseListener), 30000L, new c.b.a.a.a0(purchasesResponseListener)) != null) {
                // On a non-null return from g, the method ends without calling onPurchaseRestored
                // itself.
                return;
            } else {
                billingResult = billingClientImpl.e();
            }
        }
        // Reached only in the two fallback cases, and the listener always gets a null purchase
        // list here.
        purchasesResponseListener.onPurchaseRestored(billingResult, null);

    }
}
