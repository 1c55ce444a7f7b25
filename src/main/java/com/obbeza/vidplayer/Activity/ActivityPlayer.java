/*
 * Plays one video full screen from a path passed in the starting Intent. It has auto-hiding
 * controls, a lock that leaves only the lock button visible, seeking, stream volume and
 * orientation handling. onCreate reads the extras, binds the views and wires the listeners, and
 * the activity itself is handed to the rotate, sensor, video-size, scan, exit and hide-controls
 * listeners. The shared handler drives two timers: progressRunnable, posted in onResume and
 * removed in onPause, refreshes position and time every half second; hideControls hides the bars
 * three seconds after the last showControls call.
 */
package com.obbeza.vidplayer.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.obbeza.vidplayer.R;

import java.io.File;

import app.listeners.OrientationClickListener;
import app.listeners.PlayerExitDialogListener;
import app.listeners.PlayerHideControlsRunnable;
import app.listeners.PlayerMediaScanListener;
import app.listeners.PlayerOrientationSensorListener;
import app.listeners.VideoSizeOrientationListener;

/** Full-screen video player with auto-hiding controls, a control lock, volume and orientation handling. */
public class ActivityPlayer extends AppCompatActivity {
    /**
     * Seeded from the configuration in onCreate, then read and written by the orientation
     * listeners through this public field.
     */
    public int currentOrientation;
    public boolean manualRotation;
    public Dialog exitDialog;
    public View topControls, bottomControls, lockControls, volumeControls, titleBar;
    public boolean lockedByUser;
    /**
     * Starts true, and the progress tick sets it back to true whenever no manual rotation is
     * pending.
     */
    public boolean sensorEnabled = true;
    public int orientation;
    public PrefsHolder prefsHolder;
    public String screenSetting;
    public boolean autoRotate;
    public String videoPath, from;
    public boolean isUri;
    public VideoView videoView;
    public ImageView playPauseButton;
    public SeekBar seekBar;
    public TextView timeText, lockText;
    public AudioManager audioManager;
    public SensorManager sensorManager;
    public PlayerOrientationSensorListener sensorListener;
    /**
     * Created on the main thread with no explicit looper, so every runnable posted here runs on
     * the UI thread and may touch views.
     */
    public final Handler handler = new Handler();
    public PlayerHideControlsRunnable hideControls;
    /**
     * Self-rescheduling tick that updates the seek bar and time text and settles the orientation
     * flags. It keeps running until its callbacks are removed in onPause or onDestroy.
     */
    public final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // While the user holds the thumb, the bar is left alone so the drag isn't pulled back
            // to the playing position. Both values are in milliseconds.
            if (!seekBar.isPressed()) {
                seekBar.setMax(videoView.getDuration());
                seekBar.setProgress(videoView.getCurrentPosition());
            }
            // Milliseconds are divided to whole seconds: 83,000 of 3,725,000 ms shows as "01:23 /
            // 1:02:05".
            timeText.setText(DateUtils.formatElapsedTime(videoView.getCurrentPosition() / 1000) + " / " + DateUtils.formatElapsedTime(videoView.getDuration() / 1000));
            // After a manual rotation the device turning on its own hands the orientation back to the sensor.
            if (manualRotation && !sensorEnabled) {
                manualRotation = false;
                if (autoRotate) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
            // With no manual rotation pending, sensorEnabled is reset to true, so a false value
            // lasts at most one tick unless manualRotation is set.
            if (!manualRotation) sensorEnabled = true;
            // Reposting here is what repeats the tick. Posting it a second time without removing
            // it would make two chains run at once.
            handler.postDelayed(this, 500L);
        }
    };

    /** The player's shared preferences and the context they are read with. */
    public static class PrefsHolder {
        public SharedPreferences prefs;
        public Context context;

        public PrefsHolder(Context context) {
            this.context = context;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        videoPath = getIntent().getStringExtra("video_path");
        from = getIntent().getStringExtra("FROM");
        isUri = getIntent().getBooleanExtra("is_uri", false);
        prefsHolder = new PrefsHolder(this);
        currentOrientation = getResources().getConfiguration().orientation;
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorListener = new PlayerOrientationSensorListener(this);
        hideControls = new PlayerHideControlsRunnable(this);

        videoView = findViewById(R.id.playerVideoView);
        titleBar = findViewById(R.id.playerTitleBar);
        topControls = findViewById(R.id.playerTopControls);
        bottomControls = findViewById(R.id.playerBottomControls);
        lockControls = findViewById(R.id.playerLockControls);
        volumeControls = findViewById(R.id.playerVolumeControls);
        playPauseButton = findViewById(R.id.playerPlayPause);
        seekBar = findViewById(R.id.playerSeekBar);
        timeText = findViewById(R.id.playerTime);
        lockText = findViewById(R.id.playerLock);
        ((TextView) findViewById(R.id.playerTitle)).setText(videoPath == null ? "" : new File(videoPath).getName());

        findViewById(R.id.playerBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.playerRotate).setOnClickListener(new OrientationClickListener(this));
        lockText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lockedByUser = !lockedByUser;
                // showControls runs right away so the bars hide or reappear to match the new lock
                // state without waiting for a tap.
                lockText.setText(lockedByUser ? R.string.acta_unlock : R.string.acta_lock);
                showControls();
            }
        });
        findViewById(R.id.playerRoot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showControls();
            }
        });
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) videoView.pause(); else videoView.start();
                // The icon is chosen by reading isPlaying again after the toggle, so it shows the
                // next action: the pause icon while playing.
                playPauseButton.setImageResource(videoView.isPlaying() ? android.R.drawable.ic_media_pause : R.drawable.ic_play);
                showControls();
            }
        });
        seekBar.setOnSeekBarChangeListener(new ControlSeekListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Because the bar's max is the duration in ms, progress is a position in ms and
                // goes straight to seekTo. Changes made by the tick report fromUser false and are
                // skipped.
                if (fromUser) videoView.seekTo(progress);
            }
        });
        SeekBar volume = findViewById(R.id.playerVolume);
        // The slider uses the music stream's own scale, so progress maps one-to-one to a volume
        // step.
        volume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        volume.setOnSeekBarChangeListener(new ControlSeekListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Flag 0 sets the volume without showing the system volume panel.
                if (fromUser) audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The MediaPlayer is only handed out once the video is prepared, so the size
                // listener can only be attached here. Playback then starts by itself.
                mp.setOnVideoSizeChangedListener(new VideoSizeOrientationListener(ActivityPlayer.this));
                videoView.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // When the video reaches its end, the player screen closes.
                finish();
            }
        });
        // Scanning happens only for URI launches with a known path. The listener receives this
        // activity.
        if (isUri && videoPath != null) {
            // A video opened from another app is added to the media store so it shows in the lists.
            MediaScannerConnection.scanFile(this, new String[]{videoPath}, null, new PlayerMediaScanListener(this));
        }
        if (videoPath != null) videoView.setVideoPath(videoPath);
        showControls();
    }

    /** Shows the bars (only the lock while locked) and hides them again after three seconds. */
    public void showControls() {
        int bars = lockedByUser ? View.GONE : View.VISIBLE;
        titleBar.setVisibility(bars);
        topControls.setVisibility(bars);
        bottomControls.setVisibility(bars);
        volumeControls.setVisibility(bars);
        lockControls.setVisibility(View.VISIBLE);
        // Removing the pending hide before posting restarts the three-second timer instead of
        // stacking hides, so each tap gives a full three seconds.
        handler.removeCallbacks(hideControls);
        handler.postDelayed(hideControls, 3000L);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The accelerometer listener is registered only while the screen is resumed and is
        // unregistered in onPause.
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        handler.post(progressRunnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(sensorListener);
        // Stops the tick posted in onResume, so position updates don't run in the background.
        handler.removeCallbacks(progressRunnable);
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Clears every pending callback on the handler, including hideControls and the tick,
        // before playback is stopped.
        handler.removeCallbacksAndMessages(null);
        videoView.stopPlayback();
        super.onDestroy();
    }

    /** A video opened from another app asks before leaving; otherwise back closes the player. */
    @Override
    public void onBackPressed() {
        // Only launches whose FROM extra is "OTHER_APP" confirm before leaving. Any other value,
        // or none, leaves at once.
        if (!"OTHER_APP".equals(from)) {
            super.onBackPressed();
            return;
        }
        // The dialog is kept in a field. A null negative listener just dismisses it and keeps
        // playing.
        exitDialog = new AlertDialog.Builder(this).setMessage(R.string.acta_exit_player)
                .setPositiveButton(R.string.acta_yes, new PlayerExitDialogListener(this))
                .setNegativeButton(R.string.acta_no, null).create();
        exitDialog.show();
    }

    /** A player slider: the controls stay up while it is held and hide again after it is let go. */
    private abstract class ControlSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // Cancels the pending hide so the controls stay up for the whole drag. Letting go
            // calls showControls, which starts a fresh three-second timer.
            handler.removeCallbacks(hideControls);
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            showControls();
        }
    }
}
