/*
 * Shows the songs of one selection. Header text comes from the HEADER_TITLE and HEADER_SUB_TITLE
 * extras. loadSongs asks FileUtils.getSongs using FROM_WHERE and SELECTION_VALUE, and keeps the
 * AudioFile list in songs and only the titles in titlesAdapter, index for index. A tap plays the
 * whole list from that position and opens NowPlayingActivity; a long press opens a per-song popup.
 * Deletes and edits come back through removeSelectedAlbum or onActivityResult, and both call
 * loadSongs.
 */
package com.obbeza.vidplayer.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.PlayAllClickListener;
import app.listeners.PlaylistMenuClickListener;
import app.listeners.SearchOpenClickListener;
import app.listeners.ShowTracksClickListener;
import app.listeners.SongPopupMenuClickListener;
import app.listeners.TracksTransitionAnimationListener;
import app.listeners.TracksVisibilityAnimationListener;
import app.resources.model.AudioFile;
import app.resources.widget.OnDeleteListener;
import app.utils.MusicUtils;
import com.common.util.FileUtils;

import com.obbeza.vidplayer.R;
import com.obbeza.vidplayer.Utils.ApplicationClass;

import java.util.ArrayList;

/** The songs of one album (FROM_WHERE/SELECTION_VALUE): play, queue, playlist and per-song actions. */
public class TracksSubActivity extends AppCompatActivity implements OnDeleteListener {
    public Context context = this;
    public ApplicationClass applicationClass;
    /**
     * ListView positions match indices here, because titlesAdapter is filled from this list in the
     * same order.
     */
    public ArrayList<AudioFile> songs = new ArrayList<>();
    public ArrayAdapter<String> titlesAdapter;
    /**
     * Set on every long press, before the popup opens.
     */
    public int selectedPosition;
    public String title;
    /**
     * While true, showTracks does nothing.
     */
    public boolean isAnimating;
    public View contentContainer;
    public View overlayView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracks_sub);
        applicationClass = ApplicationClass.getInstance();
        title = getIntent().getStringExtra("HEADER_TITLE");
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        ((TextView) findViewById(R.id.tvSubTitle)).setText(getIntent().getStringExtra("HEADER_SUB_TITLE"));
        contentContainer = findViewById(R.id.llContent);
        overlayView = findViewById(R.id.vOverlay);
        findViewById(R.id.tvPlayAll).setOnClickListener(new PlayAllClickListener(this));
        findViewById(R.id.ivMenu).setOnClickListener(new PlaylistMenuClickListener(this));
        findViewById(R.id.ivSearch).setOnClickListener(new SearchOpenClickListener(this));
        findViewById(R.id.tvShowTracks).setOnClickListener(new ShowTracksClickListener(this));
        titlesAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView songList = findViewById(R.id.lvSongs);
        songList.setAdapter(titlesAdapter);
        songList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the whole list plus the start index; tapping the third row passes index
                // 2.
                applicationClass.playbackController.playSongs(songs, position);
                startActivity(new Intent(TracksSubActivity.this, NowPlayingActivity.class));
            }
        });
        songList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
                PopupMenu popup = new PopupMenu(TracksSubActivity.this, view);
                // The playlist submenu, with id 1 and order 1, is filled by MusicUtils before
                // popup_song is inflated into the same menu.
                MusicUtils.addPlaylistsToMenu(TracksSubActivity.this, popup.getMenu().addSubMenu(0, 1, 1, R.string.add_to_playlist), 0);
                // The listener gets the position directly, besides selectedPosition.
                popup.setOnMenuItemClickListener(new SongPopupMenuClickListener(TracksSubActivity.this, position));
                popup.inflate(R.menu.popup_song);
                popup.show();
                return true;
            }
        });
        loadSongs();
    }

    public void loadSongs() {
        songs.clear();
        // SELECTION_VALUE is a long extra turned into text, with 0 when absent; for example, 42L
        // becomes "42".
        songs.addAll(FileUtils.getSongs(getIntent().getStringExtra("FROM_WHERE"), "" + getIntent().getLongExtra("SELECTION_VALUE", 0)));
        // Both lists are refilled together, so tap positions keep pointing at the right song.
        titlesAdapter.clear();
        for (AudioFile song : songs) {
            titlesAdapter.add(song.title);
        }
    }

    /** Slides the album panel away to uncover the track list; the overlay shows while it moves. */
    public void showTracks() {
        if (isAnimating) {
            return;
        }
        // The slide and the fade start together, each with its own listener.
        Animation slide = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);
        slide.setAnimationListener(new TracksTransitionAnimationListener(this));
        contentContainer.startAnimation(slide);
        Animation fade = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        fade.setAnimationListener(new TracksVisibilityAnimationListener(this));
        overlayView.startAnimation(fade);
    }

    @Override
    public void removeSelectedAlbum() {
        loadSongs();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3565 with RESULT_OK reloads; other results leave the list as it is.
        if (requestCode == 3565 && resultCode == RESULT_OK) {
            loadSongs();
        }
    }
}
