/*
 * Deferred task from the now-playing pager that moves the music service to a stored position and
 * starts playback there unless the queue is empty.
 */
package app.listeners;

import com.obbeza.vidplayer.Activity.NowPlayingActivity;
import com.obbeza.vidplayer.Service.MusicService;

public final class PlayerPositionRunnable implements Runnable
{
    private final NowPlayingActivity.PageChangeListener owner;
    private final int position;
    
    @Override
    public final void run() {
        final MusicService service = this.owner.activity.applicationClass.musicService;
        // The position is stored even when the queue is empty, so a later play starts from it.
        service.currentPosition = this.position;
        if (service.queue.size() != 0) {
            service.playSong();
        }
    }
    
    public PlayerPositionRunnable(final NowPlayingActivity.PageChangeListener owner, final int position) {
        this.owner = owner;
        this.position = position;
    }
}
