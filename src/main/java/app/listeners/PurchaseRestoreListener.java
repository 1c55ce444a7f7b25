/*
 * Reports the outcome of a restore purchase request on the settings screen. A non-empty purchase
 * list sets the purchase flag in AdManager and shows a success toast. A null or empty list shows a
 * no purchase toast, and only the list decides which message appears.
 */
package app.listeners;

import android.widget.Toast;

import com.obbeza.vidplayer.Activity.SettingActivity;

import java.util.List;
import java.util.Objects;

import app.ads.manager.AdManager;

public final class PurchaseRestoreListener {
    public final SettingActivity activity;

    /**
     * Instantiates a new Purchase restore listener.
     *
     * @param activity the activity
     */
    public PurchaseRestoreListener(SettingActivity activity){
        this.activity = activity;
    }

    public final void onPurchaseRestored(c.b.a.a.g_2 billingResult, List purchase) {
        SettingActivity activity = this.activity;
        Objects.requireNonNull(activity);
        String message;

        if(purchase != null && purchase.size() > 0){
            AdManager.setFlag("purchase");
            message = "Restore Purchase Successfully";
        }else{
            message = "You don't have any purchase";
        }
        Toast.makeText(activity,message,Toast.LENGTH_SHORT).show();

    }
}
