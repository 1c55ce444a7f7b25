package app.listeners;

import android.util.Log;
import android.widget.Toast;

import com.obbeza.vidplayer.Activity.Id3TagEditorActivity;

public class Id3TagSaveSubscriber extends io.reactivex.observers.DisposableObserver<Boolean>
{
    private final Id3TagEditorActivity activity;
    
    public Id3TagSaveSubscriber(final Id3TagEditorActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onNext(Boolean result) {
    }
    
    /**
     * Failure path: logs the message, closes the editor's progress dialog and shows a short toast.
     * The activity stays open.
     */
    @Override
    public void onError(final Throwable t) {
        Log.d(this.activity.tag, "ERROR " + t.getMessage());
        this.activity.progressDialog.dismiss();
        Toast.makeText(this.activity, "Sorry, Could not update changes.", Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public void onComplete() {
    }
}
