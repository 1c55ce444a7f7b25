/*
 * Builds the music settings screen on the framework PreferenceActivity. Two preference fragments
 * fill their containers in one transaction. Each stop action first asks for confirmation through
 * confirm, and only the positive button runs the stop listener. The player stop pairs with
 * MusicSettingsCancelListener and the notification stop with MusicSettingsDismissListener, both
 * shared instances.
 */
package com.obbeza.vidplayer.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;

import app.listeners.MusicServiceStopListener;
import app.listeners.MusicSettingsCancelListener;
import app.listeners.MusicSettingsDismissListener;
import app.listeners.SettingMusicBackListener;
import app.listeners.SettingMusicStopListener;

import com.obbeza.vidplayer.Fragment.SettingsAppearanceFragment;
import com.obbeza.vidplayer.Fragment.SettingsMusicLibraryFragment;
import com.obbeza.vidplayer.R;

/** Music settings: the appearance and library preference pages, and stopping the music services. */
public class SettingMusicActivity extends PreferenceActivity {
    public static int requestCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_music);
        // Uses framework fragments through getFragmentManager, since PreferenceActivity is not an
        // AppCompat activity. Both replacements go in one commit, so they appear together.
        getFragmentManager().beginTransaction().replace(R.id.appearanceContainer, new SettingsAppearanceFragment())
                .replace(R.id.libraryContainer, new SettingsMusicLibraryFragment()).commit();
        findViewById(R.id.ivBack).setOnClickListener(new SettingMusicBackListener(this));
        findViewById(R.id.tvStopPlayer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm(R.string.actb_stop_player, new MusicServiceStopListener(SettingMusicActivity.this), MusicSettingsCancelListener.instance);
            }
        });
        findViewById(R.id.tvStopNotification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm(R.string.actb_stop_notification, new SettingMusicStopListener(SettingMusicActivity.this), MusicSettingsDismissListener.instance);
            }
        });
    }

    /**
     * Shows a titled two-button dialog: R.string.actb_stop runs yes and R.string.actb_cancel runs
     * no. Dismissing the dialog any other way calls neither listener.
     */
    private void confirm(int title, DialogInterface.OnClickListener yes, DialogInterface.OnClickListener no) {
        new AlertDialog.Builder(this).setTitle(title).setPositiveButton(R.string.actb_stop, yes)
                .setNegativeButton(R.string.actb_cancel, no).show();
    }
}
