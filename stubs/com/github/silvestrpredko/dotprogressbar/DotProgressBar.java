// Stand-in for DotProgressBar (not served); a plain View.
package com.github.silvestrpredko.dotprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Dot progress indicator, here a plain View. */
public class DotProgressBar extends View {
    /**
     * Draws nothing, unlike the animated dots.
     */
    public DotProgressBar(Context context) {
        super(context);
    }

    public DotProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
