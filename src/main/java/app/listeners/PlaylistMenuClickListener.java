/*
 * Opens a popup menu anchored to the clicked view in TracksSubActivity. It holds an
 * add-to-playlist submenu that MusicUtils fills with playlists, plus the items from
 * popup_sub_list_menu. Item clicks go to TracksMenuItemClickListener.
 */
package app.listeners;

import android.view.SubMenu;
import android.view.View;
import android.widget.PopupMenu;

import app.utils.MusicUtils;
import com.obbeza.vidplayer.Activity.TracksSubActivity;
import com.obbeza.vidplayer.R;

import java.util.Objects;

public final class PlaylistMenuClickListener implements View.OnClickListener {
    public final TracksSubActivity activity;

    public PlaylistMenuClickListener(TracksSubActivity TracksSubActivity) {
        this.activity = TracksSubActivity;
    }



    @Override
    public final void onClick(View view) {
        TracksSubActivity TracksSubActivity = this.activity;
        Objects.requireNonNull(TracksSubActivity);
        PopupMenu popup = new PopupMenu(TracksSubActivity, view);
        // The submenu has group 0, item id 1 and order 1.
        SubMenu subMenu = popup.getMenu().addSubMenu(0, 1, 1, R.string.add_to_playlist);
        MusicUtils.addPlaylistsToMenu(TracksSubActivity, subMenu, 0);
        popup.setOnMenuItemClickListener(new TracksMenuItemClickListener(TracksSubActivity));
        popup.inflate(R.menu.popup_sub_list_menu);
        // Tag editing is hidden here, so popup_sub_list_menu must contain menu_edit_tags;
        // otherwise findItem returns null.
        popup.getMenu().findItem(R.id.menu_edit_tags).setVisible(false);
        popup.show();
    }
}
