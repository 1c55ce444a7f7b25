/*
 * Handles the two permission outcomes for the splash screen. a(list) passes a storage-permission
 * text and Toast.LENGTH_SHORT to d.a.a.a_2.a and shows the result. b() opens the home screen and
 * finishes the splash.
 */
package app.listeners;

import android.content.Intent;
import android.widget.Toast;

import com.obbeza.vidplayer.Activity.HomeActivity;
import com.obbeza.vidplayer.Activity.SplashActivity;

import java.util.ArrayList;

public class SplashPermissionListener implements c.t.a.b_2 {
    public final SplashActivity activity;

    public SplashPermissionListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void a(ArrayList<String> list) {
        d.a.a.a_2.a(this.activity, "Storage Permission is Necessary..", Toast.LENGTH_SHORT, true).show();
    }

    @Override
    public void b() {
        this.activity.startActivity(new Intent(this.activity, HomeActivity.class));
        // finish() after startActivity takes the splash off the back stack, so pressing back on
        // the home screen does not return to it.
        this.activity.finish();
    }
}
