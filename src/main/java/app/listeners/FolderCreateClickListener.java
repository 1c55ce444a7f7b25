/*
 * Handles the confirm click of a new-folder dialog by building a path under external storage from
 * the typed name. If nothing exists at that path, it opens PhotoSelectActivity with the name,
 * finishes the current activity and dismisses the dialog. If the path already exists, it only
 * shows a toast and leaves the dialog open so another name can be typed.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obbeza.vidplayer.Activity.MainActivity;
import com.obbeza.vidplayer.Activity.PhotoSelectActivity;

import java.io.File;

public class FolderCreateClickListener implements View.OnClickListener
{
    private final MainActivity activity;
    private final EditText text;
    private final Dialog dialog;
    
    public FolderCreateClickListener(final MainActivity activity, final EditText text, final Dialog dialog) {
        this.activity = activity;
        this.text = text;
        this.dialog = dialog;
    }
    
    @SuppressLint({ "WrongConstant" })
    public void onClick(final View view) {
        // The path is the storage root, a slash, the typed text and a slash; for input "Trip" and
        // root /storage/emulated/0 this gives /storage/emulated/0/Trip/.
        final StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        sb.append("/");
        sb.append(this.text.getText());
        sb.append("/");
        // This only checks whether the path exists and creates no folder; the name is passed on as
        // the folderName extra.
        if (new File(sb.toString()).exists()) {
            Toast.makeText(this.activity, "Folder is Already Exist, Try New", Toast.LENGTH_SHORT).show();
        }
        else {
            final String folderName = this.text.getText().toString();
            final Intent intent = new Intent(this.activity, PhotoSelectActivity.class);
            intent.putExtra("folderName", folderName);
            this.activity.startActivity(intent);
            this.activity.finish();
            this.dialog.dismiss();
        }
    }
}
