/*
 * Three unrelated static helpers: a content-resolver lookup of a row's file path, a fixed list of
 * security questions, and a store of tab titles in the app preferences.
 */
package app.common;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.resources.util.PreferenceHelper;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

/** App helpers: a content Uri's file path, the vault's security questions and the saved music tab order. */
public class FileUtils {

    /** The "_data" column (the file path) of the row the Uri and selection name, or null. */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
        if (cursor == null) {
            return null;
        }
        // Only the first matching row is read; an empty result gives null, and the cursor is
        // closed in both cases.
        String path = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return path;
    }

    public static List<String> getSecurityQuestions() {
        // Arrays.asList gives a fixed-size list: callers can read it, but add or remove throws
        // UnsupportedOperationException.
        return Arrays.asList("What is your pet's name?", "What is your favourite food?", "What city were you born in?",
                "What is your mother's maiden name?", "What was the name of your first school?");
    }

    /** Stores the tab titles, in order, under "TITLES" as a JSON array. */
    public static void saveTabTitles(String[] titles) {
        PreferenceHelper helper = PreferenceHelper.getInstance();
        helper.beginEdit();
        // Gson writes the array as JSON, so {"Songs","Albums"} becomes ["Songs","Albums"]; the put
        // sits between beginEdit and endEdit on the same helper.
        helper.editor.putString("TITLES", new Gson().toJson(titles));
        helper.endEdit();
    }
}
