/*
 * Shows the favourite files as a thumbnail grid and lets the user remove several at once.
 * Favourites live in a shared-preferences store keyed by path. FavouriteLoader rebuilds the static
 * FavouriteItems.items list from it on every resume, FavouriteAdapter reads that list directly,
 * and RemoveFavouritesTask deletes the selected positions from both the list and the store. The
 * grid and adapter are static fields, so the most recently created screen's instances are the ones
 * reachable from other classes.
 */
package com.obbeza.vidplayer.Activity;

import app.ui.list.ThumbnailAdapter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.obbeza.vidplayer.R;

import java.util.Map;
import java.util.TreeMap;

import app.listeners.FavouriteItemClickListener;
import app.listeners.FavouriteMultiChoiceListener;
import app.utils.FavouriteItems;

/** Grid of the favourite images and videos; long press selects items to remove from favourites. */
public class FavouriteActivity extends AppCompatActivity {
    public static FavouriteAdapter favouriteAdapter;
    public static GridView favouriteList;
    public ActionMode actionMode;
    public FavouriteLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);
        loader = new FavouriteLoader(this);
        favouriteList = findViewById(R.id.favouriteGrid);
        favouriteList.setEmptyView(findViewById(R.id.favouriteEmpty));
        favouriteAdapter = new FavouriteAdapter(this);
        favouriteList.setAdapter(favouriteAdapter);
        // Modal multiple choice: a long press starts an action mode run by
        // FavouriteMultiChoiceListener. A plain tap goes to the item click listener.
        favouriteList.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        favouriteList.setMultiChoiceModeListener(new FavouriteMultiChoiceListener(loader));
        favouriteList.setOnItemClickListener(new FavouriteItemClickListener(loader));
        findViewById(R.id.favouriteBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is rebuilt from the store on every resume, so changes made elsewhere show up.
        // The adapter is then told to redraw.
        loader.load();
        favouriteAdapter.notifyDataSetChanged();
    }

    /** Ties the grid's listeners to this screen and reads the favourites' store. */
    public static class FavouriteLoader {
        public final FavouriteActivity activity;

        public FavouriteLoader(FavouriteActivity activity) {
            this.activity = activity;
        }

        /** Fills FavouriteItems.items from the store, in path order. */
        public void load() {
            // Clearing first keeps repeated loads from duplicating entries.
            FavouriteItems.items.clear();
            // TreeMap sorts the entries by path. Each stored value must be an Integer, or the cast
            // throws ClassCastException.
            for (Map.Entry<String, ?> entry : new TreeMap<>(activity.getSharedPreferences(FavouriteItems.STORE, MODE_PRIVATE).getAll()).entrySet()) {
                FavouriteItems.items.add(new FavouriteItems.Item(entry.getKey(), (Integer) entry.getValue()));
            }
        }
    }

    /** Thumbnails of FavouriteItems.items. */
    public static class FavouriteAdapter extends ThumbnailAdapter {
        public final FavouriteActivity activity;
        public boolean[] checkedStates = new boolean[0];
        public SparseBooleanArray selectedItems = new SparseBooleanArray();

        public FavouriteAdapter(FavouriteActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public int getCount() {
            // Reads the static list live, so whoever changes FavouriteItems.items must call
            // notifyDataSetChanged afterwards.
            return FavouriteItems.items.size();
        }

        @Override
        public Object getItem(int position) {
            return FavouriteItems.items.get(position);
        }

        @Override
        protected String path(int position) {
            return FavouriteItems.items.get(position).path;
        }

        @Override
        protected boolean isChecked(int position) {
            // Positions beyond checkedStates read as unchecked. The array starts empty, so nothing
            // is checked until it is replaced.
            return position < checkedStates.length && checkedStates[position];
        }
    }

    /** Removes the selected items from the favourites and their store, then closes the selection. */
    public class RemoveFavouritesTask extends AsyncTask<Void, Void, Void> {
        public RemoveFavouritesTask(Object unused) {
        }

        @Override
        protected void onPreExecute() {
            SparseBooleanArray selected = favouriteAdapter.selectedItems;
            SharedPreferences.Editor store = getSharedPreferences(FavouriteItems.STORE, MODE_PRIVATE).edit();
            // Keys are walked from the highest position down, so each removal doesn't shift
            // positions still to be removed. With 1 and 3 selected, 3 goes first and 1 still
            // points at the right item.
            for (int i = selected.size() - 1; i >= 0; i--) {
                store.remove(FavouriteItems.items.remove(selected.keyAt(i)).path);
            }
            // Each removed item's path is deleted from the store as well, so the next load doesn't
            // bring it back.
            store.apply();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Ends the selection mode if one is open, then redraws the grid from the shortened
            // list.
            if (actionMode != null) actionMode.finish();
            favouriteAdapter.notifyDataSetChanged();
        }
    }
}
