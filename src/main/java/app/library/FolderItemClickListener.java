/*
 * Handles a pick in the folder-choice dialog. It closes that dialog, records the picked video's
 * parent directory as the fragment's destination, and shows a bottom sheet offering cancel, move
 * or copy. Move and copy each start a fragment task and then close the sheet.
 */
package app.library;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import app.common.util.FileUtils;
import app.player.core.utils.AppPaths;

import com.obbeza.vidplayer.R;

import java.io.File;

public class FolderItemClickListener implements AdapterView.OnItemClickListener {
    public final FolderFragment fragment;
    /**
     * The folder-choice dialog, closed as soon as an item is picked.
     */
    public final Dialog dialog;

    public FolderItemClickListener(final FolderFragment fragment, final Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes AppPaths.videoList, so the list shown must follow its order; a picked
        // path such as /x/y/a.mp4 gives the destination /x/y.
        FileUtils.dismissDialog(this.dialog);
        // The chosen folder becomes the target of the move or copy
        fragment.destinationPath = new File(AppPaths.videoList.get(position).path).getParent();

        Dialog dialog = new Dialog(fragment.getActivity(), R.style.ios_sheet_style);
        dialog.setContentView(R.layout.superdialog_momentpopup);
        // Not cancelable, so back presses and outside taps leave it open; only its three actions
        // close it.
        dialog.setCancelable(false);
        // The sheet is full width, with its height fitted to its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The window is transparent, so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        dialog.findViewById(R.id.cardCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.tvMove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.new MoveFilesTask(null).execute(new Void[0]);
                dialog.dismiss();

            }
        });

        dialog.findViewById(R.id.tvCopy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The copy choice runs FolderMenuCallbacks as its task, created like the move task
                // with a null argument.
                fragment.new FolderMenuCallbacks(null).execute(new Void[0]);
                dialog.dismiss();
            }
        });
    }


}
