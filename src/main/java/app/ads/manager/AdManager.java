/*
 * Keeps a purchase state string in the private "purchase" preferences and offers ad entry points
 * that load no ads. Banners and native ads each add a TextView reading "Ad" to the given
 * container, while loadAds and showInterstitial do nothing. Events go only to logcat under the tag
 * "AdManager".
 */
package app.ads.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbeza.vidplayer.Utils.ApplicationClass;

/** The purchase gate ("purchase" once bought) and the ad calls; with no ad SDK an ad is a plain box labelled "Ad". */
public class AdManager {

    /**
     * Opens the preferences through the application singleton on every call, so ApplicationClass
     * must already exist.
     */
    private static SharedPreferences prefs() {
        return ApplicationClass.getInstance().getSharedPreferences("purchase", Context.MODE_PRIVATE);
    }

    /**
     * "free" is returned until setFlag has stored another value.
     */
    public static String getPurchaseState() {
        return prefs().getString("state", "free");
    }

    public static void setFlag(String state) {
        // apply() updates the in-memory value at once, so a following getPurchaseState sees it,
        // while the disk write finishes later.
        prefs().edit().putString("state", state).apply();
    }

    public static void loadAds(Activity activity) {
    }

    public static void showBanner(LinearLayout container, Activity activity) {
        addAdBox(container);
    }

    public static void showNativeAd(Context context, FrameLayout container) {
        addAdBox(container);
    }

    public static void showInterstitial(Activity activity) {
    }

    public static void logEvent(String event) {
        Log.d("AdManager", event);
    }

    /**
     * Appends rather than replaces, so each call adds one more box to the container.
     */
    private static void addAdBox(ViewGroup container) {
        TextView box = new TextView(container.getContext());
        box.setText("Ad");
        container.addView(box);
    }
}
