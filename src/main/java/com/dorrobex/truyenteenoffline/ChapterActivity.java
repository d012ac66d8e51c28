/*
 * Shows a list of items as swipeable pages, one ChapterFragment per item, with a tab strip of
 * "n/total" titles and a banner ad below. onCreate reads the list, the start index and the
 * category name from the intent, and then builds pageTitles. Only after that does it attach a
 * ChapterPagerAdapter, which reads chapterItems, pageTitles and categoryName straight from this
 * activity's fields, so those fields must be set first. The ad view is created last and is paused,
 * resumed and destroyed along with the activity.
 */
package com.dorrobex.truyenteenoffline;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ellevan.util.StoryDatabaseHelper;

import java.util.ArrayList;

public class ChapterActivity extends AppCompatActivity {
    /**
     * MainActivity reads the bookmarked page index from this preferences file under BOOKMARK_KEY,
     * where -1 means no bookmark.
     */
    public static String PREFS_NAME = "pre_truyentuoiteen";
    public static String BOOKMARK_KEY = "bookmark";
    String categoryName;
    /**
     * Starts empty, so page count and title lookups see zero pages until onCreate replaces it with
     * one title per item.
     */
    String[] pageTitles = {};
    /**
     * Package-visible because ChapterPagerAdapter reads it for every page, putting each element
     * into a Bundle as a Serializable.
     */
    ArrayList chapterItems;
    private int position;
    private AdView adView;
    private Animation animation;
    private StoryDatabaseHelper databaseHelper;
    private TabLayout tabLayout;
    protected ViewPager viewPager;

    private void loadAd() {
        if (adView != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * Does nothing until onCreate has created both the ad view and the animation.
     */
    public void animateAd() {
        if (adView != null && animation != null) {
            adView.startAnimation(animation);
        }
    }

    /**
     * The helper is built in onCreate, so this returns null before then; building it may unpack
     * the story database on first run.
     */
    public StoryDatabaseHelper getDatabaseHelper() {
        return databaseHelper;
    }

    /**
     * Moves the pager one page forward from the item now shown.
     */
    public void goToNextPage() {
        int currentPosition = viewPager.getCurrentItem();
        if (currentPosition < pageTitles.length) {
            viewPager.setCurrentItem(currentPosition + 1);
        }
    }

    public void goToPreviousPage() {
        int currentPosition = viewPager.getCurrentItem();
        // On the first page (index 0) the call is skipped, so the pager stays where it is.
        if (currentPosition > 0) {
            viewPager.setCurrentItem(currentPosition - 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_chapter_tab);
        databaseHelper = new StoryDatabaseHelper(this);
        Bundle extras = getIntent().getExtras();
        // These keys must match the extras MainActivity puts in its intent: items_chapter,
        // position_chapter and category_name.
        chapterItems = (ArrayList) extras.get("items_chapter");
        // Bundle.getInt gives 0 when the key is absent, so the pager then opens on the first page.
        position = extras.getInt("position_chapter");
        // Page titles in the form "n/total"
        pageTitles = new String[chapterItems.size()];
        // For three items the titles become 1/3, 2/3 and 3/3, and the tab at index i shows title
        // i.
        for (int i = 0; i < chapterItems.size(); i++) {
            pageTitles[i] = String.format("%d/%d", (i + 1), chapterItems.size());
        }
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(true);
        ab.setHomeButtonEnabled(true);
        ab.setHomeAsUpIndicator(R.drawable.icon_back);
        ab.setDisplayHomeAsUpEnabled(true);
        // The toolbar's back arrow finishes this activity through ChapterBackListener rather than
        // using the default up navigation.
        toolbar.setNavigationOnClickListener(new ChapterBackListener(this));
        categoryName = getString(R.string.app_name);
        if (chapterItems != null) {
            categoryName = extras.getString("category_name");
        }
        // Add debug log
        Log.d("Janedoe", categoryName);
        setTitle(categoryName);
        // The activity is passed both as the data source and as the Context; the adapter needs
        // pageTitles and categoryName, which are set above.
        final ChapterPagerAdapter adapterViewPager = new ChapterPagerAdapter(this, this, getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager.setAdapter(adapterViewPager);
        // setupWithViewPager creates one tab per adapter page and labels each with getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        // The start page is selected only after the adapter is set, because before that the pager
        // has no pages to select.
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        if(tabLayout != null && viewPager != null) {
            // Selects the tab for the start page, so the tab strip highlights the same index as
            // the pager.
            TabLayout.Tab tab = tabLayout.getTabAt(position);
            if(tab != null)
                tab.select();
        }

        animation = AnimationUtils.loadAnimation(this, R.anim.hyperspace_jump);
        String publishId = getString(R.string.publishId);
        LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
        // Create an ad view.
        adView = new AdView(this);
        adView.setAdUnitId(publishId);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        adView.setAdListener(new BannerAdListener(this));
        layout.addView(adView);
        // The ad is requested only after its view has been added to the layout.
        loadAd();

    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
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
