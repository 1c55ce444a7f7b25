/*
 * Forwards a tap on a search result row to the hosting search activity's onResultSelected
 * callback, which takes no arguments.
 */
package app.ui.list;

import android.view.View;

import com.obbeza.vidplayer.Activity.SearchActivity;

public final class SearchResultClickListener implements View.OnClickListener {
    public final SearchAdapter.SearchResultViewHolder holder;

    public SearchResultClickListener(SearchAdapter.SearchResultViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        SearchActivity activity = this.holder.adapter.activity;
        this.holder.getAdapterPosition();
        activity.onResultSelected();
    }
}
