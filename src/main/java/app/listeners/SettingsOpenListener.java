/*
 * Opens the settings screen from the home screen with an explicit Intent. The home activity is not
 * finished, so back returns to it.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obbeza.vidplayer.Activity.HomeActivity;
import com.obbeza.vidplayer.Activity.SettingActivity;

import java.util.Objects;

public final class SettingsOpenListener implements View.OnClickListener {
    public final HomeActivity activity;

    public SettingsOpenListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        Activity activity2 = this.activity;
        // Throws NullPointerException if the listener was built with a null activity.
        Objects.requireNonNull(activity2);
        activity2.startActivity(new Intent(activity2, SettingActivity.class));
    }
}
