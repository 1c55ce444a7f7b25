/*
 * A swipeable full-screen viewer for a list of media files passed in the launching intent, with
 * actions that apply to the file on the current page. onCreate reads the start index (wposition),
 * the download flag (wtype) and a parcelable MediaItem list (array), then opens the pager at that
 * index. The pager's onPageSelected keeps currentFile, the "N OF M" title and the set-as button in
 * step with the visible page. Download, repost and set-as all work on currentFile. Delete only
 * confirms and then passes control to DeleteImageClickListener. Videos are recognised by the
 * extensions .mp4, .mkv, .wmv and .3gp; they hide set-as and get a play overlay that opens
 * ActivityPlayer.
 */
package com.obbeza.vidplayer.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.manager.AdManager;
import app.listeners.DeleteImageClickListener;
import app.listeners.DismissClickListener;
import app.library.GalleryCache;
import app.models.MediaItem;
import app.player.core.utils.FileUtils;
import app.player.core.utils.ZoomPageTransformer;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.github.chrisbanes.photoview.PhotoView;
import com.obbeza.vidplayer.R;
import com.obbeza.vidplayer.Widget.superHackyViewPager;

import java.io.File;
import java.util.ArrayList;

@SuppressWarnings("ALL")
public class WhatsappShowImageActivity extends AppCompatActivity {
    /**
     * Used when the intent carries no wposition extra.
     */
    public static final int DEFAULT_POSITION = 0;
    public int position = DEFAULT_POSITION;
    public ArrayList<MediaItem> mediaItems = new ArrayList<>();
    public superHackyViewPager viewPager;
    public SlidePagerAdapter pagerAdapter;
    public Toolbar toolbar;
    public TextView titleText;
    public FloatingActionsMenu fabMenu;
    /**
     * Set for the start page in onCreate and again on every page selection. Download, repost and
     * set-as all read it.
     */
    public File currentFile;
    /**
     * Comes from the wtype extra and is used here only to show or hide the download button.
     */
    public boolean isVideo = false;

    /**
     * Only asks for confirmation. Deletion runs in DeleteImageClickListener on the positive
     * button, and cancel uses the shared DismissClickListener.INSTANCE.
     */
    public void clickDelete(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(WhatsappShowImageActivity.this);
        // Title, message, icon and buttons are set on the builder
        builder.setTitle("Delete");
        builder.setMessage("Do you want to Delete");
        builder.setIcon(R.drawable.delete_dialg);
        builder.setPositiveButton("Delete", new DeleteImageClickListener(WhatsappShowImageActivity.this));
        builder.setNegativeButton("cancel", DismissClickListener.INSTANCE);
        builder.create().show();
    }

