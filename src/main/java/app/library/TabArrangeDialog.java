/*
 * A dialog that reorders tab titles by dragging. On open it parses the TITLES preference with Gson
 * into `tabTitles` and shows the titles through `TabAdapter`. An `ItemTouchHelper`, driven by
 * `ItemMoveCallback`, reports each move to `onItemMove`, which swaps two entries, saves the whole
 * array and marks the dialog as changed. Each row's drag handle uses an `ItemTouchListener`, and
 * `startDrag` passes a holder to `touchHelper`, so `onCreateDialog` must have created
 * `touchHelper` first. On dismiss, a listener that is set is notified only when the order actually
 * changed.
 */
package app.library;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.FileUtils;
import app.util.FontUtils;
import app.resources.util.PreferenceHelper;
import app.resources.widget.DragStartListener;
import app.resources.widget.ItemMoveCallback;
import app.resources.widget.ItemTouchAdapter;
import app.resources.widget.ItemTouchViewHolder;

import com.obbeza.vidplayer.R;
import com.obbeza.vidplayer.Utils.ApplicationClass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class TabArrangeDialog extends DialogFragment implements DragStartListener {

    public static final int NONE = 0;
    public View dialogView;
    public ArrayList<String> tabTitles;
    public androidx.recyclerview.widget.ItemTouchHelper touchHelper;
    public RecyclerView tabList;
    /**
     * Becomes true after any move between two different positions and is never reset. `onDismiss`
     * reads it.
     */
    public boolean changed;

    /**
     * When not null, it must be an `ArrangeTabsListener`, because `onDismiss` casts it to that
     * type.
     */
    public DismissCallback listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        dialogView = inflater.inflate(R.layout.layout_cusotmize_section, null);
        SharedPreferences pref = PreferenceHelper.getInstance().preferences;

        com.google.gson.Gson gson = new com.google.gson.Gson();
        // Expects TITLES to already hold a JSON array of strings, for example ["A","B","C"].
        String[] titles = gson.fromJson(pref.getString("TITLES", null), String[].class);

        // Copied into an `ArrayList` that drag moves then edit in place.
        tabTitles = new ArrayList<>(Arrays.asList(titles));

        tabList = (RecyclerView) dialogView.findViewById(R.id.recycler_view);
        tabList.setLayoutManager(new LinearLayoutManager(getActivity()));

        TabAdapter adapter = new TabAdapter();
        tabList.setAdapter(adapter);

        ItemMoveCallback callback = new ItemMoveCallback(adapter);
        touchHelper = new androidx.recyclerview.widget.ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(tabList);

        builder.setView(dialogView);
        builder.setPositiveButton(R.string.ok, DismissDialogListener.INSTANCE);
        builder.setTitle(R.string.arrage_tabs);

        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // The owning fragment's `onTabsChanged` runs only when a listener is set and at least one
        // real move happened.
        if (listener != null)
            if (changed) ((ArrangeTabsListener) listener).fragment.onTabsChanged();
    }

    @Override
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);
    }

    public interface DismissCallback {
    }

    public class TabAdapter extends RecyclerView.Adapter implements ItemTouchAdapter {
        public final TabArrangeDialog tabArrangeDialog = TabArrangeDialog.this;

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            // Swaps the two entries. For example, [A,B,C] moved from 0 to 1 becomes [B,A,C], and a
            // further move from 1 to 2 gives [B,C,A].
            Collections.swap(tabTitles, fromPosition, toPosition);

            String[] titles = new String[tabTitles.size()];
            tabTitles.toArray(titles);
            // Every single step is saved at once, so the stored order already matches the screen
            // even if the dialog is left without OK.
            FileUtils.saveTabTitles(titles);
            // tell the list that the row moved
            notifyItemMoved(fromPosition, toPosition);

            // A move onto its own position saves but does not count as a change.
            if (fromPosition != toPosition) changed = true;

            return false;
        }

        /**
         * Swipe-to-dismiss has no effect, so tabs can only be reordered, never removed.
         */
        @Override
        public void onItemDismiss(int position) {
        }

        @Override
        public int getItemCount() {
            return tabTitles.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TabViewHolder) holder).titleText.setText(tabTitles.get(position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Reuses a queue row layout. The holder hides its artist text, so only the title
            // shows.
            return new TabViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.queue_drawer_list_layout, parent, false));
        }

        public class TabViewHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {
            public final TabAdapter tabAdapter = TabAdapter.this;

            public TextView artistText;
            public TextView titleText;
            public ImageView dragHandle;

            public TabViewHolder(View itemView) {
                super(itemView);
                titleText = (TextView) itemView.findViewById(R.id.queue_song_title);
                artistText = (TextView) itemView.findViewById(R.id.song_artist);

                titleText.setTypeface(FontUtils.getTypeface(ApplicationClass.getInstance(), "font_default"));

                artistText.setVisibility(View.GONE);
                dragHandle = (ImageView) itemView.findViewById(R.id.drag_handle);

                CardView backVeiw = (CardView) itemView.findViewById(R.id.background);

                // The handle's touch listener receives this holder, which is how a drag is started
                // from the handle.
                dragHandle.setOnTouchListener(new ItemTouchListener(this));
            }

            @Override
            public void onItemSelected() {
                // Selecting a row clears the background of the whole dialog view, not just the
                // row; `onItemClear` sets it to light gray.
                dialogView.setBackgroundColor(Color.TRANSPARENT);
            }

            @Override
            public void onItemClear() {
                dialogView.setBackgroundColor(Color.LTGRAY);
            }

        }
    }
}
