/*
 * Drives multi-select on the private content list. Starting the action mode stores the mode on the
 * activity and gives the adapter a fresh checked array and SparseBooleanArray. Each check change
 * updates both of these and the mode title. The menu offers a select-all toggle plus menu_public
 * and menu_delete actions, and each of those two opens a confirmation dialog before the activity's
 * UnprivateTask or DeleteFilesTask runs. Ending the mode clears the selection and drops the stored
 * mode.
 */
package app.listeners;

import android.app.Dialog;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.obbeza.vidplayer.Activity.PrivateActivity;
import com.obbeza.vidplayer.R;

import app.common.util.FileUtils;
import app.support.text.util.StringUtils;

public class PrivateMultiChoiceListener implements AbsListView.MultiChoiceModeListener {
    public final PrivateActivity.PrivateContentHolder holder;

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Setting selectionMode to true here means the first tap of menu_select checks every item.
        holder.activity.actionMode = mode;
        holder.activity.selectionMode = true;
        // The array is sized to contentList when the mode starts, and later positions index into
        // it, so a list that grew during the mode would put them out of range.
        holder.activity.adapter.checked = new boolean[holder.activity.adapter.activity.contentList.size()];
        holder.activity.adapter.checkedPositions = new SparseBooleanArray();
        mode.getMenuInflater().inflate(R.menu.menu_private, menu);
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {

        // This clears the flags but keeps the array; the next onCreateActionMode replaces it
        // anyway.
        for (int i = 0; i < holder.activity.adapter.checked.length; ++i) {
            holder.activity.adapter.checked[i] = false;
        }

        holder.activity.adapter.checkedPositions.clear();
        holder.activity.adapter.notifyDataSetChanged();
        holder.activity.actionMode = null;
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int pos, long id, boolean value) {
        // The title uses the list view's own checked count, which is read before the adapter's
        // state is updated.
        mode.setTitle(holder.activity.listView.getCheckedItemCount() + " Selected");
        holder.activity.adapter.checked[pos] = value;
        // checkedPositions holds only checked positions, because unchecking deletes the key
        // instead of storing false.
        if (value) {
            holder.activity.adapter.checkedPositions.put(pos, value);
        } else {
            holder.activity.adapter.checkedPositions.delete(pos);
        }

        holder.activity.adapter.notifyDataSetChanged();
    }

    public PrivateMultiChoiceListener(PrivateActivity.PrivateContentHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        int itemId = item.getItemId();
        // Dispatch: menu_delete goes to the outer else, menu_public to the inner else, and
        // menu_select to the toggle. Any other id returns false, so the click is not consumed.
        if (itemId != R.id.menu_delete) {
            if (itemId != R.id.menu_public) {
                if (itemId != R.id.menu_select) {
                    return false;
                }

                int i;
                String title;
                // When selectionMode is true, the next tap selects all. Example with 4 rows: the
                // mode starts with it true, so the first tap checks all four, shows the cancel
                // icon and titles 4 Selected. The second tap unchecks them and titles 0 Selected.
                if (!holder.activity.selectionMode) {
                    item.setIcon(R.drawable.menu_checked);
                    holder.activity.selectionMode = true;

                    for (i = 0; i < holder.activity.adapter.checked.length; ++i) {
                        holder.activity.adapter.checked[i] = false;
                        // In the modal multiple-choice mode, setItemChecked also calls
                        // onItemCheckedStateChanged for each position, which keeps checked and
                        // checkedPositions in step with the list.
                        holder.activity.listView.setItemChecked(i, false);
                    }

                    title = "0 Selected";
                } else {
                    item.setIcon(R.drawable.menu_cancel);
                    holder.activity.selectionMode = false;

                    for (i = 0; i < holder.activity.adapter.checked.length; ++i) {
                        holder.activity.adapter.checked[i] = true;
                        holder.activity.listView.setItemChecked(i, true);
                    }

                    title = holder.activity.listView.getCheckedItemCount() + " Selected";
                }

                mode.setTitle(title);
            } else {
                final Dialog confirmDialog = new Dialog(holder.activity, R.style.ios_sheet_style);
                confirmDialog.setContentView(R.layout.unprivate_video_dialog);
                // Not cancelable, so only the yes and no buttons close it.
                confirmDialog.setCancelable(false);
                confirmDialog.show();
                TextView noButton = (TextView) confirmDialog.findViewById(R.id.no);
                TextView yesButton = (TextView) confirmDialog.findViewById(R.id.yes);
                noButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
                yesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        // UnprivateTask is an inner class of the activity, created through its
                        // instance with a null argument.
                        holder.activity.new UnprivateTask(null).execute(new Void[0]);
                    }
                });
            }
        } else {
            final Dialog deleteDialog = new Dialog(holder.activity, R.style.ios_sheet_style);
            deleteDialog.setContentView(R.layout.superdialog_delete);
            TextView cancelButton = (TextView) deleteDialog.findViewById(R.id.tvCopyCancel);
            TextView confirmButton = (TextView) deleteDialog.findViewById(R.id.txtDialogConfirm);
            TextView warningText = (TextView) deleteDialog.findViewById(R.id.txtWarning);
            // The count in the warning is taken when the dialog is built.
            warningText.setText(StringUtils.newBuilder("Are you sure to delete ").append(holder.activity.listView.getCheckedItemCount()).append(" files?").toString());
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileUtils.dismissDialog(deleteDialog);
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileUtils.dismissDialog(deleteDialog);
                    // Deletion runs only from the confirm button; the cancel button just closes
                    // the dialog.
                    holder.activity.new DeleteFilesTask(null).execute(new Void[0]);
                }
            });
            // Unlike the unprivate dialog, this one is shown after its buttons are wired and keeps
            // the default cancelable setting.
            deleteDialog.show();
        }

        // Every handled id returns true and consumes the click.
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not changed here.
        return false;
    }
}
