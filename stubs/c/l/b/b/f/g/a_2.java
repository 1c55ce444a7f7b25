// Stand-in for the Play Billing internal helper (not rebuilt: part of the billing client).
package c.l.b.b.f.g;

import android.os.Bundle;
import android.util.Log;

/** Billing log and response-bundle helper. */
public final class a_2 {
    public static void a(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void b(String tag, String msg) {
        Log.w(tag, msg);
    }

    /** Response code of a bundle: 6 (error) when it is missing or malformed, 0 when the code is absent. */
    public static int d(Bundle bundle, String tag) {
        if (bundle == null) {
            b(tag, "Unexpected null bundle received!");
            return 6;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            return 0;
        }
        return code instanceof Integer ? (Integer) code : 6;
    }

    public static String e(Bundle bundle, String tag) {
        Object msg = bundle == null ? null : bundle.get("DEBUG_MESSAGE");
        return msg instanceof String ? (String) msg : "";
    }
}
