/*
 * Handles the back button on the search screen; unlike the other back listeners here, it calls
 * finish() directly instead of onBackPressed.
 */
package app.listeners;

import android.view.View;

import com.obbeza.vidplayer.Activity.SearchActivity;

public final class SearchBackListener implements View.OnClickListener {
    public final SearchActivity activity;

    public SearchBackListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
