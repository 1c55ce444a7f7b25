/*
 * Moves the tag editor's header at one third of the scroll speed for a parallax effect. On every
 * scroll change it sets the header's top margin from the container's scroll offset.
 */
package app.listeners;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.obbeza.vidplayer.Activity.Id3TagEditorActivity;

public final class ScrollParallaxListener implements ViewTreeObserver.OnScrollChangedListener {
    public final Id3TagEditorActivity activity;

    public ScrollParallaxListener(Id3TagEditorActivity id3TagEditorActivity) {
        this.activity = id3TagEditorActivity;
    }

    @Override
    public final void onScrollChanged() {
        Id3TagEditorActivity activity = this.activity;
        int scrollY = activity.scrollContainer.getScrollY();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activity.headerLayout.getLayoutParams();
        // For example, scrollY 300 gives topMargin -100. Integer division truncates toward zero,
        // so scrollY 2 gives 0.
        layoutParams.topMargin = (-scrollY) / 3;
        activity.headerLayout.setLayoutParams(layoutParams);
    }
}
