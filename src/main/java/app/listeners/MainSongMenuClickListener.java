/*
 * Click handler that calls the activity's onPrepareOptionsMenu with a null menu, then hides both
 * the up arrow and the home icon of its support action bar.
 */
package app.listeners;

import android.view.View;

import com.obbeza.vidplayer.Activity.MainSongActivity;

public final class MainSongMenuClickListener implements View.OnClickListener
{
    private final MainSongActivity activity;
    
    @Override
    public final void onClick(final View view) {
        final MainSongActivity activity = this.activity;
        activity.onPrepareOptionsMenu(null);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        activity.getSupportActionBar().setDisplayShowHomeEnabled(false);
    }
    
    public MainSongMenuClickListener(final MainSongActivity activity) {
        this.activity = activity;
    }
}
