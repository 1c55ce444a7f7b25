// Stand-in for the Play Billing client (not rebuilt: a billing service); answers the item is unavailable.
package c.b.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

/** Buy-intent request replacing a sku. */
public final class i0 implements Callable<Bundle> {
    /**
     * Arguments are ignored: every replacement gets the same answer.
     */
    public i0(d_2 client, f_2 params, SkuDetails sku) {
    }

    @Override
    public Bundle call() {
        return d_2.buyIntent();
    }
}
