/*
 * Starts a song search for the title typed in the tag editor. A non-cancelable progress dialog is
 * shown first. Then either a network-error toast appears, or an asynchronous search request is
 * queued whose ItunesSearchCallback later dismisses that same dialog.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import app.network.ApiClient;
import app.network.ItunesApi;
import app.network.NetworkUtils;

import com.obbeza.vidplayer.Activity.Id3TagEditorActivity;
import com.obbeza.vidplayer.R;

public final class Id3SearchClickListener implements View.OnClickListener
{
    private final Id3TagEditorActivity activity;
    
    @Override
    public final void onClick(final View view) {
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(R.string.fetching_best_matched_result_for_this_track));
        progressDialog.show();
        // The dialog is shown before this check, so the offline path must dismiss it too.
        if (!NetworkUtils.isNetworkAvailable()) {
            progressDialog.dismiss();
            Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
        }
        else {
            // enqueue returns at once; the dialog stays up until the callback's onResponse or
            // onFailure runs.
            ApiClient.getClient().create(ItunesApi.class).search("http://itunes.apple.com/search?", activity.titleInput.getText().toString(), "song").enqueue(new ItunesSearchCallback(activity, progressDialog));
        }
    }
    
    public Id3SearchClickListener(final Id3TagEditorActivity activity) {
        this.activity = activity;
    }
}
