/*
 * Drives multi-select on the favourites list. Starting the action mode creates fresh selection
 * state on the static FavouriteActivity.favouriteAdapter, and each check change updates that state
 * and the title count. The unfavourite action starts a removal task, and ending the mode clears
 * every mark. The mode is stored on the activity while it is active and set to null when it ends.
 */
package app.listeners;

import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;

import com.obbeza.vidplayer.Activity.FavouriteActivity;
import com.obbeza.vidplayer.R;

import java.util.Objects;

import app.utils.FavouriteItems;

public class FavouriteMultiChoiceListener implements AbsListView.MultiChoiceModeListener{

    public final FavouriteActivity.FavouriteLoader adapter;

    /**
     * Instantiates a new Favourite multi choice listener.
     *
     * @param adapter the adapter
     */
    public FavouriteMultiChoiceListener(FavouriteActivity.FavouriteLoader adapter){
        this.adapter = adapter;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        adapter.activity.actionMode = mode;
        FavouriteActivity.FavouriteAdapter checkedState = FavouriteActivity.favouriteAdapter;
        Objects.requireNonNull(checkedState);
        // Both structures are rebuilt at the current favourites count, so with five items a
        // checked position must be 0 to 4.
        checkedState.checkedStates = new boolean[FavouriteItems.items.size()];
        checkedState.selectedItems = new SparseBooleanArray();
        mode.getMenuInflater().inflate(R.menu.menu_unfav, menu);
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {

        // Every mark is reset and the selection map is emptied, so the next mode starts with
        // nothing selected.
        for (int i = 0; i < FavouriteActivity.favouriteAdapter.checkedStates.length; i++) {
            boolean[] states = FavouriteActivity.favouriteAdapter.checkedStates;
            states[i] = false;
        }

        FavouriteActivity.favouriteAdapter.selectedItems.clear();
        FavouriteActivity.favouriteAdapter.notifyDataSetChanged();
        adapter.activity.actionMode = null;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

        if (item.getItemId() == R.id.icon_unfav) {
            adapter.activity.new RemoveFavouritesTask(null).execute(new Void[0]);
        }


        // Returning false reports the click as not handled, even after the removal task has
        // started.
        return false;
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        // The title shows the list's checked count, for example 3 Selected.
        mode.setTitle(FavouriteActivity.favouriteList.getCheckedItemCount() + " Selected");

        FavouriteActivity.FavouriteAdapter checkedState = FavouriteActivity.favouriteAdapter;
        checkedState.checkedStates[position] = checked;

        SparseBooleanArray selectedItems = checkedState.selectedItems;

        // Only checked positions are kept in the map, and unchecking deletes the key.
        if (checked) {
            selectedItems.put(position, checked);
        }
        else{
            selectedItems.delete(position);
        }
        checkedState.notifyDataSetChanged();
        FavouriteActivity.FavouriteLoader adapter = this.adapter;
        Objects.requireNonNull(adapter.activity);

    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not changed.
        return false;
    }
}
