/*
 * Handles a tap on a video row in FolderFragment: in selection mode it flips that row's selection,
 * otherwise it opens ActivityPlayer for the video at that position.
 */
package app.library;

import android.content.Intent;
import android.view.View;

import app.player.core.utils.AppPaths;

import com.obbeza.vidplayer.Activity.ActivityPlayer;

import java.util.Objects;

public class ItemClickListener implements View.OnClickListener {
    public final FolderFragment.VideoItemHolder holder;
    public final int position;

    @Override
    public void onClick(View view) {
        ClickHandler handler = holder.listener;
        int pos = position;
        // The handler must be the FolderFragment itself; any other ClickHandler throws
        // ClassCastException here, outside the try.
        FolderFragment folder = (FolderFragment) handler;
        Objects.requireNonNull(folder);
        try {
            // A non-null static actionMode means selection mode is active, so a tap changes the
            // selection instead of playing the video.
            if (FolderFragment.actionMode != null) {
                // For example, a row whose selected flag is true is passed to setItemSelected with
                // false.
                folder.setItemSelected(pos, !folder.adapter.selectedItems.get(pos));
            } else {
                Intent intent = new Intent(folder.getContext(), ActivityPlayer.class);
                // The position indexes the shared AppPaths.videos list; an index out of range
                // throws, and the catch below swallows it, so the tap does nothing.
                intent.putExtra("video_path", AppPaths.videos.get(pos).path);
                intent.putExtra("FROM", "SINGAL");
                folder.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    public ItemClickListener(FolderFragment.VideoItemHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }
}
