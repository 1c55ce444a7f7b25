/*
 * A bound service that plays a queue of AudioFiles, keeping the queue and the index of the current
 * song in public fields that clients set before calling playAt. When a song ends, onCompletion
 * reads REPEAT_MODE and picks what plays next. With 0, or any mode it does not match, playback
 * stops after the last song. The A-B loop is a separate runnable that clients post on the handler,
 * and it checks the position every 100 ms.
 */
package com.obbeza.vidplayer.Service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import app.resources.model.AudioFile;
import app.resources.util.PreferenceHelper;

import com.obbeza.vidplayer.Utils.ApplicationClass;

import java.io.IOException;
import java.util.ArrayList;

/** Plays the song queue with one MediaPlayer; REPEAT_MODE 1 repeats all, 2 one song, 3 the A-B range. */
public class MusicService extends Service implements MediaPlayer.OnCompletionListener {
    /**
     * One player for the life of the service, reused for every song and released in onDestroy.
     */
    public final MediaPlayer mediaPlayer = new MediaPlayer();
    public ArrayList<AudioFile> queue = new ArrayList<>();
    public int currentPosition;
    /**
     * The A-B bounds in milliseconds, used by abRepeatRunnable and by repeat mode 3.
     */
    public int repeatStart, repeatEnd;
    /**
     * Bound to the main looper, so the A-B check runs on the main thread whichever thread posts
     * it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    private final IBinder binder = new LocalBinder();

    /** Keeps playback inside the A-B range while it is posted. */
    public final Runnable abRepeatRunnable = new Runnable() {
        @Override
        public void run() {
            // Once playback reaches or passes B, it jumps back to A.
            if (mediaPlayer.getCurrentPosition() >= repeatEnd) {
                mediaPlayer.seekTo(repeatStart);
            }
            handler.postDelayed(this, 100L);
        }
    };

    /** Gives the binding client this service. */
    public class LocalBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Needed so that a finished song reaches onCompletion and the repeat rules.
        mediaPlayer.setOnCompletionListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void playSong() {
        try {
            // A used MediaPlayer must go back to its idle state before it accepts a new data
            // source.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(queue.get(currentPosition).path);
            // prepare blocks until the file is ready, so start can follow at once.
            mediaPlayer.prepare();
            mediaPlayer.start();
            ((ApplicationClass) getApplication()).getDatabaseHelper().recordPlay(queue.get(currentPosition).id);
        } catch (IOException e) {
            // A file that cannot be opened is only logged, so that song is neither played nor
            // recorded as played.
            e.printStackTrace();
        }
    }

    /**
     * The index is stored even when the queue is empty, so it is kept for later.
     */
    public void playAt(int position) {
        currentPosition = position;
        if (queue.size() != 0) {
            playSong();
        }
    }

    /** Pauses or resumes the loaded song; with nothing queued there is no song to start. */
    public void togglePlayback() {
        if (queue.isEmpty()) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    /** Resumes playback after a seek. */
    public void refreshPlayback() {
        // Starts only when paused, so calling it during playback changes nothing.
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public int getAudioSessionId() {
        return mediaPlayer.getAudioSessionId();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Read on each completion, so a new repeat setting applies from the next song end.
        int repeatMode = PreferenceHelper.getInstance().preferences.getInt("REPEAT_MODE", 0);
        // Mode 3 goes back to A instead of moving on, and mode 2 reloads the same song from the
        // start.
        if (repeatMode == 3) {
            mediaPlayer.seekTo(repeatStart);
            mediaPlayer.start();
        } else if (repeatMode == 2) {
            playSong();
        } else if (currentPosition + 1 < queue.size()) {
            playAt(currentPosition + 1);
        } else if (repeatMode == 1) {
            playAt(0);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the A-B loop first, so it never reads the position of a released player.
        handler.removeCallbacks(abRepeatRunnable);
        mediaPlayer.release();
        super.onDestroy();
    }
}
