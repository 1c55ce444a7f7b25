/*
 * Asks the user to grant folder access and, on yes, opens the system document tree picker with
 * request code 29. The picker is launched from the host fragment when one was given, or else from
 * the host activity. The dialog shows seven text lines in the default font. On no it closes, and
 * when the host is Id3TagEditorActivity it also finishes that activity.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.util.FontUtils;

import com.obbeza.vidplayer.R;
import com.obbeza.vidplayer.Activity.Id3TagEditorActivity;

/**
 * Both fields are set only by the constructors that take a host; a dialog that the system rebuilds
 * has neither, and its activity launches the picker.
 */
@SuppressLint("ValidFragment")
public class AskPermissionDialog extends androidx.fragment.app.DialogFragment
{
	public Activity activity;
	public Fragment fragment;
	
	/**
	 * The no-argument constructor is the one the fragment system uses when it rebuilds the dialog,
	 * leaving both fields null.
	 */
	public AskPermissionDialog()
	{
	}
	
	public AskPermissionDialog(Activity activity)
	{
		this.activity = activity;
	}
	
	@SuppressLint("ValidFragment")
	public AskPermissionDialog(Fragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.ask_for_permission_dailog, null);
		
		// These seven lines only get the default font here; their text comes from the layout.
		TextView textNumber1 = (TextView)
				dialogView.findViewById(R.id.text_line_number_1);
		TextView textNumber2 = (TextView)
				dialogView.findViewById(R.id.text_line_number_2);
		TextView textNumber3 = (TextView)
				dialogView.findViewById(R.id.text_line_number_3);
		TextView textNumber4 = (TextView)
				dialogView.findViewById(R.id.text_line_number_4);
		TextView textNumber5 = (TextView)
				dialogView.findViewById(R.id.text_line_number_5);
		TextView textNumber6 = (TextView)
				dialogView.findViewById(R.id.text_line_number_6);
		TextView textNumber7 = (TextView)
				dialogView.findViewById(R.id.text_line_number_7);
		
		textNumber1.setTypeface(FontUtils.getTypeface(getActivity().getApplicationContext(), "font_default"));
		textNumber2.setTypeface(FontUtils.getTypeface(getActivity().getApplicationContext(), "font_default"));
		textNumber3.setTypeface(FontUtils.getTypeface(getActivity().getApplicationContext(), "font_default"));
		textNumber4.setTypeface(FontUtils.getTypeface(getActivity().getApplicationContext(), "font_default"));
		textNumber5.setTypeface(FontUtils.getTypeface(getActivity().getApplicationContext(), "font_default"));
		textNumber6.setTypeface(FontUtils.getTypeface(getActivity().getApplicationContext(), "font_default"));
		textNumber7.setTypeface(FontUtils.getTypeface(getActivity().getApplicationContext(), "font_default"));
		
		builder.setView(dialogView);
		builder.setTitle(R.string.grant_permission);
		
		builder.setNegativeButton(R.string.no, new OnClickListener()
		{
			
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				
				// Only the tag editor is finished; any other host stays open after the dialog
				// closes.
				if(getActivity() instanceof Id3TagEditorActivity)
				{
					getActivity().finish();
				}
			}
		});
		
		builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
		{
	           
	           @Override
	           public void onClick(DialogInterface dialog, int which)
	           {
        	   	   // ACTION_OPEN_DOCUMENT_TREE lets the user choose a directory, and the chosen
        	   	   // tree URI comes back in the result for request code 29.
        	   	   Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        	   	   
        	   	   // 29 is the request code for the document tree result
        	   	   if(fragment == null)
        	   	   {
        	   		   	// The activity constructor, or a rebuild, leaves fragment null, so the activity launches
        	   		   	// the picker. Otherwise fragment.startActivityForResult gets the same intent and code, and
        	   		   	// either host must handle code 29.
        	   		   	getActivity().startActivityForResult(intent, 29);
        	   	   }
        	   	   else
        	   	   {
        	   		   	fragment.startActivityForResult(intent, 29);
        	   	   }
        	   	   
        	   	   // The dialog closes after the picker is launched, whichever host launched it.
        	   	   dialog.dismiss();
	           }
	       });
		
		return builder.create();
	}
}
