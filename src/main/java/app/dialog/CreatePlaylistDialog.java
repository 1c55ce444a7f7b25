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
import app.util.MusicUtils;

import com.obbeza.vidplayer.R;
import com.obbeza.vidplayer.Activity.MainSongActivity;

/**
 * Creates a playlist, or reuses one with the same name after clearing it. It then adds the tracks
 * from the PLAYLIST_IDS argument, if there are any.
 */
public class CreatePlaylistDialog extends b.o.b.c_2
{
	public long[] playlistIds;
	public AlertDialog.Builder builder;
	public EditText nameEditText;
	public Button saveButton;
	
	/**
	 * Keeps the Save button in step with the typed name.
	 */
	public TextWatcher textWatcher = new TextWatcher()
	{
		@Override
		public void onTextChanged(CharSequence charSequence, int start, int before, int count)
        {
			String name = nameEditText.getText().toString();
			nameEditText.setTypeface(FontUtils.getTypeface(d().getApplicationContext(), "font_default"));
			
			// saveButton stays null until n0 runs, so earlier text changes are skipped.
			if (saveButton == null)
			{
				return;
			}
			
			// A blank or whitespace-only name disables Save. A name matching an existing playlist
			// (id 0 or more) relabels Save as Overwrite.
			if (name.trim().length() == 0)
			{
				saveButton.setEnabled(false);
			}
			else
			{
				saveButton.setEnabled(true);
				int matchId = MusicUtils.getPlaylistId(d().getApplicationContext(), name);
				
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
	public void L(Bundle savedInstanceState)
	{
		super.L(savedInstanceState);
		
		// ADJUST_RESIZE shrinks the dialog window when the keyboard opens, so the field and
		// buttons stay visible.
		Window window = this.e0.getWindow();
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
	
	@Override
	public Dialog M0(Bundle savedInstanceState)
	{
		builder = new AlertDialog.Builder(d());
		
		Bundle bundle = this.h;
		
		if (bundle != null)
		{
			// Without arguments, playlistIds stays null and Save only creates or clears the
			// playlist.
			playlistIds = bundle.getLongArray("PLAYLIST_IDS");
		}
		
	    LayoutInflater inflater = d().getLayoutInflater();
	    View dialogView = inflater.inflate(R.layout.create_playlist, null);
	    
	    nameEditText = (EditText) dialogView.findViewById(R.id.edit_text_playlist);
	    nameEditText.addTextChangedListener(textWatcher);
	    nameEditText.setTextColor(b.i.d.a_2.b(d().getApplicationContext(), R.color.black));
		nameEditText.setTypeface(FontUtils.getTypeface(d().getApplicationContext(), "font_default"));
	    nameEditText.setHint(R.string.new_playlist_name);
	    
	    builder.setView(dialogView);
	    builder.setTitle(R.string.create_playlist);
	    builder.setPositiveButton(R.string.save, new OnClickListener()
        {
            @Override
            public void onClick(DialogInterface d, int which)
            {
            	String name = nameEditText.getText().toString();
            	
                if (name != null && name.length() > 0)
                {
                	ContentResolver contentResolver = p().getContentResolver();
                	Uri uri;
                	
    				int matchId = MusicUtils.getPlaylistId(p(), name);
    				
                	// Overwriting keeps the existing playlist row and deletes only its member
                	// rows.
                	if (matchId >= 0)
                	{
                		uri = ContentUris.withAppendedId(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                						matchId);
                		
                		Uri contentUri = MediaStore.Audio.Playlists.Members.getContentUri("external", matchId);
                        p().getContentResolver().delete(contentUri, null, null);
					}
					else
					{
						ContentValues contentValues = new ContentValues(1);
						contentValues.put(MediaStore.Audio.Playlists.NAME, name);
						
						uri = contentResolver.insert(
									MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, contentValues);
					}
					
                    if (playlistIds != null)
                    {
                    	// The new or reused playlist id is the last URI segment, e.g.
                    	// ".../audio/playlists/42" gives 42.
                    	int uriLastIndex = Integer.valueOf(uri.getLastPathSegment());
                    	
                    	MusicUtils.addToPlaylist(p(), playlistIds, uriLastIndex);
                        StringBuilder message = new StringBuilder();
                        
                        // The count uses the plural resource, so 1 track and 3 tracks each get
                        // matching wording.
                        message.append(
                        	MusicUtils.getQuantityText(p(),
                        		R.plurals.Nsongs, playlistIds.length) + " " 
								+ p().getString(R.string.added_to_playlist));
                        
                        Toast.makeText(d(), message, Toast.LENGTH_SHORT).show();
                        CreatePlaylistDialog.this.L0(false, false);
                    }
                    
                    // When hosted by MainSongActivity, the pager page at index 4 is notified after
                    // the change.
                    if(d() instanceof MainSongActivity)
                    {
                    	MainSongActivity activity = (MainSongActivity) d();
                    	activity.pagerAdapter.getFragment(4).n0();
                    }
               }
            }
        });
	    builder.setNegativeButton(R.string.cancel, new OnClickListener()
        {
            @Override
            public void onClick(DialogInterface d, int which)
            {
                CreatePlaylistDialog.this.L0(false, false);
            }
        });
	    
		return builder.create();
	}
	
	@Override
	public void n0()
	{
		// The positive button exists only after the dialog is created, so it is fetched here. It
		// starts disabled while the name field is empty.
		this.F = true;
		AlertDialog alertDialog = (AlertDialog) this.e0;
		saveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
		saveButton.setEnabled(false);
	}
}
