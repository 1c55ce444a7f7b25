/*
 * Opens the overflow popup for an album row in search results. It records the tapped position and
 * album id on the search activity, builds an "add to playlist" submenu filled with playlists, and
 * routes item clicks to a search-album menu listener. The selection is written to the activity
 * before the menu is shown, so the activity holds it while the menu is open.
 */
package app.ui.list;

import android.view.SubMenu;
import android.view.View;
import android.widget.PopupMenu;

import app.listeners.SearchAlbumMenuListener;
import app.resources.model.AlbumItem;
import app.utils.MusicUtils;

import com.obbeza.vidplayer.Activity.SearchActivity;
import com.obbeza.vidplayer.R;

public final class AlbumOptionsClickListener implements View.OnClickListener {
    public final SearchAdapter.SearchAlbumViewHolder holder;

    public AlbumOptionsClickListener(SearchAdapter.SearchAlbumViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        SearchActivity activity = this.holder.adapter.activity;
        int position = this.holder.getAdapterPosition();
        activity.selectedPosition = position;
        PopupMenu popupMenu = new PopupMenu(activity, view);
        // The submenu uses group 0, item id 1 and order 1, and the playlist entries are appended
        // into it.
        SubMenu subMenu = popupMenu.getMenu().addSubMenu(0, 1, 1, R.string.add_to_playlist);
        MusicUtils.addPlaylistsToMenu(activity.context, subMenu, 0);
        // This cast holds only while this listener is attached to rows whose result is an
        // AlbumItem.
        activity.selectedId = ((AlbumItem) activity.searchResults.get(position)).id;
        popupMenu.setOnMenuItemClickListener(new SearchAlbumMenuListener(activity, position));
        // Inflating after the submenu is added places the popup_album items alongside it in the
        // same menu.
        popupMenu.inflate(R.menu.popup_album);
        popupMenu.show();
    }
}
