/*
 * Each call builds a new Typeface from the asset path, so "bold" reads fonts/bold.ttf, and nothing
 * is cached.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;

/** Loads a font from assets/fonts/<name>.ttf. */
public class FontUtils {
    public static Typeface getTypeface(Context context, String name) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".ttf");
    }
}
