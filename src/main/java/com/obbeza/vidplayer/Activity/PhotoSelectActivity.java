/*
 * Lists every image and video in the external media store, newest first, in a checkable grid, then
 * moves the checked files into a folder under external storage named by the folderName extra.
 * onCreate collects file paths whose indexes are the grid positions. The grid's own checked state
 * is the selection, and the adapter reads it to draw the checks. Done starts MoveTask, which
 * gathers the checked paths on the UI thread, moves the files in the background, has the media
 * scanner index the old and new paths, then reports the count and returns to MainActivity.
 */
package com.obbeza.vidplayer.Activity;

import app.ui.list.ThumbnailAdapter;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obbeza.vidplayer.R;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/** Picks images and videos and moves them into the new folder named by the "folderName" extra. */
public class PhotoSelectActivity extends AppCompatActivity {
    public String folderName;
    public final ArrayList<String> paths = new ArrayList<>();
    public GridView grid;
    public BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_select);
        folderName = getIntent().getStringExtra("folderName");
        ((TextView) findViewById(R.id.photoSelectTitle)).setText(folderName);
        // Only the DATA path column is fetched, for rows whose media type is image or video,
        // newest modification first.
        Cursor cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"), new String[]{MediaStore.MediaColumns.DATA},
                MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?",
                new String[]{"" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, "" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO},
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        // A null cursor leaves paths empty, and the grid shows nothing.
        if (cursor != null) {
            while (cursor.moveToNext()) paths.add(cursor.getString(0));
            cursor.close();
        }
        grid = findViewById(R.id.photoSelectGrid);
        // The adapter's positions index paths, and its check marks come from the grid's checked
        // state.
        adapter = new ThumbnailAdapter(this) {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            protected String path(int position) {
                return paths.get(position);
            }

            @Override
            protected boolean isChecked(int position) {
                return grid.isItemChecked(position);
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Redrawing after each tap keeps the check marks in step with the grid's checked
                // state.
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.photoSelectBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.photoSelectDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing checked only a toast appears, and no task starts.
                if (grid.getCheckedItemCount() == 0) {
                    Toast.makeText(PhotoSelectActivity.this, R.string.acta_select_files, Toast.LENGTH_SHORT).show();
                } else {
                    new MoveTask().execute();
                }
            }
        });
    }

    /** Back (or a finished move) returns to the folder list, which was closed when this screen opened. */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /** Creates the folder, moves the checked files into it and rescans both places. */
    public class MoveTask extends AsyncTask<Void, Void, Integer> {
        /**
         * This is filled in onPreExecute on the UI thread, before the background work reads it.
         */
        public final ArrayList<String> selected = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            SparseBooleanArray checked = grid.getCheckedItemPositions();
            for (int i = 0; i < checked.size(); i++) {
                // The checked-position array can keep entries whose value is false after an item
                // is unchecked, so only true values are taken.
                if (checked.valueAt(i)) selected.add(paths.get(checked.keyAt(i)));
            }
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            // The folder sits directly under the external storage root.
            File folder = new File(Environment.getExternalStorageDirectory(), folderName);
            ArrayList<String> scan = new ArrayList<>();
            int moved = 0;
            for (String path : selected) {
                try {
                    // The true flag creates the folder when it is missing. A failed file is logged
                    // and skipped, so the others are still moved.
                    FileUtils.moveFileToDirectory(new File(path), folder, true);
                    scan.add(path);
                    // Both paths are scanned, so the media store drops the old entry and adds the
                    // moved file; a.jpg yields its old path and folder/a.jpg.
                    scan.add(new File(folder, new File(path).getName()).getPath());
                    moved++;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The scan starts without MIME types or a callback, and the task does not wait for it
            // to finish.
            MediaScannerConnection.scanFile(PhotoSelectActivity.this, scan.toArray(new String[0]), null, null);
            return moved;
        }

        @Override
        protected void onPostExecute(Integer moved) {
            // The count covers only files that actually moved; if one of four fails, it reports 3.
            Toast.makeText(PhotoSelectActivity.this, getString(R.string.acta_files_moved, moved), Toast.LENGTH_SHORT).show();
            onBackPressed();
        }
    }
}
