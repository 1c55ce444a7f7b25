/*
 * Handles purchase updates for the settings screen. When field a is 0 and the list is non-null, it
 * walks each Purchase and skips those in state 4. For each one not yet acknowledged, it passes the
 * purchase token to the activity's billing client along with a SettingPurchaseListener that
 * receives the reply.
 */
package app.listeners;

import com.android.billingclient.api.Purchase;
import com.obbeza.vidplayer.Activity.SettingActivity;

import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public final class SettingPurchasesUpdateListener implements c.b.a.a.h_2 {
    public final SettingActivity activity;

    public SettingPurchasesUpdateListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void a(c.b.a.a.g_2 billingResult, List list) {
        SettingActivity activity = this.activity;
        Objects.requireNonNull(activity);
        if (billingResult.a == 0 && list != null) {
            // The unchecked cast relies on the raw list holding only Purchase objects; any other
            // element throws ClassCastException.
            for (Purchase purchase : (List<Purchase>) list) {
                // purchase state 4 means pending, anything else counts as purchased
                if ((purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1) {
                    // A missing acknowledged key defaults to true, so such a purchase is left
                    // alone.
                    if (!purchase.c.optBoolean("acknowledged", true)) {
                        JSONObject jSONObject = purchase.c;
                        // The token key is read first; purchaseToken is used only when token is
                        // absent.
                        String optString = jSONObject.optString("token", jSONObject.optString("purchaseToken"));
                        if (optString != null) {
                            c.b.a.a.a_2 params = new c.b.a.a.a_2();
                            params.a = optString;
                            SettingPurchaseListener acknowledgePurchaseResponseListener = new SettingPurchaseListener(activity);
                            activity.billingClient.a(params, acknowledgePurchaseResponseListener);
                        } else {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                    }
                }
            }
        }
    }
}
