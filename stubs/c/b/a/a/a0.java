// Stand-in for the Play Billing client (not rebuilt: a billing service).
package c.b.a.a;

import app.listeners.PurchaseRestoreListener;

import java.util.Collections;

/** Purchases query timeout: answers timeout with no purchases. */
public final class a0 implements Runnable {
    private final PurchaseRestoreListener listener;

    public a0(PurchaseRestoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onPurchaseRestored(s.n, Collections.emptyList());
    }
}
