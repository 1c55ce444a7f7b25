/*
 * Handles a billing reply for the home screen. When the result's field a is 0, it logs a
 * "purchase" event through AdManager and shows a short "Purchase Successful" toast; any other
 * value is ignored.
 */
package app.listeners;

import android.widget.Toast;

import com.obbeza.vidplayer.Activity.HomeActivity;

import app.ads.manager.AdManager;

import java.util.Objects;

public final class HomePurchaseListener implements c.b.a.a.b_2 {
    public final HomeActivity activity;

    public HomePurchaseListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void a(c.b.a.a.g_2 billingResult) {
        HomeActivity homeActivity = this.activity;
        // Throws NullPointerException at once if the listener was built with a null activity.
        Objects.requireNonNull(homeActivity);
        if (billingResult.a == 0) {
            AdManager.logEvent("purchase");
            Toast.makeText(homeActivity, "Purchase Successful", Toast.LENGTH_SHORT).show();
        }
    }
}
