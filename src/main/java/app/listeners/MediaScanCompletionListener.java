/*
 * Media-scanner client for the tag editor. When the scan of a path finishes, it logs, dismisses
 * the editor's progress dialog, returns RESULT_OK and finishes the editor. Connecting does nothing
 * by itself.
 */
package app.listeners;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.obbeza.vidplayer.Activity.Id3TagEditorActivity;

public class MediaScanCompletionListener implements MediaScannerConnection.MediaScannerConnectionClient
{
    private final Id3TagEditorActivity activity;
    
    @Override
    public void onMediaScannerConnected() {
    }
    
    public MediaScanCompletionListener(final Id3TagEditorActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onScanCompleted(final String path, final Uri uri) {
        Log.d("BOOOOOOOOOM:-", "SUCCESSFULL TAGGED");
        this.activity.progressDialog.dismiss();
        // The result is set before finish() so that the caller receives RESULT_OK.
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
