/*
 * A bar that shows the bound MusicService's current song title, its playback progress and a
 * play/pause icon. While the fragment is resumed, a runnable refreshes the bar once a second and
 * schedules itself again, and onPause stops that loop. Service state comes from the
 * ApplicationClass singleton and is only used when serviceBound is set. Tapping anywhere on the
 * bar except the button and the progress bar opens NowPlayingActivity.
 */
package com.obbeza.vidplayer.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.library.BaseFragment;

import com.obbeza.vidplayer.Activity.NowPlayingActivity;
import com.obbeza.vidplayer.R;
import com.obbeza.vidplayer.Service.MusicService;
import com.obbeza.vidplayer.Utils.ApplicationClass;

import app.library.NoOpClickListener;
import app.library.PlayPauseClickListener;

/** The mini player bar: the current song, its progress and play/pause; tapping it opens NowPlayingActivity. */
public class NowPlayingBottomBarFragment extends BaseFragment {
    public ApplicationClass app;
    public ImageView playPauseButton;
    public TextView titleText;
    public ProgressBar progressBar;
    /**
     * The no-argument Handler uses the looper of the thread that builds the fragment, so the
     * refresh runs there.
     */
    public final Handler handler = new Handler();
    /**
     * Re-posts itself one second after each refresh, so updates go on until onPause removes it.
     */
    public final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            refresh();
            handler.postDelayed(this, 1000L);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_now_playing_bottom_bar, container, false);
        app = ApplicationClass.getInstance();
        playPauseButton = view.findViewById(R.id.bottomBarPlayPause);
        titleText = view.findViewById(R.id.bottomBarTitle);
        progressBar = view.findViewById(R.id.bottomBarProgress);
        playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
        // Giving the progress bar its own click listener means it takes the tap, so tapping it
        // does not open NowPlayingActivity through the root view's listener.
        progressBar.setOnClickListener(NoOpClickListener.INSTANCE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), NowPlayingActivity.class));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // post rather than postDelayed, so the bar is correct at once instead of after a second.
        handler.post(updateRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(updateRunnable);
    }

    /** Sets the length of the progress bar to the song's duration in ms and refreshes the bar. */
    public void updateDuration(int duration) {
        // When a song is queued, refresh sets the maximum again from the player's own duration.
        progressBar.setMax(duration);
        refresh();
    }

    public void refresh() {
        // An unbound service is treated as absent, so the bar shows the play icon and keeps its
        // last title and progress.
        MusicService service = app.serviceBound ? app.musicService : null;
        boolean playing = service != null && service.isPlaying();
        playPauseButton.setImageResource(playing ? android.R.drawable.ic_media_pause : R.drawable.ic_play);
        // With nothing queued there is no current song, so the title and progress are left as they
        // are.
        if (service == null || service.queue.isEmpty()) return;
        titleText.setText(service.queue.get(service.currentPosition).title);
        progressBar.setMax(service.mediaPlayer.getDuration());
        progressBar.setProgress(service.mediaPlayer.getCurrentPosition());
    }
}
