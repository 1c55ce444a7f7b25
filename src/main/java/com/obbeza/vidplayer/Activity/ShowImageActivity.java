/*
 * Shows favourites full screen in a ViewPager. onCreate copies FavouriteItems.items into a local
 * list, so the page count stays fixed even if the shared list changes. An inline PagerAdapter
 * creates one ImageView per page, fills it with Glide, and removes the view when the page leaves.
 */
package com.obbeza.vidplayer.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.player.core.utils.AppPaths;
import app.utils.FavouriteItems;

import com.bumptech.glide.Glide;
import com.obbeza.vidplayer.R;

/** Full-screen pager over the favourites as they were when it opened, opened at extra AppPaths.EXTRA_POSITION. */
public class ShowImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        ViewPager viewPager = findViewById(R.id.viewPager);
        final java.util.List<FavouriteItems.Item> items = new java.util.ArrayList<>(FavouriteItems.items);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the ImageView itself, so identity comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ShowImageActivity.this);
                // Glide loads the image asynchronously into the view, so the page is added before
                // its picture arrives.
                Glide.with(ShowImageActivity.this).load(items.get(position).path).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the position exists; a missing extra opens the first page.
        viewPager.setCurrentItem(getIntent().getIntExtra(AppPaths.EXTRA_POSITION, 0));
    }
}
