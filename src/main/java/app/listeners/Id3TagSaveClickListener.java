/*
 * Collects edits from the tag editor's fields and starts saving them in the background. Each field
 * is compared with the value loaded into the activity: a changed field gets its new text with
 * single quotes doubled, and an unchanged field is set to null. A non-cancelable progress dialog
 * is then shown, Id3TagSaveTask runs on the io scheduler, and Id3TagSaveSubscriber receives its
 * result on the main thread.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.view.View;

import com.obbeza.vidplayer.Activity.Id3TagEditorActivity;
import com.obbeza.vidplayer.R;

public final class Id3TagSaveClickListener implements View.OnClickListener {
    public final Id3TagEditorActivity activity;

    /**
     * Instantiates a new Id 3 tag save click listener.
     *
     * @param activity the activity
     */
    public Id3TagSaveClickListener(Id3TagEditorActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        Id3TagEditorActivity activity = this.activity;

        // A changed field keeps its text with each quote doubled, so Rock 'n' Roll becomes Rock
        // ''n'' Roll. An unchanged field becomes null.
        if (!activity.titleInput.getText().toString().equals(activity.title)) {
            activity.newTitle = activity.titleInput.getText().toString().replace("'", "''");
        }else {
            activity.newTitle = null;
        }
        if (!activity.artistInput.getText().toString().equals(activity.artist)) {
            activity.newArtist = activity.artistInput.getText().toString();
            activity.newArtist = activity.newArtist.replace("'", "''");
        }else {
            activity.newArtist = null;
        }
        if (!activity.albumInput.getText().toString().equals(activity.album)) {
            activity.newAlbum = activity.albumInput.getText().toString();
            activity.newAlbum = activity.newAlbum.replace("'", "''");

        }else {
            activity.newAlbum = null;
        }
        if (!activity.albumArtistInput.getText().toString().equals(activity.albumArtist)) {
            activity.newAlbumArtist = activity.albumArtistInput.getText().toString();
            activity.newAlbumArtist = activity.newAlbumArtist.replace("'", "''");

        }else {
            activity.newAlbumArtist = null;
        }

        if (!activity.genreInput.getText().toString().equals(activity.genre)) {
            activity.newGenre = activity.genreInput.getText().toString();
            activity.newGenre = activity.newGenre.replace("'", "''");

        }else {
            activity.newGenre = null;
        }

        if (!activity.yearInput.getText().toString().equals(activity.year)) {
            activity.newYear = activity.yearInput.getText().toString();
            activity.newYear = activity.newYear.replace("'", "''");

        }else {
            activity.newYear = null;
        }
        // The track total is taken only when the track number changed, so editing just the total
        // leaves both values null.
        if (!activity.trackInput.getText().toString().equals(activity.track)) {
            activity.newTrack = activity.trackInput.getText().toString();
            activity.newTrack = activity.newTrack.replace("'", "''");
            activity.newTrackTotal = activity.trackTotalInput.getText().toString();
            activity.newTrackTotal = activity.newTrackTotal.replace("'", "''");
        } else {
            activity.newTrack = null;
            activity.newTrackTotal = null;
        }
        if (!activity.commentInput.getText().toString().equals(activity.comment)) {
            activity.newComment = activity.commentInput.getText().toString();
            activity.newComment = activity.newComment.replace("'", "''");
        }else {
            activity.newComment = null;
        }
        if (!activity.lyricsInput.getText().toString().equals(activity.lyrics)) {
            activity.newLyrics = activity.lyricsInput.getText().toString();
            activity.newLyrics = activity.newLyrics.replace("'", "''");
        } else {
            activity.newLyrics = null;
        }
        // The user cannot cancel the dialog, so it stays on screen until code dismisses it.
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage(activity.getResources().getString(R.string.updating_tags));
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
        // Id3TagSaveTask.call runs on an io thread, and its result is delivered on the main
        // thread.
        io.reactivex.Observable observable = io.reactivex.Observable.fromCallable(new Id3TagSaveTask(activity)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        Id3TagSaveSubscriber subscriber = new Id3TagSaveSubscriber(activity);
        observable.subscribe(subscriber);
        // Adding the subscriber to the composite disposable lets the activity dispose it together
        // with its other subscriptions.
        activity.compositeDisposable.add(subscriber);
    }
}
