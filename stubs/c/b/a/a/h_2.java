// Stand-in for the Play Billing client (not rebuilt: a billing service).
package c.b.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

/** PurchasesUpdatedListener. */
public interface h_2 {
    void a(g_2 billingResult, List<Purchase> purchases);
}
