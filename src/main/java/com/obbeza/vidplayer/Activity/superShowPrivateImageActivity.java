/*
 * Shows the vault images held in the shared AppPaths.privateImages list as swipeable pages and
 * opens at the index passed in the "pos" extra. The pager reads that list live for its page count
 * and for each page's path, so the list must not change while the screen is open. The page-change
 * listener gets the adapter, and through its outer field it can reach this activity's counter and
 * position.
 */
package com.obbeza.vidplayer.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.listeners.ImagePageChangeListener;
import app.player.core.utils.AppPaths;

import com.bumptech.glide.Glide;
import com.obbeza.vidplayer.R;

/** Pager over the vault's images (AppPaths.privateImages), opened at extra "pos", with an "n OF total" counter. */
public class superShowPrivateImageActivity extends AppCompatActivity {
    public int currentPosition;
    public TextView counterText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_private_image);
        counterText = findViewById(R.id.tvCounter);
        // Defaults to the first image when no "pos" extra is given.
        currentPosition = getIntent().getIntExtra("pos", 0);
        ImageHolder holder = new ImageHolder(this);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(holder);
        viewPager.addOnPageChangeListener(new ImagePageChangeListener(holder));
        viewPager.setCurrentItem(currentPosition);
        // The sum is worked out before the text is joined, so pos 2 with 10 images shows "3 OF
        // 10".
        counterText.setText(currentPosition + 1 + " OF " + AppPaths.privateImages.size());
    }

    /** The pages: one image of AppPaths.privateImages each. */
    public static class ImageHolder extends PagerAdapter {
        /**
         * Used as the Context for each page's ImageView and as the Glide lifecycle owner.
         */
        public final superShowPrivateImageActivity outer;

        public ImageHolder(superShowPrivateImageActivity outer) {
            this.outer = outer;
        }

        @Override
        public int getCount() {
            // Read on every call, so the page count follows the shared list's size.
            return AppPaths.privateImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so a plain identity check
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a fresh ImageView, and Glide loads the file path into it.
            ImageView image = new ImageView(outer);
            Glide.with(outer).load(AppPaths.privateImages.get(position).path).into(image);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the ImageView that instantiateItem added, so it can be removed directly.
            container.removeView((View) object);
        }
    }
}
