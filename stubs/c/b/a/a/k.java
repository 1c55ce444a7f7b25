// Stand-in for the Play Billing client (not rebuilt: a billing service); answers the item is unavailable.
package c.b.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

/** Plain buy-intent request. */
public final class k implements Callable<Bundle> {
    /**
     * Arguments are ignored: every sku gets the same answer.
     */
    public k(d_2 client, SkuDetails sku, String skuType) {
    }

    @Override
    public Bundle call() {
        return d_2.buyIntent();
    }
}
