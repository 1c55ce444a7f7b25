/*
 * Click handler on the home screen that starts MainSongActivity. It uses the home activity both as
 * the intent's context and as the caller that launches it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obbeza.vidplayer.Activity.HomeActivity;
import com.obbeza.vidplayer.Activity.MainSongActivity;

public final class HomeSongsClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    @Override
    public final void onClick(View v) {
        HomeActivity home = this.activity;
        // An explicit intent with no extras, so the song screen receives no data from here.
        home.startActivity(new Intent(home, MainSongActivity.class));
    }

    public HomeSongsClickListener(HomeActivity activity) {
        super();
        this.activity = activity;
    }
}
