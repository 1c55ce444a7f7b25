/*
 * Opens the overflow popup for a song row in search results. It records the tapped position on the
 * search activity, adds an "add to playlist" submenu filled with playlists, and inflates the song
 * menu items. Item clicks go to SongMenuListener with that position. Unlike the album and artist
 * listeners, it stores no selected id on the activity.
 */
package app.ui.list;

import android.view.SubMenu;
import android.view.View;
import android.widget.PopupMenu;

import app.listeners.SongMenuListener;
import app.utils.MusicUtils;

import com.obbeza.vidplayer.Activity.SearchActivity;
import com.obbeza.vidplayer.R;

public final class SongOptionsClickListener implements View.OnClickListener {
    public final SearchAdapter.SearchSongViewHolder holder;

    public SongOptionsClickListener(SearchAdapter.SearchSongViewHolder holder) {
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
        popupMenu.setOnMenuItemClickListener(new SongMenuListener(activity, position));
        popupMenu.inflate(R.menu.popup_song);
        popupMenu.show();
    }
}