    @SuppressLint("WrongConstant")
    public void clickDownload(View view) {
        File newFile = null;
        String path = Environment.getExternalStorageDirectory().toString();
        // Same folder as DownloadClickListener and the saved tab: <storage>/<app_name>/WDownload/.
        File directory = new File(path + "/" + getString(R.string.app_name) + "/WDownload/");
        if (!directory.exists()) {
            // mkdirs also creates any missing parent folders, and an existing folder is reused as
            // is.
            directory.mkdirs();
        }

        String fPath = String.valueOf(directory);
        String fname = currentFile.getName();
        // The copy keeps the source name. For example, .../abc.mp4 becomes
        // <storage>/<app_name>/WDownload/abc.mp4.
        newFile = new File(fPath + "/" + fname);
        boolean retValue = FileUtils.copyFile(currentFile.getAbsolutePath(), newFile.getAbsolutePath());

        // The ad, toast, scan and list refresh all require both a true return from copyFile and
        // the target file existing. Otherwise the method ends with no feedback.
        if (retValue && newFile.exists()) {
            // The interstitial is skipped only when the purchase state is exactly the string
            // "purchase".
            if (!AdManager.getPurchaseState().equals("purchase")) {
                AdManager.showInterstitial(this);
            }
            Toast.makeText(this, "Download successfully", Toast.LENGTH_SHORT).show();
            FileUtils.scanFile(WhatsappShowImageActivity.this, newFile);
            try {
                // The shared GalleryCache.downloadItems list is cleared and rebuilt from the
                // folder listing, with every file in it added as MediaItem(path, true). The list
                // ends up mirroring the folder rather than just gaining the new file.
                GalleryCache.downloadItems.clear();

                String state = Environment.getExternalStorageState();
                // When storage is not mounted, the list stays empty after the clear and the
                // adapter is not notified.
                if (!state.equals(Environment.MEDIA_MOUNTED)) {
                    Toast.makeText(WhatsappShowImageActivity.this, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
                } else {

                    String downloads = Environment.getExternalStorageDirectory().toString();
                    File targetDirector = new File(downloads + "/" + getString(R.string.app_name) + "/WDownload/");

                    if (targetDirector.isDirectory()) {
                        File[] files = targetDirector.listFiles();

                        for (int i = 0; i < files.length; i++) {
                            GalleryCache.downloadItems.add(new MediaItem(files[i].getAbsolutePath(), true));
                        }
                    }
                    RecyclerView.Adapter adapter = GalleryCache.downloadAdapter;
                    // The shared adapter may not have been set, so it is notified only when
                    // non-null.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Collapses the floating action menu first, then the default back handling runs.
        if (fabMenu.isExpanded()) {
            fabMenu.collapse();
        }
        super.onBackPressed();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wshowimage);
        if (!AdManager.getPurchaseState().equals("purchase")) {
            AdManager.showBanner((LinearLayout) findViewById(R.id.banner_container), this);
        }
        // The launching intent must carry extras and an "array" list, and wposition must be a
        // valid index into that list.
        Bundle extras = getIntent().getExtras();
        position = extras.getInt("wposition", DEFAULT_POSITION);
        isVideo = getIntent().getBooleanExtra("wtype", false);
        mediaItems = getIntent().getExtras().getParcelableArrayList("array");
        // The page listener is attached only after setCurrentItem, so the starting page never
        // triggers onPageSelected. This line and the title and set-as setup below do that page's
        // setup by hand.
        currentFile = new File(mediaItems.get(position).path);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        titleText = toolbar.findViewById(R.id.tvTooltitle);

        // The download button appears only when wtype is true; its click listener is attached
        // either way.
        if (isVideo) {
            findViewById(R.id.fabDownload).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.fabDownload).setVisibility(View.GONE);
        }
        findViewById(R.id.fabDownload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickDownload(view);
            }
        });

        findViewById(R.id.repost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickRepost(view);
            }
        });

        findViewById(R.id.fabSetas).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickSetas(view);
            }
        });

        findViewById(R.id.clickDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickDelete(view);
            }
        });

        String path = mediaItems.get(position).path;

        // The extension test is case-sensitive, so "clip.MP4" is treated as an image and keeps
        // set-as visible.
        if (path.endsWith(".mp4") || path.endsWith(".mkv") || path.endsWith(".wmv") || path.endsWith(".3gp")) {
            findViewById(R.id.fabSetas).setVisibility(View.GONE);
        } else {
            findViewById(R.id.fabSetas).setVisibility(View.VISIBLE);
        }

        // Both onBackPressed and the page listener use fabMenu, so it must be assigned before
        // either can run.
        fabMenu = findViewById(R.id.fabMenu);

        viewPager = findViewById(R.id.viewpager);
        pagerAdapter = new SlidePagerAdapter(this, mediaItems);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);
        // The title is 1-based. Position 0 of a 12-item list reads "1 OF 12".
        titleText.setText((position + 1) + " OF " + mediaItems.size());
        viewPager.setPageTransformer(true, new ZoomPageTransformer(2));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Closes the action menu that was opened on the previous page.
                if (fabMenu.isExpanded()) {
                    fabMenu.collapse();
                }
                // This callback and onPageScrolled below both write the shared position field, so
                // whichever runs last decides its value.
                WhatsappShowImageActivity.this.position = position;
                // currentFile is refreshed on each selection so the actions target the page now in
                // view.
                currentFile = new File(mediaItems.get(position).path);
                titleText.setText((position + 1) + " OF " + mediaItems.size());

                String path = mediaItems.get(position).path;

                if (path.endsWith(".mp4") || path.endsWith(".mkv") || path.endsWith(".wmv") || path.endsWith(".3gp")) {
                    findViewById(R.id.fabSetas).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.fabSetas).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                WhatsappShowImageActivity.this.position = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Each page key is the inflated view itself: instantiateItem returns it, isViewFromObject uses
     * equals, destroyItem removes it. saveState returns null and restoreState ignores its input.
     */
    public static class SlidePagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        public Context context;
        public ArrayList<MediaItem> items;
        /**
         * The adapter holds the same list object the activity passed in, so getCount reflects any
         * change to the activity's mediaItems. ViewPager requires notifyDataSetChanged after such
         * a change.
         */
        public LayoutInflater inflater;

        public SlidePagerAdapter(Context context, ArrayList<MediaItem> items) {
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is inflated without attaching and then added explicitly below.
            View view = this.inflater.inflate(R.layout.item_slide_pager, container, false);
            PhotoView photoView = view.findViewById(R.id.image);
            ImageView ivVideo = view.findViewById(R.id.ivVideo);
            String path = items.get(position).path;

            if (path.endsWith(".mp4") || path.endsWith(".mkv") || path.endsWith(".wmv") || path.endsWith(".3gp")) {
                ivVideo.setVisibility(View.VISIBLE);
            } else {
                ivVideo.setVisibility(View.GONE);
            }
            // The same Glide call loads the path for both images and videos.
            com.bumptech.glide.Glide.with(context).load(items.get(position).path).into(photoView);

            ivVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SlidePagerAdapter.this.context, ActivityPlayer.class);
                    // position is the parameter of instantiateItem, so each page's button opens that
                    // page's own item.
                    intent.putExtra("video_path", SlidePagerAdapter.this.items.get(position).path);
                    intent.putExtra("FROM", "SINGAL");
                    SlidePagerAdapter.this.context.startActivity(intent);
                }
            });

            // The inflated view is added to the container and also returned as the page key, which
            // is what lets isViewFromObject's equals check match.
            container.addView(view, 0);
            // The page index is stored as the view's tag; nothing in this file reads it back.
            view.setTag(Integer.valueOf(position));
            return view;
        }

        // Always reports the page as changed so pages are recreated
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }
    }

    @SuppressLint("WrongConstant")
    public void clickRepost(View view) {
        Intent shareWhatsApp = new Intent(Intent.ACTION_SEND);
        shareWhatsApp.setType(currentFile.getName().matches(".*\\.(mp4|mkv|wmv|3gp)") ? "video/*" : "image/*");
        // The authority must match a FileProvider declared in the app manifest; otherwise
        // getUriForFile throws IllegalArgumentException.
        String authority = getPackageName() + ".provider";
        Uri uri = FileProvider.getUriForFile(WhatsappShowImageActivity.this, authority, currentFile);
        // Restricting the intent to one package makes resolveActivity return null when that
        // package is absent, which leads to the error toast.
        shareWhatsApp.setPackage("com.whatsapp");
        shareWhatsApp.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI without any other permission.
        shareWhatsApp.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (shareWhatsApp.resolveActivity(getPackageManager()) != null) {
            startActivity(shareWhatsApp);
            startActivity(Intent.createChooser(shareWhatsApp, "Share to"));
        } else {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    public void clickSetas(View view) {
        try {
            Intent setWall = new Intent("android.intent.action.ATTACH_DATA");
            setWall.addCategory("android.intent.category.DEFAULT");
            setWall.setDataAndType(Uri.fromFile(currentFile), "image/*");
            setWall.putExtra("mimeType", "image/*");
            startActivity(Intent.createChooser(setWall, "Set as"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed, so it also collapses the menu before
        // leaving.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
