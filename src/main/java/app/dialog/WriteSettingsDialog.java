/*
 * Explains that setting a ringtone needs permission to change system settings and, on OK, opens
 * the system screen where that permission is granted to this app. Cancel only closes the dialog.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.support.text.util.StringUtils;

import com.obbeza.vidplayer.R;

public class WriteSettingsDialog extends androidx.fragment.app.DialogFragment
{
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.set_ringtone);
		builder.setMessage(R.string.write_settings_desc);
		
		builder.setPositiveButton(R.string.ok, new OnClickListener()
		{
	           
	           @Override
	           public void onClick(DialogInterface dialog, int which)
	           {
					Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
					// The data URI is "package:" followed by this app's package name, so the
					// settings screen opens for this app.
					intent.setData(Uri.parse(StringUtils.newBuilder("package:").append(getActivity().getPackageName()).toString()));
					getActivity().startActivity(intent);
						
	        	   // The dialog closes right after the settings screen is started; it neither
	        	   // waits for nor checks whether the permission was granted.
	        	   WriteSettingsDialog.this.dismiss();
	           }
	       });
		
		builder.setNegativeButton(R.string.cancel, new OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				WriteSettingsDialog.this.dismiss();
			}
		});
		
		return builder.create();
	}
}
