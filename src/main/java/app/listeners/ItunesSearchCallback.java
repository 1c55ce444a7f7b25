/*
 * Receives the result of the song search queued by Id3SearchClickListener and closes the progress
 * dialog that listener opened. A reply picks one of two toast messages. A transport failure only
 * logs the cause and dismisses the dialog, with no toast.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import app.network.model.SearchResult;

import com.obbeza.vidplayer.Activity.Id3TagEditorActivity;
import com.obbeza.vidplayer.R;

import java.util.Objects;

public class ItunesSearchCallback implements retrofit2.Callback<SearchResult>
{
    private final Id3TagEditorActivity activity;
    private final ProgressDialog dialog;
    
    public ItunesSearchCallback(final Id3TagEditorActivity activity, final ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    /**
     * Every reply ends in a toast: no_results_found if response.isSuccessful() holds, failed_to_get_result
     * otherwise. The dialog is then dismissed.
     */
    public void onResponse(final retrofit2.Call<SearchResult> call, final retrofit2.Response<SearchResult> response) {
        // Both branches set the same activity and differ only in messageId, so the single toast
        // call below serves them both.
        Id3TagEditorActivity id3TagEditorActivity;
        int messageId;
        if (response.isSuccessful()) {
            final SearchResult result = response.body();
            // A null result throws here, so neither the toast nor the dismiss below runs.
            Objects.requireNonNull(result);
            id3TagEditorActivity = this.activity;
            messageId = R.string.no_results_found;
        }
        else {
            id3TagEditorActivity = this.activity;
            messageId = R.string.failed_to_get_result;
        }
        Toast.makeText(id3TagEditorActivity, messageId, Toast.LENGTH_SHORT).show();
        this.dialog.dismiss();
    }
    
    /**
     * Runs when no HTTP reply arrived; if t.getCause() is null, the string concatenation logs the
     * text "null".
     */
    public void onFailure(final retrofit2.Call<SearchResult> call, final Throwable t) {
        Log.d("BOOOOOOOOOM:-", "" + t.getCause());
        this.dialog.dismiss();
    }
}
