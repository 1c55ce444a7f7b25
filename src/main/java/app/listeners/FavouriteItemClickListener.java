/*
 * Opens a tapped favourite in the matching viewer, looking the item up by its position in the
 * shared FavouriteItems list. The adapter supplies the activity that starts the viewer.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obbeza.vidplayer.Activity.ActivityPlayer;
import com.obbeza.vidplayer.Activity.FavouriteActivity;
import com.obbeza.vidplayer.Activity.ShowImageActivity;

import app.player.core.utils.AppPaths;
import app.utils.FavouriteItems;

public class FavouriteItemClickListener implements AdapterView.OnItemClickListener{

    public final FavouriteActivity.FavouriteLoader adapter;

    /**
     * Instantiates a new Favourite item click listener.
     *
     * @param adapter the adapter
     */
    public FavouriteItemClickListener(FavouriteActivity.FavouriteLoader adapter){
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The position indexes FavouriteItems.items, so the rows shown must stay in the same order
        // as that shared list.
        int type = FavouriteItems.items.get(position).mediaType;

        Intent intent = null;

        // 1 opens the image viewer, 3 the video player; other types are ignored
        if (type == 1) {
            // The image viewer receives the position and the fav image type, not a path.
            intent = new Intent(adapter.activity, ShowImageActivity.class);
            intent.putExtra(AppPaths.EXTRA_POSITION, position);
            intent.putExtra("image_type", "fav");
        }  else if (type == 3) {
            // The video player receives the item's path directly, with FROM set to SINGAL.
            intent = new Intent(adapter.activity, ActivityPlayer.class);
            intent.putExtra("video_path", FavouriteItems.items.get(position).path);
            intent.putExtra("FROM", "SINGAL");
        } else {
            return;
        }

        adapter.activity.startActivity(intent);
    }
}
