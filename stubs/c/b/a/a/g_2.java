// Stand-in for the Play Billing client (not rebuilt: a billing service).
package c.b.a.a;

/** BillingResult: the response code. */
public final class g_2 {
    public int a;
}
