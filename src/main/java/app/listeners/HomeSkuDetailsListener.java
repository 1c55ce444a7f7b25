/*
 * Stores the product list from a billing query on the home activity, but only when the result's a
 * field is 0 and the list is not empty. It then scans for the entry whose a() equals the
 * activity's removeAdsSku and reads that entry's price value.
 */
package app.listeners;

import com.android.billingclient.api.SkuDetails;
import com.obbeza.vidplayer.Activity.HomeActivity;

import java.util.List;
import java.util.Objects;

public class HomeSkuDetailsListener implements c.b.a.a.j_2 {

    public final HomeActivity activity;

    /**
     * Instantiates a new Home sku details listener.
     *
     * @param activity the activity
     */
    public HomeSkuDetailsListener(HomeActivity activity){
        this.activity = activity;
    }

    @Override
    public void a(c.b.a.a.g_2 billingResult, List<SkuDetails> skuList) {

        if (billingResult.a == 0 && skuList.size() != 0) {
            this.activity.skuDetailsList = skuList;

            for (int i = 0; i < skuList.size(); i++) {
                if (skuList.get(i).a().equals(this.activity.removeAdsSku)) {
                    HomeActivity activity = this.activity;
                    skuList.get(i).b.optString("price");
                    Objects.requireNonNull(activity);
                }
            }
        }
    }
}
