/*
 * Plays the tapped queue entry and then leaves the screen. With the music service bound, it jumps
 * to that index in the service's current queue. Otherwise it hands the adapter's song list and the
 * index to the playback controller. In both cases the hosting activity then runs onBackPressed.
 */
package app.ui.list;

import android.view.View;

import com.obbeza.vidplayer.Utils.ApplicationClass;

public final class SongClickListener implements View.OnClickListener {
    public final QueueAdapter.SongViewHolder holder;

    public SongClickListener(QueueAdapter.SongViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        ApplicationClass applicationClass = this.holder.adapter.application;
        if (applicationClass.serviceBound) {
            // The position is read at click time, so it matches the row's current place after any
            // drag reordering.
            applicationClass.musicService.playAt(this.holder.getAdapterPosition());
        } else {
            applicationClass.playbackController.playSongs(this.holder.adapter.songs, this.holder.getAdapterPosition());
        }
        this.holder.adapter.activity.onBackPressed();
    }
}
