/*
 * Opens the full-screen viewer for a received item. It passes the whole item list as a parcelable
 * array under "array", the tapped index as "wposition", and true as "wtype"; the sent-item
 * listener passes false there.
 */
package app.ui.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obbeza.vidplayer.Activity.WhatsappShowImageActivity;

public class ImageClickListener implements View.OnClickListener {
    public final ReceivedImageAdapter adapter;
    public final int position;

    
    public ImageClickListener(ReceivedImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, WhatsappShowImageActivity.class);
        Bundle extras = new Bundle();
        // The viewer receives the full list plus an index rather than a single item, which
        // requires MediaItem to be Parcelable.
        extras.putParcelableArrayList("array", adapter.items);
        intent.putExtras(extras);
        intent.putExtra("wposition", position);
        intent.putExtra("wtype", true);
        adapter.context.startActivity(intent);
    }
}
