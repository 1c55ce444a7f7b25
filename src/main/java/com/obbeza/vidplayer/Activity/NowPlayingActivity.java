/*
 * Mirrors the bound MusicService on screen and drives it from user input. The queue feeds a pager
 * of album-art pages. playbackRunnable polls every second through refresh, which swaps in a
 * replaced queue list, updates the text, seek bar and time, and moves the pager to the service's
 * current position. Selecting a different page posts a PlayerPositionRunnable to change track, so
 * the pager and the service follow each other. One handler carries the refresh loop, the sleep
 * timer and the startup animations, and the refresh loop runs only between onResume and onPause.
 * Code here checks serviceBound before touching musicService.
 */
package com.obbeza.vidplayer.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.obbeza.vidplayer.R;
import com.obbeza.vidplayer.Service.MusicService;
import com.obbeza.vidplayer.Utils.ApplicationClass;

import java.util.ArrayList;
import java.util.List;

import app.dialog.ABRepeatDialog;
import app.listeners.NextTrackClickListener;
import app.listeners.NowPlayingAnimRunner;
import app.listeners.NowPlayingPagerRunnable;
import app.listeners.PlayButtonClickListener;
import app.listeners.PlayerPositionRunnable;
import app.listeners.RepeatModeClickListener;
import app.listeners.SlideInRunnable;
import app.listeners.StopHandlerClickListener;
import app.resources.model.AudioFile;
import app.resources.util.PreferenceHelper;
import app.resources.widget.DragStartListener;
import app.resources.widget.ItemMoveCallback;
import app.ui.list.QueueAdapter;
import app.utils.MusicUtils;

/** The now-playing screen: a pager over the queue (swiping changes track), transport controls, repeat modes, A-B repeat,
 *  a sleep timer and the queue drawer (tap plays, drag reorders). */
