// Stand-in for the Play Billing client (not rebuilt: a billing service); knows only purchases a test added.
package c.b.a.a;

import app.listeners.PurchaseRestoreListener;

import java.util.concurrent.Callable;

/** Purchases query: answers OK with the known purchases. */
public final class z implements Callable<Void> {
    private final PurchaseRestoreListener listener;

    /**
     * client and skuType are ignored, so purchases of every type are answered.
     */
    public z(d_2 client, String skuType, PurchaseRestoreListener listener) {
        this.listener = listener;
    }

    @Override
    public Void call() {
        listener.onPurchaseRestored(s.l, d_2.purchases());
        return null;
    }
}
