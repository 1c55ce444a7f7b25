/*
 * Static helpers that call the media store, dialogs and system settings directly. Playlist menus
 * are built with item id 4 for "create" and item id 3 for each playlist, and each playlist item
 * carries its id in a "playlist" intent extra. addSongsToPlaylist reads that extra back to append
 * songs. Deleting from a fragment first checks whether SD card songs need folder access, and only
 * then shows the delete confirmation.
 */
package app.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.dialog.AskPermissionDialog;
import app.dialog.DeleteFilesDialog;
import app.dialog.WriteSettingsDialog;
import app.resources.model.AudioFile;
import app.resources.widget.OnDeleteListener;

import com.obbeza.vidplayer.R;

import java.io.File;
import java.util.ArrayList;

/** Music helpers: playlists, delete, share, ringtone and small conversions. Menu item 3 adds to the playlist in its "playlist" extra, item 4 creates one. */
public class MusicUtils {

    /** "m:ss", or "h:mm:ss" from one hour on. */
    public static String formatTime(int ms) {
        // Integer division drops the milliseconds: 3,725,000 ms is 3725 s, which gives "1:02:05",
        // and 125,000 ms gives "2:05".
        int seconds = ms / 1000;
        if (seconds >= 3600) {
            // Minutes wrap at 60 inside the hour, and minutes and seconds are zero-padded to two
            // digits.
            return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    /** The id of the playlist with this name, or -1. */
    public static int getPlaylistId(Context context, String name) {
        // Matches the name exactly and takes the id of the first row returned.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "name = ?", new String[]{name}, null);
        int id = -1;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                id = cursor.getInt(0);
            }
            cursor.close();
        }
        return id;
    }

    /** Appends the songs to the end of the playlist. */
    public static void addToPlaylist(Context context, long[] ids, long playlistId) {
        // Members are read and written through the playlist's own members URI.
        Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_id"}, null, null, null);
        int base = 0;
        if (cursor != null) {
            // The current member count is the base, so with 5 members two new songs get play_order
            // 6 and 7.
            base = cursor.getCount();
            cursor.close();
        }
        ContentValues[] rows = new ContentValues[ids.length];
        for (int i = 0; i < ids.length; i++) {
            rows[i] = new ContentValues();
            rows[i].put("audio_id", ids[i]);
            rows[i].put("play_order", base + i + 1);
        }
        // All rows are inserted in one bulkInsert call.
        context.getContentResolver().bulkInsert(uri, rows);
    }

    public static void addSongsToPlaylist(Context context, MenuItem item, ArrayList<AudioFile> songs) {
        // The playlist id comes from the menu item's "playlist" extra and is 0 when the extra is
        // missing.
        addToPlaylist(context, getSongIds(songs), item.getIntent().getLongExtra("playlist", 0));
    }

    /** Adds "create playlist" (item 4) and one item 3 per playlist to the submenu. */
    public static void addPlaylistsToMenu(Context context, SubMenu subMenu, int groupId) {
        // "Create playlist" is added before the query runs, so it appears even when the query
        // returns null.
        subMenu.add(groupId, 4, 0, R.string.create_playlist);
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "name"}, null, null, "name");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            // Each playlist item gets id 3, the playlist name as title, and its id in the
            // "playlist" extra that addSongsToPlaylist reads.
            subMenu.add(groupId, 3, 0, cursor.getString(1)).setIntent(new Intent().putExtra("playlist", cursor.getLong(0)));
        }
        cursor.close();
    }

    public static long[] getSongIds(ArrayList<AudioFile> songs) {
        long[] ids = new long[songs.size()];
        for (int i = 0; i < ids.length; i++) {
            // The ids keep the order of songs, which addToPlaylist turns into play order.
            ids[i] = songs.get(i).id;
        }
        return ids;
    }

    public static String getQuantityText(Context context, int pluralsRes, int quantity) {
        // quantity is both the plural selector and the format argument.
        return context.getResources().getQuantityString(pluralsRes, quantity, quantity);
    }

    /** Asks for confirmation, then deletes the songs and tells the listener. */
    public static void deleteSongs(FragmentActivity activity, ArrayList<AudioFile> songs, OnDeleteListener listener) {
        // The dialog receives the songs and the listener through its fields before it is shown.
        DeleteFilesDialog dialog = new DeleteFilesDialog();
        dialog.songs = songs;
        dialog.deleteListener = listener;
        dialog.show(activity.getSupportFragmentManager(), "DELETE_FILES");
    }

    /** From a fragment, songs on an SD card first need folder access: the fragment gets it under request 29. */
    public static void deleteSongs(Fragment fragment, ArrayList<AudioFile> songs, OnDeleteListener listener) {
        for (AudioFile song : songs) {
            // The first song off primary storage found while no persisted URI permission exists
            // stops the loop, and nothing is deleted by this call. A single persisted grant of any
            // kind lets every SD card song through.
            if (isOnSdCard(song.path) && fragment.getContext().getContentResolver().getPersistedUriPermissions().isEmpty()) {
                new AskPermissionDialog(fragment).show(fragment.getActivity().getSupportFragmentManager(), "askPermission");
                return;
            }
        }
        deleteSongs(fragment.getActivity(), songs, listener);
    }

    public static void shareSong(Activity activity, String path) {
        // The authority is the package name plus ".provider", which must match a FileProvider
        // declared by the app.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND).setType("audio/*").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /** Sets the song as the phone ringtone; without the write-settings permission it asks for it first. */
    public static void setAsRingtone(FragmentActivity activity, long id) {
        // Without permission to write system settings, only the permission dialog is shown and the
        // ringtone is left unchanged.
        if (!Settings.System.canWrite(activity)) {
            new WriteSettingsDialog().show(activity.getSupportFragmentManager(), "WRITE_SETTINGS");
            return;
        }
        // The ringtone URI is the media store audio URI with the song id appended.
        RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE,
                ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id));
    }

    /** True when the file is not on the primary external storage. */
    public static boolean isOnSdCard(String path) {
        // A plain prefix test on the path: with primary storage at /storage/emulated/0, the path
        // /storage/emulated/0/Music/a.mp3 counts as primary.
        return !path.startsWith(Environment.getExternalStorageDirectory().getPath());
    }

    public static Uri albumArtUri(long albumId) {
        // This is the same base as SongAdapter.ALBUM_ART, with the album id appended.
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
    }

    public static int dpToPx(int dp) {
        // Uses the system display density and rounds to the nearest pixel: 16 dp at density 2.75
        // gives 44 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
