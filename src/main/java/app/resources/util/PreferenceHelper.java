/*
 * Lazily created singleton around the default SharedPreferences of ApplicationClass; preferences
 * and prefs point to the same object. All callers share one editor, so a beginEdit replaces any
 * editor another caller has not yet applied.
 */
package app.resources.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obbeza.vidplayer.Utils.ApplicationClass;

/** The app's default SharedPreferences with one shared editor: beginEdit (edit) opens it, endEdit (save, apply) commits it. */
public class PreferenceHelper {
    private static PreferenceHelper instance;
    public final SharedPreferences preferences;
    public final SharedPreferences prefs;
    /**
     * Null until the first beginEdit, so endEdit needs a beginEdit before it.
     */
    public SharedPreferences.Editor editor;

    private PreferenceHelper() {
        preferences = prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationClass.getInstance());
    }

    public static synchronized PreferenceHelper getInstance() {
        if (instance == null) {
            instance = new PreferenceHelper();
        }
        return instance;
    }

    public void beginEdit() {
        editor = preferences.edit();
    }

    public void endEdit() {
        editor.apply();
    }

    public void edit() {
        beginEdit();
    }

    public void save() {
        endEdit();
    }

    public void apply() {
        endEdit();
    }
}
