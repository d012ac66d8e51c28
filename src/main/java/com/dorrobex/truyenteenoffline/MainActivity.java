/*
 * Main screen with a navigation drawer, a CategoryFragment in the frame container and a banner ad,
 * where the back key opens an exit confirmation dialog. openBookmarkedChapter restores a saved
 * reading position. It reads the bookmarked page index, the category name and the serialized item
 * list from ChapterActivity's preferences file, clears that file, and starts ChapterActivity with
 * the extras that activity's onCreate reads.
 */
package com.dorrobex.truyenteenoffline;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ellevan.util.ObjectSerializer;
import com.dorrobex.truyenteenoffline.chapterlist.CategoryFragment;
import com.dorrobex.truyenteenoffline.chapterlist.ExtraKeys;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    NavigationView navigationView;
    /**
     * Set only when onCreate creates the fragment; after a recreation the FragmentManager restores
     * the fragment and this field stays null.
     */
    Fragment categoryFragment;

    private AdView adView;
    private Animation animation;

    final void openBookmarkedChapter() {
        // Read PREFS_NAME to get categoryName, chapterItems, and the bookmarked position
        SharedPreferences settings = getSharedPreferences(ChapterActivity.PREFS_NAME, Context.MODE_PRIVATE);
        // -1 is the default for a missing key and means nothing has been bookmarked.
        int bookmarkedPosition = settings.getInt(ChapterActivity.BOOKMARK_KEY, -1);
        if (bookmarkedPosition == -1) {
            Toast.makeText(MainActivity.this, "Bạn chưa đánh dấu truyện đã đọc nào.", Toast.LENGTH_LONG).show();
        } else {
            String categoryName = settings.getString(ExtraKeys.CATEGORY_NAME_KEY, "");
            // If the list key is missing, the default is a serialized empty list, so deserialize
            // yields an empty ArrayList rather than null; a stored string that fails to decode
            // still gives null.
            String chapterItemsStr = settings.getString(ExtraKeys.ITEMS_CHAPTER_KEY, ObjectSerializer.serialize(new ArrayList()));

            ArrayList chapterItems = (ArrayList) ObjectSerializer.deserialize(chapterItemsStr);
            // Clear the values saved in PREFS_NAME
            SharedPreferences.Editor editor = getSharedPreferences(ChapterActivity.PREFS_NAME, Context.MODE_PRIVATE).edit();
            // Every key in the file is removed, so a bookmark opens only once; the values read
            // above are already held in local variables.
            editor.clear();
            // commit writes synchronously, so the cleared state is on disk before ChapterActivity
            // starts.
            editor.commit();

            Intent intent = new Intent(this, ChapterActivity.class);
            // These keys match what ChapterActivity.onCreate reads, and the list travels as a
            // Serializable extra.
            intent.putExtra("items_chapter", chapterItems);
            intent.putExtra("position_chapter", bookmarkedPosition);
            intent.putExtra("category_name", categoryName);
            startActivity(intent);
        }
    }

    private void loadAd() {
        if (adView != null) {
            // Requests from an emulator are marked as test requests, so emulators receive test
            // ads.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * Builds a centred, untitled dialog from close_app_layout, sized to its content. The OK button
     * is handled by ExitConfirmListener, and Cancel by DialogDismissListener, which receives this
     * dialog.
     */
    final void showExitDialog() {
        final Dialog dialog = new Dialog(MainActivity.this, R.style.UpdateWindow);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.close_app_layout);
        // The window attributes are changed after setContentView and written back with
        // setAttributes so that the size and gravity take effect.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);

        TextView devName = (TextView) dialog.findViewById(R.id.title);
        devName.setText(getResources().getString(R.string.dev_name));
        TextView closeAppContent = (TextView) dialog.findViewById(R.id.content);
        closeAppContent.setText(getResources().getString(R.string.app_close));
        Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new ExitConfirmListener(this));
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new DialogDismissListener(this, dialog));
        dialog.show();
    }

    public void animateAd() {
        if (adView != null && animation != null) {
            adView.startAnimation(animation);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back never closes this activity directly and
        // leaving goes through the dialog.
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle listens to the drawer, and syncState makes the toolbar icon match the
        // drawer's current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(new MainNavigationListener(this));

        setTitle(R.string.category_name);
        // Runs only on first creation; otherwise a fresh fragment would replace the one the
        // FragmentManager restored.
        if (savedInstanceState == null) {
            categoryFragment = new CategoryFragment();
            // Uses the framework FragmentManager, which matches the android.app.Fragment type of
            // the field.
            getFragmentManager().beginTransaction().replace(R.id.frame_container, categoryFragment).commit();
        }

        animation = AnimationUtils.loadAnimation(this, R.anim.hyperspace_jump);
        String publishId = getString(R.string.publishId);
        LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
        // Create an ad view.
        adView = new AdView(this);
        adView.setAdUnitId(publishId);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdListener(new BannerAdListener(this));
        layout.addView(adView);
        loadAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning false means the options menu is not displayed, even though it was inflated.
        return false;
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here without any action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // The ad is paused before the activity pauses and resumed after it resumes, and onDestroy
        // destroys it before calling super.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
