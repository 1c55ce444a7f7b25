/*
 * ViewPager calls transformPage for each visible page on every scroll step.
 */
package app.player.core.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Shrinks and fades pages as they leave the centre; a larger zoom factor shrinks them less. */
public class ZoomPageTransformer implements ViewPager.PageTransformer {
    public final int zoom;

    public ZoomPageTransformer(int zoom) {
        this.zoom = zoom;
    }

    @Override
    public void transformPage(View page, float position) {
        // With zoom 2 at position 0.5: distance 0.5, scale 1 - 0.5/4 = 0.875, alpha 0.75; a page
        // one or more positions away stays at scale 0.75 and alpha 0.5.
        float distance = Math.min(Math.abs(position), 1f);
        float scale = 1f - distance / (zoom * 2f);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - distance / 2f);
    }
}
