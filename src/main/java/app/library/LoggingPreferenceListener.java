/*
 * Logs every new preference value at debug level and returns true, so every change is accepted
 * unchanged.
 */
package app.library;

import android.preference.Preference;
import android.util.Log;

public final class LoggingPreferenceListener implements Preference.OnPreferenceChangeListener {
    /**
     * One shared instance, because the listener holds no state.
     */
    public static final LoggingPreferenceListener instance = new LoggingPreferenceListener();

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        Log.d("BOOOOOOOOOM:-", newValue + "");
        return true;
    }
}
