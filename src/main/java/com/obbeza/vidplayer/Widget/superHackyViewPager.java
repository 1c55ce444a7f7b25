/*
 * Intercepts touches exactly as the parent ViewPager does, except that an IllegalArgumentException
 * raised there is swallowed. Both constructors only forward to the parent, so the pager can be
 * built from code or inflated from XML.
 */
package com.obbeza.vidplayer.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** ViewPager that swallows the IllegalArgumentException zoomable pages can raise while intercepting touches. */
public class superHackyViewPager extends ViewPager {
    public superHackyViewPager(Context context) {
        super(context);
    }

    public superHackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Answering false leaves this event to the child views instead of starting a page
            // drag.
            return false;
        }
    }
}
