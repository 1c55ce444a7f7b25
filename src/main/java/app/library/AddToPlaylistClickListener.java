/*
 * Builds and shows a popup for the song list's add-to-playlist button. The popup holds a submenu
 * of existing playlists plus the song popup items, and acts on the songs the fragment currently
 * lists. With no songs, it prompts to add songs instead and the popup is never shown.
 */
package app.library;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.PopupMenu;

import com.common.util.FileUtils;
import app.resources.model.AudioFile;
import app.utils.MusicUtils;

import com.obbeza.vidplayer.R;

import java.util.ArrayList;

public final class AddToPlaylistClickListener implements View.OnClickListener {
    public final SongListFragment2 fragment;

    @Override
    public final void onClick(final View v) {
        SongListFragment2 fragment = this.fragment;
        PopupMenu popupMenu = new PopupMenu(fragment.getActivity(), v);
        Menu menu = popupMenu.getMenu();
        // Submenu with id 1 and order 1; the playlist entries added next go inside it.
        SubMenu subMenu = menu.addSubMenu(0, 1, 1, R.string.add_to_playlist);
        MusicUtils.addPlaylistsToMenu(fragment.getActivity(), subMenu, 0);
        // Songs come from the fragment's current source and filter, so the menu acts on the same
        // songs the list shows.
        ArrayList<AudioFile> songs = FileUtils.getSongs(fragment.songSource, fragment.songFilter);
        if (songs.size() == 0) {
            fragment.promptAddSongs();
        } else {
            SongMenuClickListener listener = new SongMenuClickListener(fragment, songs);
            popupMenu.setOnMenuItemClickListener(listener);
            MenuInflater inflater = popupMenu.getMenuInflater();
            Menu popupItems = popupMenu.getMenu();
            inflater.inflate(R.menu.popup_sub_list_menu, popupItems);
            // The inflated menu must contain this item, since it is hidden without a null check.
            MenuItem editTagsItem = popupMenu.getMenu().findItem(R.id.menu_edit_tags);
            editTagsItem.setVisible(false);
            popupMenu.show();
        }
    }

    public AddToPlaylistClickListener(final SongListFragment2 fragment) {
        this.fragment = fragment;
    }
}
