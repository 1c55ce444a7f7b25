/*
 * Asks for confirmation, then empties the recently played list. OK deletes every row of
 * RecentlyPlayedTable through the application's database helper and shows a toast, and Cancel only
 * closes. It is built on the framework android.app.DialogFragment rather than the androidx one.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.Toast;

import com.obbeza.vidplayer.R;
import com.obbeza.vidplayer.Utils.ApplicationClass;

public class ClearRecentlyPlayedDialog extends android.app.DialogFragment
{
	public ApplicationClass app;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
	    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// The application is fetched when the dialog is built, so that the OK handler can reach
		// the database helper later.
		app = ((ApplicationClass) getActivity().getApplicationContext());
		
		builder.setTitle(R.string.clear_recently_played);
		builder.setMessage(R.string.clear_recently_played_long);
		
		builder.setNegativeButton(R.string.cancel,
		new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
	      	  	dialog.dismiss();
	        }
	    });
		
		builder.setPositiveButton(R.string.ok,
		new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				SQLiteDatabase database = app.getDatabaseHelper().getWritableDatabase();
				
				// A null where-clause and null arguments delete every row; the table itself is
				// kept.
				database.delete("RecentlyPlayedTable", null, null);
				
				Toast.makeText(getActivity(), R.string.recently_played_cleared, Toast.LENGTH_SHORT)
						.show();
				dialog.dismiss();
	        }
	    });
		
		// Create the AlertDialog object and return it
	    return builder.create();
	}
}
