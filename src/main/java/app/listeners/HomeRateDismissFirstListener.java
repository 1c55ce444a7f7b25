/*
 * Click handler that first closes the home exit dialog and then opens the app's store page. It
 * tries a market: URI and, if no installed activity can handle it, falls back to an http store
 * URL. Both URIs are built by StringUtils.buildUri from the activity and the prefix.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obbeza.vidplayer.Activity.HomeActivity;

import app.support.text.util.StringUtils;

public final class HomeRateDismissFirstListener implements View.OnClickListener {
    public final HomeActivity activity;

    @Override
    public final void onClick(View v) {
        // The dialog is dismissed before any launch, so it is already closed even if both launches
        // fail.
        activity.exitDialog.dismiss();
        Uri marketUri = StringUtils.buildUri(activity, new StringBuilder().append("market://details?id="));
        Intent marketIntent = new Intent("android.intent.action.VIEW", marketUri);
        // NO_HISTORY keeps the store screen off the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it in a task of its own.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        marketIntent.addFlags(flags);

        try {
            activity.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            // The fallback intent gets no extra flags, and an ActivityNotFoundException from it
            // propagates to the caller.
            activity.startActivity(new Intent("android.intent.action.VIEW",
                    StringUtils.buildUri(activity, StringUtils.newBuilder("http://play.google.com/store/apps/details?id="))));
        }

    }

    public HomeRateDismissFirstListener(HomeActivity activity) {
        super();
        this.activity = activity;
    }
}
