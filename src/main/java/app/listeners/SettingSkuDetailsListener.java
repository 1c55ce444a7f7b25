/*
 * Handles the product-details reply for the settings screen. On field a 0 and a non-empty list, it
 * stores the list on the activity, then scans it for entries whose a() equals activity.productId.
 */
package app.listeners;

import com.android.billingclient.api.SkuDetails;
import com.obbeza.vidplayer.Activity.SettingActivity;

import java.util.List;
import java.util.Objects;

public class SettingSkuDetailsListener implements c.b.a.a.j_2 {
    public final SettingActivity activity;

    public SettingSkuDetailsListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void a(c.b.a.a.g_2 billingResult, List<SkuDetails> skuDetailsList) {
        // The size check runs only when field a is 0, and a null list at that point throws
        // NullPointerException.
        if (billingResult.a != 0 || skuDetailsList.size() == 0) {
            return;
        }
        this.activity.skuDetailsList = skuDetailsList;
        int i = 0;
        while (i < skuDetailsList.size()) {
            if (skuDetailsList.get(i).a().equals(this.activity.productId)) {
                SettingActivity activity2 = this.activity;
                skuDetailsList.get(i).b.optString("price");
                Objects.requireNonNull(activity2);
            }
            i++;
        }
    }
}
