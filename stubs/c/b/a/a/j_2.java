// Stand-in for the Play Billing client (not rebuilt: a billing service).
package c.b.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/** SkuDetailsResponseListener. */
public interface j_2 {
    void a(g_2 billingResult, List<SkuDetails> skuDetailsList);
}
