/*
 * Runnable from the splash screen that builds a c.t.a.a_2 object from a builder holding the same
 * four storage and location permission names, then calls its a() method. The object stored in the
 * builder's b field depends on the launch intent. A VIEW intent with a video MIME type gets
 * ExternalVideoOpener. A VIEW intent with any other non-null type returns without doing anything.
 * All other launches get SplashPermissionListener. Any exception is printed and swallowed.
 */
package app.listeners;

import com.obbeza.vidplayer.Activity.SplashActivity;

import java.util.ArrayList;
import java.util.Arrays;

public final class SplashPermissionTask implements Runnable
{
    private final SplashActivity activity;
    
    @Override
    public final void run() {
        final SplashActivity activity = this.activity;
        try {
            c.t.a.a_2 permissionRequest;
            if ("android.intent.action.VIEW".equals(activity.getIntent().getAction()) && activity.getIntent().getType() != null) {
                // For example, action VIEW with type audio/mpeg returns here: nothing is built and
                // a() is never called.
                if (!activity.getIntent().getType().startsWith("video/")) {
                    return;
                }
                final c.t.a.a_2.b_2 builder = new c.t.a.a_2.b_2(activity);
                builder.b = new ExternalVideoOpener(activity);
                final String[] permissions = { "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" };
                builder.a = new ArrayList<>(Arrays.asList(permissions));
                permissionRequest = new c.t.a.a_2(builder, null);
            }
            else {
                final c.t.a.a_2.b_2 builder = new c.t.a.a_2.b_2(activity);
                builder.b = new SplashPermissionListener(activity);
                final String[] permissions = { "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" };
                builder.a = new ArrayList<>(Arrays.asList(permissions));
                permissionRequest = new c.t.a.a_2(builder, null);
            }
            permissionRequest.a();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public SplashPermissionTask(final SplashActivity a) {
        this.activity = a;
    }
}
