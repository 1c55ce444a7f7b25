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

        if (!c.b.b.a.a_2.F(activity.titleInput, activity.title)) {
            activity.newTitle = activity.titleInput.getText().toString().replace("'", "''");
        }else {
            activity.newTitle = null;
        }
        if (!c.b.b.a.a_2.F(activity.artistInput, activity.artist)) {
            activity.newArtist = activity.artistInput.getText().toString();
            activity.newArtist = activity.newArtist.replace("'", "''");
        }else {
            activity.newArtist = null;
        }
        if (!c.b.b.a.a_2.F(activity.albumInput, activity.album)) {
            activity.newAlbum = activity.albumInput.getText().toString();
            activity.newAlbum = activity.newAlbum.replace("'", "''");

        }else {
            activity.newAlbum = null;
        }
        if (!c.b.b.a.a_2.F(activity.albumArtistInput, activity.albumArtist)) {
            activity.newAlbumArtist = activity.albumArtistInput.getText().toString();
            activity.newAlbumArtist = activity.newAlbumArtist.replace("'", "''");

        }else {
            activity.newAlbumArtist = null;
        }

        if (!c.b.b.a.a_2.F(activity.genreInput, activity.genre)) {
            activity.newGenre = activity.genreInput.getText().toString();
            activity.newGenre = activity.newGenre.replace("'", "''");

        }else {
            activity.newGenre = null;
        }

        if (!c.b.b.a.a_2.F(activity.yearInput, activity.year)) {
            activity.newYear = activity.yearInput.getText().toString();
            activity.newYear = activity.newYear.replace("'", "''");

        }else {
            activity.newYear = null;
        }
        if (!c.b.b.a.a_2.F(activity.trackInput, activity.track)) {
            activity.newTrack = activity.trackInput.getText().toString();
            activity.newTrack = activity.newTrack.replace("'", "''");
            activity.newTrackTotal = activity.trackTotalInput.getText().toString();
            activity.newTrackTotal = activity.newTrackTotal.replace("'", "''");
        } else {
            activity.newTrack = null;
            activity.newTrackTotal = null;
        }
        if (!c.b.b.a.a_2.F(activity.commentInput, activity.comment)) {
            activity.newComment = activity.commentInput.getText().toString();
            activity.newComment = activity.newComment.replace("'", "''");
        }else {
            activity.newComment = null;
        }
        if (c.b.b.a.a_2.F(activity.lyricsInput, activity.lyrics)) {
            activity.newLyrics = activity.lyricsInput.getText().toString();
            activity.newLyrics = activity.newLyrics.replace("'", "''");
        } else {
            activity.newLyrics = null;
        }
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage(activity.getResources().getString(R.string.updating_tags));
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
        e.a.j.a_2 mCompositeDisposable = activity.compositeDisposable;
        e.a.d_2 observable = new e.a.l.e.b.c_2<>(new Id3TagSaveTask(activity)).d(e.a.o.a_2.b).a(e.a.i.b.a_2.a());
        Id3TagSaveSubscriber subscriber = new Id3TagSaveSubscriber(activity);
        observable.b(subscriber);
        mCompositeDisposable.d(subscriber);
    }
}
