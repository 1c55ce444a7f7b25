/*
 * Implements the a method of h_2 for HomeActivity. It scans the purchases handed in, and for each
 * purchased one not yet acknowledged, it passes the purchase token to HomeActivity.billingClient.a
 * along with a HomePurchaseListener.
 */
package app.listeners;

import c.b.a.a.a_2;
import c.b.a.a.g_2;
import c.b.a.a.h_2;
import com.android.billingclient.api.Purchase;
import com.obbeza.vidplayer.Activity.HomeActivity;

import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public final class PurchaseUpdateListener implements h_2 {
    public final HomeActivity activity;

    public PurchaseUpdateListener(HomeActivity HomeActivity) {
        this.activity = HomeActivity;
    }


    // Acknowledges purchased items that are not acknowledged yet.
    @Override
    public final void a(g_2 billingResult, List purchases) {
        HomeActivity HomeActivity = this.activity;
        Objects.requireNonNull(HomeActivity);
        // Nothing happens unless billingResult.a is 0 and a list was given.
        if (billingResult.a == 0 && purchases != null) {
            for (Purchase purchase : (List<Purchase>) purchases) {
                // A stored purchaseState of 4 maps to 2 and is skipped. Any other value, or none
                // (default 1), maps to 1 and goes on.
                int purchaseState = purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2;
                if (purchaseState == 1) {
                    // A missing acknowledged key counts as true, so only an explicit false gets
                    // through.
                    if (!purchase.c.optBoolean("acknowledged", true)) {
                        JSONObject json = purchase.c;
                        // The token is read from the "token" key first, with "purchaseToken" as
                        // the fallback.
                        String token = json.optString("token", json.optString("purchaseToken"));
                        if (token == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        a_2 params = new a_2();
                        params.a = token;
                        HomeActivity.billingClient.a(params, new HomePurchaseListener(HomeActivity));

                    }
                }
            }
        }

    }
}
