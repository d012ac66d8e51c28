/*
 * Feeds ChapterActivity's ViewPager one ChapterFragment per item, reading the item list, the
 * titles and the category name straight from the activity's fields. As a FragmentStatePagerAdapter
 * it may destroy fragments that are off screen and call getItem again later, so each call builds a
 * new fragment from the current field values.
 */
package com.dorrobex.truyenteenoffline;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import com.dorrobex.truyenteenoffline.chapterlist.ChapterFragment;
import com.dorrobex.truyenteenoffline.chapterlist.ExtraKeys;

import java.io.Serializable;

class ChapterPagerAdapter extends FragmentStatePagerAdapter {
    final ChapterActivity activity;
    private final Context context;

    public ChapterPagerAdapter(ChapterActivity activity, Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
        this.context = context;
    }

    // Fragment shown for the page at the given position
    @Override
    public Fragment getItem(int position) {
        ChapterFragment chapterFragment = new ChapterFragment();
        Bundle args = new Bundle();
        Log.d("Step 2", String.valueOf(position));
        // Each fragment receives its own item, the whole list and the page index; the index is
        // stored under CATEGORY_CAT_ID_KEY, so page 2 stores the int 2.
        args.putSerializable("item_chapter", (Serializable) activity.chapterItems.get(position));
        args.putSerializable(ExtraKeys.ALL_CHAPTER_KEY, activity.chapterItems);
        args.putSerializable(ExtraKeys.CATEGORY_CAT_ID_KEY, position);
        args.putSerializable(ExtraKeys.CATEGORY_NAME_KEY, activity.categoryName);
        chapterFragment.setArguments(args);
        return chapterFragment;
    }

    // Number of pages
    @Override
    public int getCount() {
        // This equals chapterItems.size() because onCreate builds one title per item.
        return activity.pageTitles.length;
    }

    // Title of the page at the given position
    @Override
    public CharSequence getPageTitle(int position) {
        return activity.pageTitles[position];
    }
}
