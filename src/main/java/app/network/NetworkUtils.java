/*
 * Checks connectivity through the ConnectivityManager of the application singleton, so callers
 * pass no Context; it reports false when there is no active network or when that network is not
 * connected.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obbeza.vidplayer.Utils.ApplicationClass;

/** Tells whether the device has a connected network. */
public class NetworkUtils {
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) ApplicationClass.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
