/*
 * Runs the app inside Robolectric the way the host would. start resolves the package's launch
 * intent, and follow builds each activity in turn, lets five seconds of main-looper time pass,
 * then takes the next intent the app started, for at most ten hops. Each intent goes through a
 * Parcel first, so extras reach the next activity as copies. registerMediaStore and mediaFile seed
 * media files before a start, and texts and savePng report the final screen, in the order the
 * launch test uses.
 */
package com.obbeza.vidplayer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.android.providers.media.MediaProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of a start: opens the manifest's launcher entry as the device would, grants the
 * permissions as a user would, follows each activity started, prints the texts the screen shows and
 * saves a PNG of it. Run it with README's start command; the tests use {@link #start(boolean)}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    /** Starts the launcher activity and follows every activity started; returns the one on top. */
    public static Activity start(boolean grantPermissions) {
        Application app = RuntimeEnvironment.getApplication();
        // Without these grants the app's own permission check fails, which StartTest relies on to
        // keep the splash screen.
        if (grantPermissions) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        // The manifest's MAIN/LAUNCHER entry as an explicit intent; if there is none this is null,
        // and follow then returns null at once.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return follow(intent);
    }

    /** The host's media store: the stand-in provider under the "media" authority, empty until files are scanned. */
    public static void registerMediaStore() {
        // "media" is the authority of MediaStore content URIs, so the app's media queries reach
        // this provider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    /** Creates a media file under external storage and has the host's scanner add it to the media store. */
    public static File mediaFile(String path, Object... columns) throws Exception {
        File file = new File(android.os.Environment.getExternalStorageDirectory(), path);
        // Creates missing folders such as Movies/Holiday.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 1024 zero bytes, so the file is non-empty.
            out.write(new byte[1024]);
        }
        // The launch test passes columns as name/value pairs, e.g. "duration", 60000.
        MediaProvider.scan(RuntimeEnvironment.getApplication(), file, columns);
        return file;
    }

    /** Opens the activity an intent names, as the host would, then each activity started after it. */
    public static Activity follow(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        Activity top = null;
        // Stops when nothing further was started or after ten hops, so activities that start each
        // other in a loop cannot hang the test.
        for (int i = 0; intent != null && i < 10; i++) {
            // Each activity gets a parcelled copy, not the object the caller built.
            intent = delivered(intent);
            // setup() runs create, start, post-create and resume, and makes the window visible.
            top = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            // Advances the clock by five seconds so delayed posts, such as a timed start of the
            // next screen, run before the queue is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // getNextStartedActivity also removes the intent, so after follow returns, nothing it
            // saw is left in the queue; top is the last activity built, even if it finished
            // itself.
            intent = shadowOf(app).getNextStartedActivity();
        }
        return top;
    }

    /** The copy of an intent that the host hands to another activity: its extras are written and read back, never shared. */
    private static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        // Written, rewound to position 0 and read back; the parcel is recycled only after the copy
        // exists.
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Parcelable extras of app classes are unparcelled later; this class loader can load them.
        copy.setExtrasClassLoader(Launcher.class.getClassLoader());
        return copy;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Needs an explicit component; an implicit intent gives a NullPointerException here.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // Wrapped unchecked so follow needs no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the visible TextViews under a view, in screen order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // GONE or INVISIBLE skips the whole subtree, so its texts are left out too.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Children in index order, depth first.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Draws an activity's window into a PNG file. */
    public static void savePng(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out: createBitmap throws IllegalArgumentException on
        // zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Real pixels are drawn only because the class runs in NATIVE graphics mode.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void launch() throws Exception {
        registerMediaStore();
        // Durations in milliseconds, as MediaStore keeps them: one minute here and three minutes
        // below.
        mediaFile("Movies/Holiday/beach.mp4", "duration", 60000);
        mediaFile("Music/Sample/song.mp3", "artist", "Sample Artist", "album", "Sample Album", "duration", 180000);
        Activity top = start(true);
        System.out.println("Screen: " + top.getClass().getSimpleName());
        for (String text : texts(top.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        // Relative to the working directory the test runs in.
        File png = new File("target/screen.png");
        savePng(top, png);
        System.out.println("Saved " + png.getAbsolutePath());
    }
}
