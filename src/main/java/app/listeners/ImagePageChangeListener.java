/*
 * Keeps superShowPrivateImageActivity's page counter in step with its ViewPager. On each selected
 * page it stores the position in the outer activity and shows a count starting at one.
 */
package app.listeners;

import androidx.viewpager.widget.ViewPager;

import app.player.core.utils.AppPaths;
import com.obbeza.vidplayer.Activity.superShowPrivateImageActivity;

public class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
    public final superShowPrivateImageActivity.ImageHolder holder;

    public ImagePageChangeListener(superShowPrivateImageActivity.ImageHolder holder) {
        this.holder = holder;
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        holder.outer.currentPosition = position;
        // The position starts at zero, so page 0 of 5 private images reads "1 OF 5". The total
        // comes from AppPaths.privateImages.
        holder.outer.counterText.setText(position + 1 + " OF " + AppPaths.privateImages.size());
    }

}
