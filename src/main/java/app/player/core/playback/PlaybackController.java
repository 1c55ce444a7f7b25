/*
 * Queues a request, either songs with a start index or a pending action code, and hands it to
 * MusicService through runPending. That happens at once when ApplicationClass already holds a
 * bound service, or later from onServiceConnected. The binding state lives on ApplicationClass
 * (serviceBound, musicService), so every caller sees the same connection. playSongs and shuffleAll
 * fill pendingSongs before dispatching, and pending songs take priority over pendingAction.
 */
package app.player.core.playback;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.resources.model.AudioFile;

import com.obbeza.vidplayer.Service.MusicService;
import com.obbeza.vidplayer.Utils.ApplicationClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Binds the MusicService and hands it songs; what is asked before the binding (pendingAction 238 = toggle) runs once bound. */
public class PlaybackController implements ServiceConnection {
    public final ApplicationClass applicationClass;
    public int pendingAction;
    /**
     * The songs still to be handed over; null once runPending has given them to the service.
     */
    private ArrayList<AudioFile> pendingSongs;
    private int pendingIndex;

    public PlaybackController(ApplicationClass applicationClass) {
        this.applicationClass = applicationClass;
    }

    /** Runs the pending action now when bound, else starts and binds the service, which runs it on connection.
     *  The binding does not keep the service alive, so stopping it (music settings) ends playback. */
    public void dispatchPendingAction() {
        if (applicationClass.serviceBound) {
            runPending(applicationClass.musicService);
        } else {
            Intent intent = new Intent(applicationClass, MusicService.class);
            applicationClass.startService(intent);
            applicationClass.bindService(intent, this, 0);
        }
    }

    public void playSongs(List<AudioFile> songs, int start) {
        // Copies the caller's list into a new ArrayList, so later changes to that list do not
        // alter the queue.
        pendingSongs = new ArrayList<>(songs);
        pendingIndex = start;
        dispatchPendingAction();
    }

    public void shuffleAll(List<AudioFile> songs) {
        ArrayList<AudioFile> shuffled = new ArrayList<>(songs);
        // Shuffles a copy, then plays it from index 0.
        Collections.shuffle(shuffled);
        playSongs(shuffled, 0);
    }

    private void runPending(MusicService service) {
        if (pendingSongs != null) {
            service.queue = pendingSongs;
            // Cleared before playAt, so a later dispatch does not hand over the same queue again.
            pendingSongs = null;
            service.playAt(pendingIndex);
        } else if (pendingAction == 238) {
            service.togglePlayback();
        }
        // Reset after either branch, so an action code runs at most once; when songs were pending,
        // a pending toggle is dropped unrun.
        pendingAction = 0;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        applicationClass.musicService = ((MusicService.LocalBinder) binder).getService();
        applicationClass.serviceBound = true;
        // Runs what was requested before the connection existed, right after the binding fields
        // are set.
        runPending(applicationClass.musicService);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        applicationClass.serviceBound = false;
        applicationClass.musicService = null;
    }
}
