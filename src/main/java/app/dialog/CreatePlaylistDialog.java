/*
 * Prompts for a playlist name and saves it to MediaStore's external audio playlists, emptying and
 * reusing any playlist that already has that name. The text watcher enables the save button only
 * for a non-blank name, and relabels it Overwrite or Create from MusicUtils.getPlaylistId.
 * onResume fetches the button once the dialog exists and sets its first state. On save, song ids
 * passed in the PLAYLIST_IDS argument are added and a count toast is shown. When the host is
 * MainSongActivity, its pager fragment 4 is then resumed.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.util.FontUtils;
import app.utils.MusicUtils;

import com.obbeza.vidplayer.R;
import com.obbeza.vidplayer.Activity.MainSongActivity;

public class CreatePlaylistDialog extends androidx.fragment.app.DialogFragment
{
	/**
	 * Song ids to add, read from the PLAYLIST_IDS argument; it is null with no arguments or no
	 * such key, and then the playlist is only created or emptied.
	 */
	public long[] playlistIds;
	public AlertDialog.Builder builder;
	public EditText nameEditText;
	public Button saveButton;
	
	/**
	 * Attached to the name field in onCreateDialog, so it runs on every edit, including ones made
	 * before onResume.
	 */
	public TextWatcher textWatcher = new TextWatcher()
	{
		@Override
		public void onTextChanged(CharSequence charSequence, int start, int before, int count)
        {
			String name = nameEditText.getText().toString();
			// The default font is applied again on each change.
			nameEditText.setTypeface(FontUtils.getTypeface(getActivity().getApplicationContext(), "font_default"));
			
			// saveButton stays null until onResume runs, so earlier text changes are skipped.
			if (saveButton == null)
			{
				return;
			}
			
			// Blank means empty after trimming, so a name of only spaces keeps save disabled.
			if (name.trim().length() == 0)
			{
				saveButton.setEnabled(false);
			}
			else
			{
				saveButton.setEnabled(true);
				// A non-negative id means a playlist with exactly this name exists, so the button
				// offers to overwrite it.
				int matchId = MusicUtils.getPlaylistId(getActivity().getApplicationContext(), name);
				
				if(matchId >= 0)
				{
					saveButton.setText(R.string.overwrite);
				}
				else
				{
					saveButton.setText(R.string.create_playlist);
				}
			}
		}
		
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		public void afterTextChanged(Editable s) {}
	};
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		// onActivityCreated runs after onCreateDialog, so getDialog is set here; resizing keeps
		// the dialog above the soft keyboard instead of under it.
		Window window = getDialog().getWindow();
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		builder = new AlertDialog.Builder(getActivity());
		
		Bundle bundle = getArguments();
		
		if (bundle != null)
		{
			playlistIds = bundle.getLongArray("PLAYLIST_IDS");
		}
		
	    LayoutInflater inflater = getActivity().getLayoutInflater();
	    View dialogView = inflater.inflate(R.layout.create_playlist, null);
	    
	    nameEditText = (EditText) dialogView.findViewById(R.id.edit_text_playlist);
	    nameEditText.addTextChangedListener(textWatcher);
	    nameEditText.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
		nameEditText.setTypeface(FontUtils.getTypeface(getActivity().getApplicationContext(), "font_default"));
	    nameEditText.setHint(R.string.new_playlist_name);
	    
	    builder.setView(dialogView);
	    builder.setTitle(R.string.create_playlist);
	    builder.setPositiveButton(R.string.save, new OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            	String name = nameEditText.getText().toString();
            	
                // Only the untrimmed length is checked here; the watcher already keeps the button
                // disabled for blank names.
                if (name != null && name.length() > 0)
                {
                	ContentResolver contentResolver = getContext().getContentResolver();
                	Uri uri;
                	
    				int matchId = MusicUtils.getPlaylistId(getContext(), name);
    				
                	// For an existing name, the playlist row is kept and only its members are
                	// deleted, so the list is replaced rather than duplicated.
                	if (matchId >= 0)
                	{
                		uri = ContentUris.withAppendedId(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                						matchId);
                		
                		Uri contentUri = MediaStore.Audio.Playlists.Members.getContentUri("external", matchId);
                        getContext().getContentResolver().delete(contentUri, null, null);
					}
					else
					{
						// A new playlist needs only its name, and insert returns the URI of the
						// new row.
						ContentValues contentValues = new ContentValues(1);
						contentValues.put(MediaStore.Audio.Playlists.NAME, name);
						
						uri = contentResolver.insert(
									MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, contentValues);
					}
					
                    if (playlistIds != null)
                    {
                    	// The playlist id is the URI's last path segment, e.g. a URI ending in /12
                    	// gives 12.
                    	int uriLastIndex = Integer.valueOf(uri.getLastPathSegment());
                    	
                    	MusicUtils.addToPlaylist(getContext(), playlistIds, uriLastIndex);
                        StringBuilder message = new StringBuilder();
                        
                        // The toast is the plural count followed by the added text, e.g. with 3
                        // ids it is the Nsongs plural for 3, a space, then added_to_playlist.
                        message.append(
                        	MusicUtils.getQuantityText(getContext(),
                        		R.plurals.Nsongs, playlistIds.length) + " " 
								+ getContext().getString(R.string.added_to_playlist));
                        
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        // This explicit dismiss runs only when songs were added; otherwise the
                        // AlertDialog closes through its default button handling.
                        CreatePlaylistDialog.this.dismiss();
                    }
                    
                    if(getActivity() instanceof MainSongActivity)
                    {
                    	MainSongActivity activity = (MainSongActivity) getActivity();
                    	// Fragment 4 of the pager is resumed by hand after the playlist change.
                    	activity.pagerAdapter.getFragment(4).onResume();
                    }
               }
            }
        });
	    builder.setNegativeButton(R.string.cancel, new OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                CreatePlaylistDialog.this.dismiss();
            }
        });
	    
		return builder.create();
	}
	
	@Override
	public void onResume()
	{
		// The positive button exists only after the dialog is created, so it is fetched here. It
		// is disabled while the name field is blank.
		super.onResume();
		AlertDialog alertDialog = (AlertDialog) getDialog();
		saveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
		// Sets the button's first state from the current text, because the watcher skipped every
		// change made while saveButton was null.
		saveButton.setEnabled(nameEditText.getText().toString().trim().length() > 0);
	}
}
