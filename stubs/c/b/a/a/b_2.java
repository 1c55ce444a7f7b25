// Stand-in for the Play Billing client (not rebuilt: a billing service).
package c.b.a.a;

/** AcknowledgePurchaseResponseListener. */
public interface b_2 {
    void a(g_2 billingResult);
}
