/*
 * Lets the user pick a start and end point within the current track, then turns on A-B repeat with
 * them. onCreateDialog swaps the layout's placeholder SeekBar for a RangeSeekBar that spans 0 to
 * the player's duration. The range starts from the service's stored repeat bounds when the saved
 * repeat mode is 3, and from the whole track otherwise. rangeStartMs, rangeEndMs and the two time
 * labels stay in step as the thumbs move. The positive button saves mode 3, hands the range to the
 * music service, seeks to the start and schedules the service's A-B runnable.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.ui.RangeSeekBar;
import app.util.FontUtils;
import app.utils.MusicUtils;
import app.resources.util.PreferenceHelper;

import com.obbeza.vidplayer.R;
import com.obbeza.vidplayer.Activity.NowPlayingActivity;
import com.obbeza.vidplayer.Service.MusicService;
import com.obbeza.vidplayer.Utils.ApplicationClass;

public class ABRepeatDialog extends androidx.fragment.app.DialogFragment
{
	/**
	 * The application object, holding the music service whose player and repeat fields this dialog
	 * reads and writes.
	 */
	public ApplicationClass app;
	
	public TextView startTimeView, endTimeView;
	public SeekBar placeholderSeekBar;
	
	public ViewGroup seekBarParent;
	public RangeSeekBar<Integer> rangeSeekBar;
	
	/**
	 * All in milliseconds; rangeStartMs and rangeEndMs hold the current selection, which the
	 * positive button copies into the service.
	 */
	public int durationMs, rangeStartMs, rangeEndMs;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		app = ( (ApplicationClass) getActivity().getApplicationContext());
		androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.a_b_repeat);
		
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_ab_repeat, null);
		
		placeholderSeekBar = (SeekBar)
				view.findViewById(R.id.repeat_song_range_placeholder_seekbar);
		startTimeView = (TextView) view.findViewById(R.id.repeat_song_range_A_time);
		endTimeView = (TextView) view.findViewById(R.id.repeat_song_range_B_time);
		
		// The placeholder's layout params are kept so that the replacement bar takes the same
		// place in the RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
				placeholderSeekBar.getLayoutParams();
		seekBarParent = (ViewGroup) placeholderSeekBar.getParent();
		// The placeholder only marks a position; it is removed, and the RangeSeekBar is added to
		// the same parent.
		seekBarParent.removeView(placeholderSeekBar);
		
		startTimeView.setTypeface(FontUtils.getTypeface(getActivity().getApplicationContext(), "font_default"));
		endTimeView.setTypeface(FontUtils.getTypeface(getActivity().getApplicationContext(), "font_default"));
		
		TextView instructions = (TextView) view.findViewById(R.id.repeat_song_range_instructions);
		instructions.setTypeface(FontUtils.getTypeface(getActivity().getApplicationContext(), "font_default"));
		
		// Read once, when the dialog is built, and used as the bar's upper bound, so the bar
		// covers the whole track.
		durationMs = app.musicService.mediaPlayer.getDuration();
		
		rangeSeekBar = new RangeSeekBar<Integer>(0, durationMs, getActivity().getApplicationContext());
		rangeSeekBar.setLayoutParams(params);
		seekBarParent.addView(rangeSeekBar);
		
		// Mode 0 is the default when no repeat mode has been stored.
		int repeatMode = PreferenceHelper.getInstance().preferences.getInt("REPEAT_MODE", 0);
		// 3 is the A-B repeat mode
		if(repeatMode == 3)
		{
			startTimeView.setText(MusicUtils.formatTime(app.musicService.repeatStart));
			endTimeView.setText(MusicUtils.formatTime(app.musicService.repeatEnd));
			
			// Reusing the service's bounds shows the range already in effect, e.g. stored 30000
			// and 45000 put the thumbs and labels at those two points.
			rangeStartMs = app.musicService.repeatStart;
			rangeEndMs = app.musicService.repeatEnd;
			
			rangeSeekBar.setSelectedMinValue(rangeStartMs);
			rangeSeekBar.setSelectedMaxValue(rangeEndMs);
		}
		else
		{
			// Otherwise the whole track is selected, from 0 to durationMs, and the thumbs are left
			// at the bar's own defaults.
			startTimeView.setText("0:00");
			endTimeView.setText(MusicUtils.formatTime(durationMs));
			
			rangeStartMs = 0;
			rangeEndMs = durationMs;
		}
		
		// Each thumb move updates both fields and both labels, so the positive button always sends
		// the range that is shown.
		rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeChangeListener<Integer>()
		{
			@Override
			public void onRangeChanged(RangeSeekBar rangeSeekBar, Integer minValue, Integer maxValue)
			{
				rangeStartMs = minValue;
				rangeEndMs = maxValue;
				
				startTimeView.setText(MusicUtils.formatTime(minValue));
				endTimeView.setText(MusicUtils.formatTime(maxValue));
			}
		});
		
		// Sets the labels from the fields after either branch, giving the same text the branch
		// already set.
		startTimeView.setText(MusicUtils.formatTime(rangeStartMs));
		endTimeView.setText(MusicUtils.formatTime(rangeEndMs));
		
		builder.setView(view);
		
		builder.setPositiveButton(R.string.repeat, new OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
				// The A-B mode is saved before the service fields change, and the edit is applied
				// by endEdit.
				preferenceHelper.beginEdit();
				preferenceHelper.editor.putInt("REPEAT_MODE", 3);
				preferenceHelper.endEdit();
				
				MusicService musicService = app.musicService;
				musicService.repeatStart = rangeStartMs;
				musicService.repeatEnd = rangeEndMs;
				// Playback jumps to point A at once rather than waiting for the runnable to catch
				// the position.
				musicService.mediaPlayer.seekTo(rangeStartMs);
				musicService.refreshPlayback();
				// Runs the service's A-B check 100 ms later on the service's handler; the cast
				// that follows requires the host to be NowPlayingActivity.
				musicService.handler.postDelayed(musicService.abRepeatRunnable, 100L);
				
				((NowPlayingActivity) getActivity()).updateRepeatButton();
				ABRepeatDialog.this.dismiss();
			}
		});
		
		builder.setNegativeButton(R.string.cancel, new OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which) { dialog.dismiss(); }
		});
		
		return builder.create();
	}
	
	/**
	 * Shows the dialog only if one exists. onStop hides instead of dismissing, so this shows the same
	 * dialog again.
	 */
	@Override
	public void onStart()
	{
		super.onStart();
	}
	
	/**
	 * Hides rather than dismisses, keeping the dialog for onStart to show again.
	 */
	@Override
	public void onStop()
	{
		super.onStop();
	}
}
