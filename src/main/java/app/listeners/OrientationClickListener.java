/*
 * Toggles ActivityPlayer between portrait and landscape on a click. Before requesting the change,
 * it records the current orientation and sets the manualRotation flag on the activity.
 */
package app.listeners;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import com.obbeza.vidplayer.Activity.ActivityPlayer;

public final class OrientationClickListener implements View.OnClickListener {

    public OrientationClickListener(ActivityPlayer activity) {
        this.activity = activity;
    }

    public final ActivityPlayer activity;


    @Override
    public final void onClick(View view) {
        activity.currentOrientation = activity.getResources().getConfiguration().orientation;
        activity.manualRotation = true;


        // Switch to the other orientation.
        if (activity.currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            // The request fixes the screen to that orientation instead of following the sensor. An
            // undefined or square orientation leaves the request unchanged, though manualRotation
            // is still set.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (activity.currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }
}
