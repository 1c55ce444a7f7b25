// Stand-in for Toasty (not served); a plain Toast.
package d.a.a;

import android.content.Context;
import android.widget.Toast;

/** Toasty: a Toast with the text. */
public final class a_2 {
    /**
     * withIcon is ignored; no icon shows.
     */
    public static Toast a(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }
}
