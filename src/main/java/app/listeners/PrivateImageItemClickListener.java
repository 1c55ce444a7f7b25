/*
 * Item-click handler for the private content grid or list that opens
 * superShowPrivateImageActivity. It passes the tapped entry's path under AppPaths.EXTRA_PATH and
 * its index under "pos".
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obbeza.vidplayer.Activity.PrivateActivity;
import com.obbeza.vidplayer.Activity.superShowPrivateImageActivity;

import app.player.core.utils.AppPaths;

public class PrivateImageItemClickListener implements AdapterView.OnItemClickListener {
    public final PrivateActivity.PrivateContentHolder holder;

    public PrivateImageItemClickListener(PrivateActivity.PrivateContentHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int idx, long id) {
        Intent intent = new Intent(holder.activity, superShowPrivateImageActivity.class);
        // idx indexes the activity's contentList directly, so the adapter's order must match that
        // list.
        intent.putExtra(AppPaths.EXTRA_PATH, holder.activity.contentList.get(idx).path);
        intent.putExtra("pos", idx);
        holder.activity.startActivity(intent);
    }
}
