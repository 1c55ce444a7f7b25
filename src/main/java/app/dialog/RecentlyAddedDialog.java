/*
 * Lets the user choose with a slider how many weeks count as recently added, where 0 means
 * disabled. The stored RECENTLY_ADDED_WEEKS value, default 1, sets the slider's start index and
 * the first message. slideListener updates selectedWeeks and rewrites the message on the dialog
 * object saved at the end of onCreateDialog. OK writes selectedWeeks back to preferences, and
 * Cancel leaves the stored value unchanged.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import app.resources.util.PreferenceHelper;

import com.github.channguyen.rsv.RangeSliderView;
import com.obbeza.vidplayer.R;
import com.obbeza.vidplayer.Utils.ApplicationClass;

public class RecentlyAddedDialog extends android.app.DialogFragment
{
	/**
	 * Weeks chosen, always equal to the slider index.
	 */
	public int selectedWeeks;
	public RangeSliderView weekSlider;
	/**
	 * Kept so that the slide listener can change the message after the dialog has been created.
	 */
	public AlertDialog dialog;
	
	/**
	 * Slider index 0 means disabled. Any other index i stores i weeks, e.g. index 3 stores 3.
	 */
	public final RangeSliderView.OnSlideListener slideListener = new RangeSliderView.OnSlideListener()
	{
		public void onSlide(int index)
		{
			if (index == 0)
			{
				selectedWeeks = index;
				// dialog is assigned at the end of onCreateDialog, before the slider can report a slide.
				dialog.setMessage("Disabled");
			}
			else
			{
				selectedWeeks = index;
				
				if (index == 1)
				{
					// Only an index of 1 gets the singular "week".
					dialog.setMessage(selectedWeeks + " week");
				}
				else
				{
					dialog.setMessage(selectedWeeks + " weeks");
				}
			}
		}
	};
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.dialog_recentlyadded, null);
		
		weekSlider = (RangeSliderView) dialogView.findViewById(R.id.rsv_small);
		ApplicationClass app = ((ApplicationClass) getActivity().getApplicationContext());
		
		builder.setTitle(R.string.recently_added_desc);
		
		// onSlide's mapping read back: a stored 3 opens at index 3, and a stored 0 opens at index 0.
		selectedWeeks = PreferenceHelper.getInstance().preferences.getInt("RECENTLY_ADDED_WEEKS", 1);
		weekSlider.setInitialIndex(selectedWeeks);
		
		// The first message reads "Week" or "Weeks" from the stored value, e.g. a stored 0 shows
		// "0 Weeks" until the slider moves, after which onSlide sets the text.
		if (PreferenceHelper.getInstance().preferences.getInt("RECENTLY_ADDED_WEEKS", 1) == 1)
		{
			builder.setMessage(
					PreferenceHelper.getInstance().preferences.getInt("RECENTLY_ADDED_WEEKS", 1) + " Week");
		}
		else
		{
			builder.setMessage(
					PreferenceHelper.getInstance().preferences.getInt("RECENTLY_ADDED_WEEKS", 1) + " Weeks");
		}
		
		weekSlider.setOnSlideListener(slideListener);
		
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() 
        {
          @Override
          public void onClick(DialogInterface dialog, int id)
          {
        	  PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
        	  preferenceHelper.beginEdit();
        	  // selectedWeeks starts at the stored value and changes through onSlide.
        	  preferenceHelper.editor.putInt("RECENTLY_ADDED_WEEKS", selectedWeeks);
        	  preferenceHelper.endEdit();

        	  // The new value is applied by endEdit before the dialog closes.
        	  RecentlyAddedDialog.this.dismiss();
          }
      });
		
		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener()
		{
      	  	@Override
      	  	public void onClick(DialogInterface dialog, int id)
      	  	{
      	  		// Nothing is saved, so the slider's position is dropped.
      	  		RecentlyAddedDialog.this.dismiss();
      	  	}
		});
		
		builder.setView(dialogView);
		
		dialog = builder.create();
		return dialog;
	}
}
