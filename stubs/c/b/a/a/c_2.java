// Stand-in for the Play Billing client (not rebuilt: a billing service).
package c.b.a.a;

/** BillingClient: acknowledgePurchase (a) and querySkuDetailsAsync (b). */
public abstract class c_2 {
    public abstract void a(a_2 params, b_2 listener);

    public abstract void b(i_2 params, j_2 listener);
}
