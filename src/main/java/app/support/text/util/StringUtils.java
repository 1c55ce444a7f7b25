/*
 * Builds strings and Uris step by step.
 */
package app.support.text.util;

import android.content.Context;
import android.net.Uri;

/** String building helpers. */
public class StringUtils {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /** The prefix followed by this app's package name, as a Uri (e.g. a store page). */
    public static Uri buildUri(Context context, StringBuilder prefix) {
        // append changes the builder passed in, so using the same builder again adds the package
        // name a second time.
        return Uri.parse(prefix.append(context.getPackageName()).toString());
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
