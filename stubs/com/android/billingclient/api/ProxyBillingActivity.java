// Stand-in for the Play Billing proxy activity (not rebuilt: a billing service); the purchase is always cancelled.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

/** Billing proxy activity: finishes at once with RESULT_CANCELED. */
public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
