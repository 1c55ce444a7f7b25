package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obbeza.vidplayer.Activity.SearchActivity;
import com.obbeza.vidplayer.Activity.TracksSubActivity;

public final class SearchOpenClickListener implements View.OnClickListener
{
    private final TracksSubActivity activity;
    
    @Override
    public final void onClick(final View view) {
        final TracksSubActivity activity = this.activity;
        // Opens SearchActivity with no extras. Unlike the menu search action, no query is passed.
        activity.startActivity(new Intent(activity, SearchActivity.class));
    }
    
    public SearchOpenClickListener(final TracksSubActivity a) {
        this.activity = a;
    }
}
