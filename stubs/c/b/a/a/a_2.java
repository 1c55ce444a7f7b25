// Stand-in for the Play Billing client (not rebuilt: a billing service).
package c.b.a.a;

/** AcknowledgePurchaseParams: the purchase token. */
public final class a_2 {
    public String a;
}
