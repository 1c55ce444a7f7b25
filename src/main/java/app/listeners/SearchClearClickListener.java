/*
 * Click handler that empties the search box by setting its text to an empty string. Text-change
 * listeners on that field see this like any other edit.
 */
package app.listeners;

import android.view.View;

import com.obbeza.vidplayer.Activity.SearchActivity;

public final class SearchClearClickListener implements View.OnClickListener {
    public final SearchActivity activity;

    @Override
    public final void onClick(View v) {
        activity.searchEditText.setText("");
    }

    public SearchClearClickListener(SearchActivity activity) {
        super();
        this.activity = activity;
    }
}
