package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obbeza.vidplayer.Activity.HomeActivity;

import app.support.text.util.StringUtils;

import java.util.Objects;

public final class RateClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public RateClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        HomeActivity homeActivity = this.activity;
        Objects.requireNonNull(homeActivity);
        Uri uri = StringUtils.buildUri(homeActivity, new StringBuilder().append("market://details?id="));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // no history, new document, multiple task
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            homeActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            homeActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                    StringUtils.buildUri(homeActivity, StringUtils.newBuilder("http://play.google.com/store/apps/details?id="))));
        }
        // Runs after either start succeeds, so the exit dialog closes whichever of the two URIs
        // was opened.
        homeActivity.exitDialog.dismiss();
    }
}
