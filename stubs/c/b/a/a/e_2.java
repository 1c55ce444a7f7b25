// Stand-in for the Play Billing client (not rebuilt: a billing service).
package c.b.a.a;

/** BillingClientStateListener: setup finished (a), service disconnected (b). */
public interface e_2 {
    void a(g_2 billingResult);

    void b();
}
