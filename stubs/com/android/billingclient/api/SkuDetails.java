// Stand-in for the Play Billing client (not rebuilt: a billing service).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** A product's details: its original JSON (a) and the parsed form (b). */
public final class SkuDetails {
    public final String a;
    public final JSONObject b;

    public SkuDetails(String json) throws JSONException {
        a = json;
        b = new JSONObject(json);
    }

    public String a() {
        return b.optString("productId");
    }

    public String b() {
        return b.optString("type");
    }

    public String c() {
        return b.optString("packageName");
    }
}
