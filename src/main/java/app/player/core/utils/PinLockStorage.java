/*
 * Keeps every value except the sort in the private "PinLock" file; the sort goes to a separate
 * "Sort" file, which app.resources.util.FileUtils reads back.
 */
package app.player.core.utils;

import android.content.Context;

/** Small SharedPreferences store: the vault's PinLock, SecurityQue, SecurityAns and OneTime values, and the video folder sort. */
public class PinLockStorage {

    public static String getString(Context context, String key) {
        // A missing key reads as an empty string.
        return context.getSharedPreferences("PinLock", Context.MODE_PRIVATE).getString(key, "");
    }

    public static String read(Context context, String key) {
        return getString(context, key);
    }

    public static void saveValue(Context context, String key, String value) {
        // apply writes in the background, so the call returns before the value reaches disk.
        context.getSharedPreferences("PinLock", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** Saves the video folder sort ("Name_ASC", "Name_DESC", "Size_ASC" or "Size_DESC"). */
    public static void saveAlbumSort(Context context, String sort) {
        context.getSharedPreferences("Sort", Context.MODE_PRIVATE).edit().putString("videoAlbumSort", sort).apply();
    }
}
