/*
 * Sensor listener that sorts each reading of the y axis into one of two bands: tilted to 6.5 or
 * beyond in either direction, or in between. On entering a band different from lastState, it
 * clears player.sensorEnabled, but only if the user has not locked the player and the flag is
 * still set. Both bands then store their band in lastState, so the check fires only on
 * transitions.
 */
package app.listeners;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.obbeza.vidplayer.Activity.ActivityPlayer;

public class PlayerOrientationSensorListener implements SensorEventListener {
    public final ActivityPlayer player;
    // 0 while the y-axis reading is beyond +/-6.5, 1 otherwise, -1 before the first event
    public int lastState;

    public PlayerOrientationSensorListener(ActivityPlayer player) {
        super();
        // -1 matches neither band, so the first event always counts as a change.
        this.lastState = -1;
        this.player = player;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        boolean aboveUpper = false;
        // Example: a y value of 8.0 or -7.0 reaches the lower block and stores 0, while 3.0 takes
        // the early return and stores 1.
        if (values[1] >= (float) 6.5) {
            aboveUpper = true;
        }

        if (!aboveUpper) {
            values = event.values;
            if (!(values[1] <= (float) -6.5)) {
                if (lastState != 1 && !player.lockedByUser && player.sensorEnabled) {
                    player.sensorEnabled = false;
                }

                lastState = 1;
                return;
            }
        }

        if (lastState != 0 && !player.lockedByUser && player.sensorEnabled) {
            player.sensorEnabled = false;
        }

        lastState = 0;
    }
}
