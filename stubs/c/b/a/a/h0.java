// Stand-in for the Play Billing client (not rebuilt: a billing service); answers the item is unavailable.
package c.b.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

/** Buy-intent request with extra params. */
public final class h0 implements Callable<Bundle> {
    /**
     * Every argument is ignored; all skus get one answer.
     */
    public h0(d_2 client, int apiVersion, SkuDetails sku, String skuType, f_2 params, Bundle extras) {
    }

    @Override
    public Bundle call() {
        return d_2.buyIntent();
    }
}
