package com.obbeza.vidplayer.Activity;

import static app.library.VideoLibraryTest.next;
import static app.library.VideoLibraryTest.openMain;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obbeza.vidplayer.Launcher;
import com.obbeza.vidplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private File beach;

    @Before
    public void host() throws Exception {
        Launcher.registerMediaStore();
        beach = Launcher.mediaFile("Movies/Holiday/beach.mp4");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void playerPlaysAndFollowsItsControlAndOrientationRules() {
        RecyclerView videos = openMain().findViewById(R.id.rvVideos);
        videos.getChildAt(0).performClick();
        ActivityPlayer player = (ActivityPlayer) Launcher.follow(next());
        assertTrue(shadowOf(player.sensorManager).hasListener(player.sensorListener));
        assertEquals(beach.getPath(), shadowOf(player.videoView).getVideoPath());
        MediaPlayer engine = new MediaPlayer();
        shadowOf(player.videoView).getOnPreparedListener().onPrepared(engine);
        assertEquals(ShadowVideoView.START, shadowOf(player.videoView).getCurrentVideoState());
        MediaPlayer.OnVideoSizeChangedListener size = ReflectionHelpers.getField(engine, "mOnVideoSizeChangedListener");
        size.onVideoSizeChanged(engine, 720, 1280);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());

        assertEquals(View.GONE, player.topControls.getVisibility());
        player.findViewById(R.id.playerRoot).performClick();
        assertEquals(View.VISIBLE, player.topControls.getVisibility());
        player.lockText.performClick();
        assertEquals(View.GONE, player.bottomControls.getVisibility());
        assertEquals(View.VISIBLE, player.lockControls.getVisibility());
        idle(3000);
        assertEquals(View.GONE, player.lockControls.getVisibility());
        player.lockText.performClick();

        PreferenceManager.getDefaultSharedPreferences(player).edit().putString("screen", "automatic").commit();
        size.onVideoSizeChanged(engine, 1280, 720);
        assertTrue(player.autoRotate);
        player.findViewById(R.id.playerRotate).performClick();
        assertTrue(player.manualRotation);
        int turned = player.getRequestedOrientation();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, turned);
        shadowOf(player.sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{0, 9.8f, 0}).build());
        assertFalse(player.sensorEnabled);
        idle(600);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, player.getRequestedOrientation());
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    /** Opens a video the way another app does: a VIEW intent the host resolves to the app. */
    private static ActivityPlayer open(Uri uri) {
        Application app = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/mp4");
        ActivityInfo target = app.getPackageManager().resolveActivity(view, 0).activityInfo;
        return (ActivityPlayer) Launcher.follow(view.setClassName(target.packageName, target.name));
    }

    @Test
    public void anotherAppsFileContentOrDocumentUriPlaysAndBackAsksFirst() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ProviderInfo documents = new ProviderInfo();
        documents.packageName = "com.android.providers.media";
        documents.name = "com.android.providers.media.MediaDocumentsProvider";
        documents.authority = "com.android.providers.media.documents";
        shadowOf(app.getPackageManager()).addOrUpdateProvider(documents);
        shadowOf(app.getPackageManager()).addIntentFilterForProvider(new ComponentName(documents.packageName, documents.name),
                new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        long id;
        try (Cursor row = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, null, null, null)) {
            row.moveToFirst();
            id = row.getLong(0);
        }
        for (Uri uri : new Uri[]{Uri.fromFile(beach), ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id),
                DocumentsContract.buildDocumentUri(documents.authority, "video:" + id)}) {
            ActivityPlayer player = open(uri);
            assertEquals(uri.toString(), beach.getPath(), shadowOf(player.videoView).getVideoPath());
            assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(beach.getPath()));
            player.onBackPressed();
            assertFalse(player.isFinishing());
            ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
            idle(0);
            assertTrue(player.isFinishing());
        }
    }
}