public class NowPlayingActivity extends AppCompatActivity implements DragStartListener {
    /**
     * A choice's index in the timer dialog maps directly to its entry here.
     */
    public static final int[] SLEEP_MINUTES = {15, 30, 45, 60};
    public ApplicationClass applicationClass;
    public Context context = this;
    public ImageView playPauseButton;
    public ViewPager viewPager;
    public QueuePagerAdapter pagerAdapter;
    public boolean skipRequested;
    public View animView, slideInView;
    public TextView titleText, artistText, timeText, repeatText, timerText;
    public SeekBar seekBar;
    public DrawerLayout drawer;
    public RecyclerView queueList;
    public QueueAdapter queueAdapter;
    public ItemTouchHelper touchHelper;
    /**
     * The handler is created with the activity on the main thread, so every runnable posted to it
     * runs on the UI thread.
     */
    public final Handler handler = new Handler();
    /**
     * Minutes left on the sleep timer; 0 means no timer is running.
     */
    public int timerCount;
    /** Refreshes the song, progress, button and pager from the service once a second. */
    public final Runnable playbackRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run first cancels any pending copy, so extra posts, such as the one from
            // onPageSelected, never start a second loop.
            handler.removeCallbacks(this);
            refresh();
            handler.postDelayed(this, 1000L);
        }
    };
    /** Counts the sleep timer down a minute at a time and pauses playback at zero. */
    public final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // With 15 minutes chosen, the first tick comes a minute later and leaves 14. The
            // fifteenth tick reaches 0 and stops rescheduling.
            timerCount--;
            if (timerCount > 0) {
                handler.postDelayed(this, 60000L);
            } else if (applicationClass.serviceBound && applicationClass.musicService.isPlaying()) {
                applicationClass.musicService.togglePlayback();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_now_playing);
        applicationClass = (ApplicationClass) getApplicationContext();
        playPauseButton = findViewById(R.id.nowPlayingPlayPause);
        viewPager = findViewById(R.id.nowPlayingPager);
        animView = findViewById(R.id.nowPlayingFade);
        slideInView = findViewById(R.id.nowPlayingControls);
        titleText = findViewById(R.id.nowPlayingTitle);
        artistText = findViewById(R.id.nowPlayingArtist);
        timeText = findViewById(R.id.nowPlayingTime);
        repeatText = findViewById(R.id.nowPlayingRepeat);
        timerText = findViewById(R.id.nowPlayingTimer);
        seekBar = findViewById(R.id.nowPlayingSeekBar);
        drawer = findViewById(R.id.nowPlayingDrawer);
        queueList = findViewById(R.id.nowPlayingQueue);
        queueList.setLayoutManager(new LinearLayoutManager(this));
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View view) {
                // A queue reordered in the drawer keeps the same list object, which refresh would
                // miss. Notifying here rebuilds every page, because getItemPosition returns
                // POSITION_NONE.
                pagerAdapter.notifyDataSetChanged();
            }
        });

        pagerAdapter = new QueuePagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        // These are posted rather than run directly, so they run after onCreate returns. The
        // slide-in waits a further 300 ms.
        handler.post(new NowPlayingPagerRunnable(this));
        handler.post(new NowPlayingAnimRunner(this));
        handler.postDelayed(new SlideInRunnable(this), 300L);

        playPauseButton.setOnClickListener(new PlayButtonClickListener(this));
        findViewById(R.id.nowPlayingNext).setOnClickListener(new NextTrackClickListener(this));
        findViewById(R.id.nowPlayingPrevious).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the pager moves back; PageChangeListener then starts that song. On the
                // first page nothing happens.
                if (viewPager.getCurrentItem() > 0) viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
            }
        });
        repeatText.setOnClickListener(new RepeatModeClickListener(this));
        findViewById(R.id.nowPlayingBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.nowPlayingQueueButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQueue();
            }
        });
        findViewById(R.id.nowPlayingAB).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (applicationClass.serviceBound) new ABRepeatDialog().show(getSupportFragmentManager(), "abRepeat");
            }
        });
        timerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSleepTimer();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags seek. refresh's own setProgress calls leave fromUser false.
                // Progress is in milliseconds because the max is the duration.
                if (fromUser && applicationClass.serviceBound) applicationClass.musicService.mediaPlayer.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        updateRepeatButton();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The polling loop starts here and stops in onPause, so it runs only while the screen is
        // visible.
        handler.post(playbackRunnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(playbackRunnable);
    }

    @Override
    public void onBackPressed() {
        // The queue drawer sits at the END edge, and back closes it before leaving.
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }

    /** Opens the queue drawer over the service's queue, its rows dragged by their handles. */
    public void showQueue() {
        // A new adapter is built from the current queue on every open.
        queueAdapter = new QueueAdapter(this, queue(), this);
        queueList.setAdapter(queueAdapter);
        // The earlier helper is detached so two helpers never handle drags on the same list.
        if (touchHelper != null) touchHelper.attachToRecyclerView(null);
        touchHelper = new ItemTouchHelper(new ItemMoveCallback(queueAdapter));
        touchHelper.attachToRecyclerView(queueList);
        drawer.openDrawer(GravityCompat.END);
    }

    @Override
    public void startDrag(RecyclerView.ViewHolder holder) {
        // The queue adapter calls this from a row's handle. touchHelper is set in showQueue before
        // that adapter is attached.
        touchHelper.startDrag(holder);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(playbackRunnable);
        super.onDestroy();
    }

    /** The service's queue, empty while no service is bound. */
    public List<AudioFile> queue() {
        // The service's own list is returned, so refresh's reference check spots a replaced queue.
        // While unbound, each call makes a new empty list, so refresh reassigns and notifies on
        // every tick.
        return applicationClass.serviceBound ? applicationClass.musicService.queue : new ArrayList<AudioFile>();
    }

    public void refresh() {
        List<AudioFile> queue = queue();
        // This compares references only; changes inside the same list are picked up when the
        // drawer closes.
        if (pagerAdapter.songs != queue) {
            pagerAdapter.songs = queue;
            pagerAdapter.notifyDataSetChanged();
        }
        // The button is updated before the early return, so it shows play while unbound.
        updatePlayPauseButton();
        if (!applicationClass.serviceBound || queue.isEmpty()) return;
        MusicService service = applicationClass.musicService;
        AudioFile song = queue.get(service.currentPosition);
        titleText.setText(song.title);
        artistText.setText(song.artist);
        // The jump is not smooth, and since it lands on the service's position, onPageSelected
        // posts no track change.
        if (viewPager.getCurrentItem() != service.currentPosition) viewPager.setCurrentItem(service.currentPosition, false);
        int position = service.mediaPlayer.getCurrentPosition(), duration = service.mediaPlayer.getDuration();
        seekBar.setMax(duration);
        // Progress is left alone while the bar is held, so the thumb does not jump under the
        // finger.
        if (!seekBar.isPressed()) seekBar.setProgress(position);
        // For example, 75,500 ms of 200,000 ms shows "01:15 / 03:20".
        timeText.setText(DateUtils.formatElapsedTime(position / 1000) + " / " + DateUtils.formatElapsedTime(duration / 1000));
    }

    public void updatePlayPauseButton() {
        boolean playing = applicationClass.serviceBound && applicationClass.musicService.isPlaying();
        // While playing the button offers pause, otherwise play.
        playPauseButton.setImageResource(playing ? android.R.drawable.ic_media_pause : R.drawable.ic_play);
    }

    /** Shows REPEAT_MODE: 0 off, 1 all, 2 one song, 3 the A-B range. */
    public void updateRepeatButton() {
        int mode = PreferenceHelper.getInstance().preferences.getInt("REPEAT_MODE", 0);
        // The mode indexes acta_repeat_modes directly, so that array must list the modes in the
        // order 0 to 3.
        repeatText.setText(getResources().getStringArray(R.array.acta_repeat_modes)[mode]);
    }

    /** Starts a sleep timer, or offers to stop the running one. */
    public void showSleepTimer() {
        // While a timer runs, a tap shows the minutes left and lets StopHandlerClickListener stop
        // it.
        if (timerCount > 0) {
            new AlertDialog.Builder(this).setMessage(getString(R.string.acta_timer_left, timerCount))
                    .setPositiveButton(R.string.acta_stop_timer, new StopHandlerClickListener(this))
                    .setNegativeButton(R.string.acta_cancel, null).show();
            return;
        }
        String[] items = new String[SLEEP_MINUTES.length];
        // Each entry is labelled by formatting its minutes into acta_minutes.
        for (int i = 0; i < items.length; i++) items[i] = getString(R.string.acta_minutes, SLEEP_MINUTES[i]);
        new AlertDialog.Builder(this).setTitle(R.string.acta_sleep_timer).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                timerCount = SLEEP_MINUTES[which];
                // Any earlier countdown is cancelled so only one runs, and the first tick comes a
                // minute later.
                handler.removeCallbacks(timerRunnable);
                handler.postDelayed(timerRunnable, 60000L);
            }
        }).show();
    }

    /** One page per queued song, showing its album art. */
    public static class QueuePagerAdapter extends PagerAdapter {
        public final NowPlayingActivity activity;
        /**
         * refresh replaces this list with the service's queue.
         */
        public List<AudioFile> songs = new ArrayList<>();

        public QueuePagerAdapter(NowPlayingActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return songs.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a plain ImageView built for its position. The view itself is the page
            // object, which is why isViewFromObject compares identity.
            ImageView art = new ImageView(activity);
            art.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(activity).load(MusicUtils.albumArtUri(songs.get(position).albumId)).placeholder(R.drawable.placeholder).into(art);
            container.addView(art);
            return art;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every notifyDataSetChanged destroy and rebuild all
            // pages, so the art follows queue swaps and reorders.
            return POSITION_NONE;
        }
    }

    /** Playing follows the page: a newly selected page starts that song, and the screen refreshes again if a pause stopped it. */
    public static class PageChangeListener implements ViewPager.OnPageChangeListener {
        public final NowPlayingActivity activity;

        public PageChangeListener(NowPlayingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageSelected(int position) {
            activity.skipRequested = false;
            // A track change is posted only when the page differs from the service's position,
            // which leaves out the jumps made by refresh. The refresh posted next updates the
            // screen at once.
            if (activity.applicationClass.serviceBound && position != activity.applicationClass.musicService.currentPosition) {
                activity.handler.post(new PlayerPositionRunnable(this, position));
                activity.handler.post(activity.playbackRunnable);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
