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
    
    public ItunesSearchCallback(final Id3TagEditorActivity a, final ProgressDialog d) {
        this.activity = a;
        this.dialog = d;
    }
    
    /**
     * Every reply ends in a toast: no_results_found if u.isSuccessful() holds, failed_to_get_result
     * otherwise. The dialog is then dismissed.
     */
    public void onResponse(final retrofit2.Call<SearchResult> d, final retrofit2.Response<SearchResult> u) {
        Id3TagEditorActivity id3TagEditorActivity;
        int n;
        if (u.isSuccessful()) {
            final SearchResult b = u.body();
            // A null b throws here, so neither the toast nor the dismiss below runs.
            Objects.requireNonNull(b);
            id3TagEditorActivity = this.activity;
            n = R.string.no_results_found;
        }
        else {
            id3TagEditorActivity = this.activity;
            n = R.string.failed_to_get_result;
        }
        Toast.makeText(id3TagEditorActivity, n, 0).show();
        this.dialog.dismiss();
    }
    
    /**
     * On failure only the cause is logged and the dialog closed. No toast is shown.
     */
    public void onFailure(final retrofit2.Call<SearchResult> d, final Throwable t) {
        Log.d("BOOOOOOOOOM:-", "" + t.getCause());
        this.dialog.dismiss();
    }
}
