/*
 * Click handler that sends the user to the app's store listing through a market: intent and falls
 * back to an http store URL if that intent finds no activity. It closes the home exit dialog only
 * after a launch succeeds.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obbeza.vidplayer.Activity.HomeActivity;

import app.support.text.util.StringUtils;

public final class HomeRateListener implements View.OnClickListener {
    public final HomeActivity activity;

    @Override
    public final void onClick(View v) {
        Uri marketUri = StringUtils.buildUri(this.activity, new StringBuilder().append("market://details?id="));
        Intent marketIntent = new Intent("android.intent.action.VIEW", marketUri);
        // NO_HISTORY drops the store screen from history, and NEW_DOCUMENT with MULTIPLE_TASK
        // starts it as a new separate task.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        marketIntent.addFlags(flags);

        try {
            this.activity.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            this.activity.startActivity(new Intent("android.intent.action.VIEW",
                    StringUtils.buildUri(this.activity, StringUtils.newBuilder("http://play.google.com/store/apps/details?id="))));
        }

        // Only reached when one of the launches succeeded; a failure of the fallback throws before
        // this line and leaves the dialog showing.
        this.activity.exitDialog.dismiss();
    }

    public HomeRateListener(HomeActivity activity) {
        super();
        this.activity = activity;
    }
}
