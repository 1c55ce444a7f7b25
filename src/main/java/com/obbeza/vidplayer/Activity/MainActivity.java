/*
 * Builds the app's main screen. It loads ads and a banner unless the purchase state is "purchase",
 * and creates the base media directory if it is absent. It then asks for any listed permissions
 * not yet granted, wires the folder-menu and back buttons, and places a FileListFragment in the
 * container. On the first launch only, it stores a timestamp in the "Recent" preferences and sets
 * a flag so that step never repeats.
 */
package com.obbeza.vidplayer.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.ads.manager.AdManager;
import app.listeners.DialogDismissClickListener;
import app.listeners.FolderCreateClickListener;
import app.library.FileListFragment;
import app.player.core.utils.AppPaths;

import com.obbeza.vidplayer.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {
    /**
     * Shared by every instance; second precision with US locale, so the stored first-launch string
     * always reads like "05-03-2024 14:05:09" with ASCII digits.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);
    public ImageView folderMenu;
    public ImageView imgBack;
    /**
     * Only the entries not yet granted are requested in onCreate, so an empty request is never
     * sent.
     */
    public String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The exact string "purchase" switches ads off; any other value, including a different
        // case, loads them.
        if (!AdManager.getPurchaseState().equals("purchase")) {
            AdManager.loadAds(this);
            AdManager.showBanner((LinearLayout) findViewById(R.id.banner_container), this);
        }
        File videoDir = new File(AppPaths.baseDir);
        // The directory is created with any missing parents only when absent; the results of
        // mkdirs and setExecutable are not checked.
        if (!videoDir.exists()) {
            videoDir.mkdirs();
            videoDir.setExecutable(true);
        }
        // Any exception during the permission check is swallowed, so the rest of the screen is
        // still built.
        try {
            List<String> permissionList = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permission);
                }
            }
            if (!permissionList.isEmpty()) {
                // Code 12 ties this request to the check in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 12);
            }
        } catch (Exception e) {
        }

        folderMenu = findViewById(R.id.folder_menu);
        this.imgBack = findViewById(R.id.ImgBack);
        folderMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createNewFolder(MainActivity.this);
            }
        });
        this.imgBack.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                MainActivity.this.onBackPressed();
            }
        });
        FileListFragment fragment = new FileListFragment();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // show the file list in the container and add the transaction to the back stack
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.rl_container, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        if (!pref.getBoolean("firstRecent", false)) {
            // remember the date of the first launch in the "Recent" preferences
            try {
                Context applicationContext = getApplicationContext();
                Date date = dateFormat.parse(dateFormat.format(Calendar.getInstance().getTime()));
                applicationContext.getSharedPreferences("Recent", Context.MODE_PRIVATE).edit().putString("mydate", dateFormat.format(date)).apply();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The flag is set even when parsing failed, so the date write is not retried on later
            // launches.
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("firstRecent", true);
            editor.apply();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always closes the activity, so the back-stack entry added in onCreate is never
        // popped by this path.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Reacts only to the request made in onCreate, and skips an empty result array, which
        // Android delivers when a request is interrupted.
        if (requestCode == 12 && grantResults.length > 0) {
            String permissionsList = "";
            for (String permission : permissions) {
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    permissionsList = permissionsList + "\n" + permission;
                }
            }
        }
    }

    /**
     * Cancel and confirm behaviour lives in the two listeners; the confirm listener gets the name
     * field and the dialog so it can read the name and close the sheet.
     */
    private void createNewFolder(final MainActivity activity) {
        final Dialog dialog = new Dialog(activity, R.style.ios_sheet_style);
        dialog.setContentView(R.layout.superdialog_create_new);
        dialog.show();
        final EditText folderNameEditText = dialog.findViewById(R.id.txtNewAlbum);
        dialog.findViewById(R.id.tvCopyCancel).setOnClickListener(new DialogDismissClickListener(activity, dialog));
        dialog.findViewById(R.id.txtDialogConfirm).setOnClickListener(new FolderCreateClickListener(activity, folderNameEditText, dialog));
    }

    @Override
    public void onResume() {
        // Adds nothing beyond the superclass call.
        super.onResume();
    }
}
