// Stand-in for the Play Billing client (not rebuilt: a billing service).
package c.b.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

/** BillingFlowParams, as the app fills them in. */
public final class f_2 {
    public boolean a;
    public String b;
    public String c;
    public String d;
    public String e;
    public int f;
    public ArrayList<SkuDetails> g;
    public boolean h;
}
