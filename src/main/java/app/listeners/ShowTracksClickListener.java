/*
 * Click handler that passes every click to TracksSubActivity.showTracks; it holds no state apart
 * from the activity.
 */
package app.listeners;

import android.view.View;

import com.obbeza.vidplayer.Activity.TracksSubActivity;

public final class ShowTracksClickListener implements View.OnClickListener {
    public final TracksSubActivity activity;

    public ShowTracksClickListener(TracksSubActivity activity) {
        this.activity = activity;
    }



    @Override
    public final void onClick(View view) {
        this.activity.showTracks();
    }
}
