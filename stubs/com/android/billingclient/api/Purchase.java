// Stand-in for the Play Billing client (not rebuilt: a billing service).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase: its parsed JSON (c). */
public final class Purchase {
    public final JSONObject c;

    public Purchase(String json) throws JSONException {
        c = new JSONObject(json);
    }
}
