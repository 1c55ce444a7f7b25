// Stand-in for the Play Billing client (not rebuilt: a billing service).
package c.b.a.a;

/** Fixed BillingResults: l OK, m service disconnected, n timeout, the others feature not supported. */
public final class s {
    public static final g_2 g = r(-2);
    public static final g_2 h = r(-2);
    public static final g_2 l = r(0);
    public static final g_2 m = r(-1);
    public static final g_2 n = r(-3);
    public static final g_2 o = r(-2);
    public static final g_2 p = r(-2);
    public static final g_2 q = r(-2);

    static g_2 r(int code) {
        g_2 result = new g_2();
        result.a = code;
        return result;
    }
}
