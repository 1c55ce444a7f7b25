/*
 * Lists by name the files about to be deleted and, on yes, hands the whole list to a
 * DeleteFilesTask along with the caller's listener. The caller must set songs before the dialog is
 * created, because onCreateDialog reads it to build the message. deleteListener is passed on as it
 * is.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;

import app.resources.widget.OnDeleteListener;
import app.resources.model.AudioFile;
import app.task.DeleteFilesTask;

import com.obbeza.vidplayer.R;

public class DeleteFilesDialog extends androidx.fragment.app.DialogFragment
{
	public ArrayList<AudioFile> songs;
	public OnDeleteListener deleteListener;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.delete);
		
		StringBuilder message = new StringBuilder().append(
				getString(R.string.these_files_will_be_deleted_permanently) + "\n \n");
		
		for (int index = 0; index < songs.size(); index++)
		{
			// Shows only the file name, not the full path, e.g. /music/a.mp3 is listed as "a.mp3."
			// on its own line.
			message.append(new File(songs.get(index).path).getName() + ".\n");
		}
		
		builder.setMessage(message);
		
		builder.setNegativeButton(R.string.no, new OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				DeleteFilesDialog.this.dismiss();
			}
		});
		
		builder.setPositiveButton(R.string.yes, new OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// The dialog is dismissed before the task starts; getActivity is still called
				// afterwards to give the task its context.
				DeleteFilesDialog.this.dismiss();

				DeleteFilesTask deleteFilesTask = new DeleteFilesTask(getActivity());
				deleteFilesTask.deleteListener = deleteListener;
				deleteFilesTask.execute(songs);
			}
		});
		
		return builder.create();
	}
}
