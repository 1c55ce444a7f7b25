/*
 * Calls onBackPressed on the tag-editor activity when its view is tapped, so the toolbar button
 * behaves like the system back key.
 */
package app.listeners;

import android.view.View;

import com.obbeza.vidplayer.Activity.Id3TagEditorActivity;

public final class Id3BackListener implements View.OnClickListener {
    public final Id3TagEditorActivity activity;

    public Id3BackListener(Id3TagEditorActivity id3TagEditorActivity) {
        this.activity = id3TagEditorActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
