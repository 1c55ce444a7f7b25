// Stand-in for the Play Billing client (not rebuilt: a billing service); knows no product or purchase unless a test adds one.
package c.b.a.a;

import android.content.Context;
import android.os.Bundle;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/** BillingClientImpl: connects at once and runs its requests on the calling thread. */
public class d_2 extends c_2 {
    private static final List<SkuDetails> SKUS = new ArrayList<>();
    private static final List<Purchase> PURCHASES = new ArrayList<>();
    private static Bundle buyIntentResult;

    public final String b;
    public final Manager d;
    public final Context e;
    public boolean h, i, k, l, n, o, p, q;
    private boolean ready;

    public d_2(String version, Context context, h_2 listener) {
        b = version != null ? version : "4.0.0";
        e = context.getApplicationContext();
        d = new Manager(listener);
    }

    /** Makes a product known to every client (JSON as Play sends it: productId, type, price...). */
    public static SkuDetails addSkuDetails(String json) throws JSONException {
        SkuDetails details = new SkuDetails(json);
        SKUS.add(details);
        return details;
    }

    /** Makes a purchase known to every client (JSON with purchaseToken, purchaseState, acknowledged...). */
    public static Purchase addPurchase(String json) throws JSONException {
        Purchase purchase = new Purchase(json);
        PURCHASES.add(purchase);
        return purchase;
    }

    /** Sets the Bundle every buy-intent request answers (RESPONSE_CODE, BUY_INTENT); null for "item unavailable". */
    public static void setBuyIntentResult(Bundle result) {
        buyIntentResult = result;
    }

    /** Forgets every added product, purchase and buy-intent result. */
    public static void reset() {
        SKUS.clear();
        PURCHASES.clear();
        buyIntentResult = null;
    }

    static Bundle buyIntent() {
        if (buyIntentResult != null) {
            return new Bundle(buyIntentResult);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 4);
        return bundle;
    }

    static List<Purchase> purchases() {
        return new ArrayList<>(PURCHASES);
    }

    public boolean c() {
        return ready;
    }

    public void d(e_2 listener) {
        ready = true;
        h = i = k = l = n = o = p = true;
        listener.a(s.l);
    }

    public g_2 e() {
        return s.m;
    }

    /**
     * timeoutMillis and onTimeout are ignored and the task finishes before returning; the real
     * client runs it on a background thread and calls onTimeout when it overruns.
     */
    public <T> Future<T> g(Callable<T> callable, long timeoutMillis, Runnable onTimeout) {
        FutureTask<T> task = new FutureTask<>(callable);
        task.run();
        return task;
    }

    @Override
    public void a(a_2 params, b_2 listener) {
        if (!ready) {
            listener.a(s.m);
            return;
        }
        for (Purchase purchase : PURCHASES) {
            if (params.a.equals(purchase.c.optString("token", purchase.c.optString("purchaseToken")))) {
                try {
                    // Marks the shared Purchase itself as acknowledged, so later queries see it;
                    // the real client leaves an already returned Purchase unchanged.
                    purchase.c.put("acknowledged", true);
                } catch (JSONException ignored) {
                }
            }
        }
        listener.a(s.l);
    }

    @Override
    public void b(i_2 params, j_2 listener) {
        if (!ready) {
            listener.a(s.m, null);
            return;
        }
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails details : SKUS) {
            // Matched on product id only; the type in params.a is ignored, while Play answers only
            // products of the requested type.
            if (params.b.contains(details.a())) {
                found.add(details);
            }
        }
        listener.a(s.l, found);
    }

    /** Broadcast manager: holds the receiver that reports purchase updates. */
    public static final class Manager {
        public final Receiver b;

        Manager(h_2 listener) {
            b = new Receiver(listener);
        }
    }

    /** Receiver: holds the purchases-updated listener. */
    public static final class Receiver {
        public final h_2 a;

        Receiver(h_2 listener) {
            a = listener;
        }
    }
}
