/*
 * Shows one entry taken from a list passed in the intent. It reads the list and an index, titles
 * the toolbar with that entry's name, and places a ChapterFragment2 built from the entry in the
 * frame container, with a banner ad below. The toolbar's back arrow finishes the activity, and the
 * ad view is paused, resumed and destroyed along with it.
 */
package com.dorrobex.truyenteenoffline;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ellevan.data.model.Chapter;
import com.dorrobex.truyenteenoffline.chapterlist.ChapterFragment2;

import java.io.Serializable;
import java.util.ArrayList;

public class SubCategoryActivity extends AppCompatActivity {

    /**
     * Entries are cast to Chapter for the title, so the list must hold Chapter objects.
     */
    private ArrayList items;
    private int position;
    ChapterFragment2 subCategoryFragment;

    private Animation animation;

    private AdView adView;

    /** Load Ad to view */
    private void loadAd() {
        if (adView != null) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
        }
    }

    public void animateAd() {
        if (adView != null && animation != null) {
            adView.startAnimation(animation);
        }
    }

    @Override
    public void onBackPressed() {
        // Falls through to the default back handling.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category);
        Bundle extras = getIntent().getExtras();
        items = (ArrayList) extras.get("items");
        // A missing position defaults to 0 through Bundle.getInt.
        position = extras.getInt("position");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(true);
        ab.setHomeButtonEnabled(true);
        ab.setHomeAsUpIndicator(R.drawable.icon_back);
        ab.setDisplayHomeAsUpEnabled(true);
        // The back arrow is handled by FinishActivityClickListener rather than by the default up
        // navigation.
        toolbar.setNavigationOnClickListener(new FinishActivityClickListener(this));
        String categoryName = getString(R.string.app_name);
        // Without a list the title stays as the app name.
        if (items != null) {
            categoryName = ((Chapter) items.get(position)).getName();// show category name title to toolbar
        }
        setTitle(categoryName);
        // The fragment is added only on first creation. After recreation the FragmentManager
        // restores it.
        if (savedInstanceState == null) {
            subCategoryFragment = new ChapterFragment2();
            Bundle categoryBundle = new Bundle();
            // The fragment receives only the selected entry, stored under the key item.
            categoryBundle.putSerializable("item",(Serializable) items.get(position));
            subCategoryFragment.setArguments(categoryBundle);
            getFragmentManager().beginTransaction().replace(R.id.frame_container, subCategoryFragment).commit();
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
        // Returning false keeps the inflated menu from being shown.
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
            // The settings item is consumed without any action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            // The ad is paused before the activity pauses and resumed after it resumes, and
            // onDestroy destroys it before calling super.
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
