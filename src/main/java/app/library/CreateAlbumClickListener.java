/*
 * Closes the dialog it was given and opens a sheet asking for a new album name. Confirming a name
 * creates a folder of that name under the storage root and stores its path as the FolderFragment's
 * destinationPath. It then opens a second sheet offering move or copy. Move runs MoveFilesTask and
 * copy runs FolderMenuCallbacks, both through execute on the fragment. Cancel on the second sheet
 * leaves the new folder and the stored path in place.
 */
package app.library;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.obbeza.vidplayer.R;

import app.common.util.FileUtils;
import app.utils.StorageUtils;

import java.io.File;

// View.OnClickListener
public class CreateAlbumClickListener implements View.OnClickListener {
    public final FolderFragment folderFragment;
    public final Dialog dialog;

    public CreateAlbumClickListener(FolderFragment folderFragment, Dialog dialog) {
        this.folderFragment = folderFragment;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // The calling dialog is closed first, so only the new sheet stays on screen.
        FileUtils.dismissDialog(this.dialog);
        Dialog newDialog = new Dialog(folderFragment.getActivity(), R.style.ios_sheet_style);
        newDialog.setContentView(R.layout.superdialog_create_new);
        // Declared final so the confirm listener can read the typed name.
        final EditText nameText = (EditText) newDialog.findViewById(R.id.txtNewAlbum);
        newDialog.findViewById(R.id.tvCopyCancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FileUtils.dismissDialog(newDialog);
            }
        });
        newDialog.findViewById(R.id.txtDialogConfirm).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String name = nameText.getText().toString();
                // An empty name keeps the sheet open, moves focus to the field and shows an error
                // on it.
                if (!name.isEmpty()) {
                    File newFile = new File(StorageUtils.getRootDirectory(), name);
                    // An existing folder with that name is reused and not treated as an error.
                    if (!newFile.exists()) {
                        newFile.mkdir();
                    }
                    // Stored on the fragment before the move or copy sheet opens, so the path is
                    // already set whichever button is chosen.
                    folderFragment.destinationPath = newFile.getAbsolutePath();
                    FileUtils.dismissDialog(newDialog);
                    Dialog colorDialog = new Dialog(folderFragment.getActivity(), R.style.ios_sheet_style);
                    colorDialog.setContentView(R.layout.superdialog_momentpopup);
                    // Not cancelable, so the sheet closes only through its cancel, move or copy
                    // buttons.
                    colorDialog.setCancelable(false);
                    colorDialog.show();
                    colorDialog.findViewById(R.id.cardCancel).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            colorDialog.dismiss();
                        }
                    });
                    colorDialog.findViewById(R.id.tvMove).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            folderFragment.new MoveFilesTask(null).execute(new Void[0]);
                            colorDialog.dismiss();
                        }
                    });
                    colorDialog.findViewById(R.id.tvCopy).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            folderFragment.new FolderMenuCallbacks(null).execute(new Void[0]);
                            colorDialog.dismiss();
                        }
                    });
                    return;
                }
                nameText.requestFocus();
                nameText.setError("Album name can not be empty!");
            }
        });
        newDialog.show();
    }
}
