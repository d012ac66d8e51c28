/*
 * Static test helpers that act as a user would: start a screen with Robolectric, poll until a
 * background loader fills its list, tap a row, then launch the activity that the tap requested.
 * Each launch consumes the recorded intent, so calls must follow the order in which the app starts
 * screens.
 */
package com.dorrobex.truyenteenoffline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrobex.truyenteenoffline.chapterlist.ExtraKeys;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Drives the screens as a user does: start, wait for a list, tap a row. */
final class Screens {
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen's list once its loader thread has handed the rows over. */
    static ListView loadedList(Activity activity) throws InterruptedException {
        ListView list = activity.findViewById(R.id.list_view);
        // Polls up to 500 times, 10 ms apart, about five seconds, and drains the main looper each
        // time so the loader's posted result can land. On timeout the list is returned without an
        // adapter, and later calls on it fail.
        for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        return list;
    }

    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build each row view afresh, so nothing is read
            // from a recycled view.
            rows.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return rows;
    }

    static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps a row of the screen's list and starts the screen that the tap asks for. */
    static <T extends Activity> T tap(Activity activity, int row, Class<T> screen) throws InterruptedException {
        ListView list = loadedList(activity);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return start(activity, screen);
    }

    static <T extends Activity> T start(Activity from, Class<T> screen) {
        // getNextStartedActivity takes the intent off the recorded list. If nothing was started it
        // returns null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static ChapterActivity openStory(int categoryRow, int storyRow) throws InterruptedException {
        return tap(tap(startMain(), categoryRow, SubCategoryActivity.class), storyRow, ChapterActivity.class);
    }

    /** Taps the toolbar's back icon. */
    static void tapBack(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    /** The reading page at the given pager position. */
    static Fragment page(ChapterActivity activity, int position) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Pages are matched by the position stored under CATEGORY_CAT_ID_KEY. Every fragment
            // in the manager must carry that argument, and equals on the boxed Integer compares
            // values.
            if (fragment.getArguments().getSerializable(ExtraKeys.CATEGORY_CAT_ID_KEY).equals(position)) {
                return fragment;
            }
        }
        throw new AssertionError("no page " + position);
    }
}
