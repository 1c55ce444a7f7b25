// Stand-in for the Play Billing client (not rebuilt: a billing service).
package c.b.a.a;

import java.util.List;

/** SkuDetailsParams: sku type and skus. */
public final class i_2 {
    public String a;
    public List<String> b;
}
