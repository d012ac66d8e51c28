/*
 * Drives the main-menu flows through the Screens helpers against the bundled database: saving a
 * bookmark from a reading page, the resume prompt it causes on the next start, the drawer entries,
 * the back-press exit dialog, and the banner on each screen. Bookmarks live in the preferences
 * file named by ChapterActivity.PREFS_NAME, which every activity of one test shares. Each test
 * starts with fresh preferences under Robolectric, so any test that needs a bookmark saves one
 * first.
 */
package com.dorrobex.truyenteenoffline;

import static com.dorrobex.truyenteenoffline.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrobex.truyenteenoffline.chapterlist.ExtraKeys;
import com.ellevan.data.model.Category;
import com.ellevan.util.ObjectSerializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/** Jobs 5 to 9: bookmark, resume prompt, drawer, exit and banner. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /** Opens the second story of the first category and taps the bookmark button. */
    private static ChapterActivity saveBookmark() throws InterruptedException {
        // Row 1 of category 0 is the second story; the pager opens at the tapped row, so page 1
        // holds its bookmark button.
        ChapterActivity activity = openStory(0, 1);
        page(activity, 1).getView().findViewById(R.id.fab).performClick();
        return activity;
    }

    private static SharedPreferences bookmark(Activity activity) {
        // Mode 0 is MODE_PRIVATE. The same file name read from any activity reaches the same
        // preferences.
        return activity.getSharedPreferences(ChapterActivity.PREFS_NAME, 0);
    }

    /** Picks a drawer item with the drawer open; the drawer is closed afterwards. */
    private static void select(MainActivity activity, int item) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opening without animation makes the drawer open at once, so the menu action runs with it
        // open.
        drawer.openDrawer(GravityCompat.START, false);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Robolectric draws no frames: step the drawer's slide as each frame would.
        for (int frame = 0; frame < 100 && drawer.isDrawerOpen(GravityCompat.START); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        // Up to 100 frames of 16 ms, about 1.6 s, are allowed for the item's handler to close the
        // drawer; if it is still open after that, the test fails here.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    private static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void bookmarkButtonSavesStory() throws Exception {
        ChapterActivity activity = saveBookmark();
        SharedPreferences prefs = bookmark(activity);

        // The save stores page index 1, story id 2, the story title and the category name, plus
        // the category's whole story list serialized; the third entry of that list is checked
        // after deserializing.
        assertEquals(1, prefs.getInt(ChapterActivity.BOOKMARK_KEY, -1));
        assertEquals(2, prefs.getInt(ExtraKeys.STORY_ID_KEY, -1));
        assertEquals("Chiếc xe đạp", prefs.getString(ExtraKeys.STORY_TITLE_KEY, null));
        assertEquals("1.Truyện ngắn", prefs.getString(ExtraKeys.CATEGORY_NAME_KEY, null));
        List<?> stories = (List<?>) ObjectSerializer.deserialize(prefs.getString(ExtraKeys.ITEMS_CHAPTER_KEY, ""));
        assertEquals("Cơn mưa", ((Category) stories.get(2)).getName());
        // Saving also sets a first-time flag, in a separate preferences file named by
        // FLAG_FIRST_APP_KEY.
        assertTrue(activity.getSharedPreferences(ExtraKeys.FLAG_FIRST_APP_KEY, 0)
                .getBoolean(ExtraKeys.MY_FIRST_TIME_KEY, false));
        // Only the toast's ending is compared, so the wording before the quoted title is not
        // pinned.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Chiếc xe đạp\"  đã được lưu."));
    }

    @Test
    public void nextStartOffersBookmarkAndOkOpensIt() throws Exception {
        saveBookmark();
        MainActivity main = startMain();
        loadedList(main);
        // getLatestDialog returns the most recently shown dialog; the start test in ReadingTest
        // shows that none appears when no bookmark has been saved.
        Dialog dialog = ShadowDialog.getLatestDialog();

        assertEquals("Bạn muốn đọc tiếp \"1.Truyện ngắn\"_\"Chiếc xe đạp\"?", dialogText(dialog, R.id.content));
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        // OK clears BOOKMARK_KEY, so the -1 default comes back, and it starts the reading screen
        // at the saved page 1 of a category with 3 stories.
        assertEquals(-1, bookmark(main).getInt(ChapterActivity.BOOKMARK_KEY, -1));
        ChapterActivity chapter = start(main, ChapterActivity.class);
        assertEquals("1.Truyện ngắn", chapter.getTitle().toString());
        assertEquals(1, ((ViewPager) chapter.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(3, ((ViewPager) chapter.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void cancelOnlyClosesResumePrompt() throws Exception {
        saveBookmark();
        MainActivity main = startMain();
        loadedList(main);
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel starts nothing and leaves the saved page 1 in place.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(1, bookmark(main).getInt(ChapterActivity.BOOKMARK_KEY, -1));
    }

    @Test
    public void drawerBookmarkOpensSavedStoryOnce() throws Exception {
        saveBookmark();
        MainActivity main = startMain();

        // The drawer entry acts like OK on the prompt. Because the bookmark is gone after that, a
        // second pick starts nothing and only shows the no-bookmark toast.
        select(main, R.id.nav_book_mark);
        ChapterActivity chapter = start(main, ChapterActivity.class);
        assertEquals("1.Truyện ngắn", chapter.getTitle().toString());
        assertEquals(1, ((ViewPager) chapter.findViewById(R.id.viewpager)).getCurrentItem());
        select(main, R.id.nav_book_mark);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Bạn chưa đánh dấu truyện đã đọc nào.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerItemsDoTheirWork() throws Exception {
        MainActivity main = startMain();
        // This is the framework Fragment: the main screen uses getFragmentManager, while the
        // reading pages use the support manager.
        android.app.Fragment first = main.getFragmentManager().findFragmentById(R.id.frame_container);

        select(main, R.id.nav_read_book);
        // The read entry swaps in a new fragment, and its list again shows the three categories.
        assertNotSame(first, main.getFragmentManager().findFragmentById(R.id.frame_container));
        assertEquals(3, loadedList(main).getAdapter().getCount());
        select(main, R.id.nav_author);
        // Each entry's intent is taken from the shadow just after that entry is picked, so every
        // assert checks the intent of the pick before it.
        assertEquals("market://search?q=pub:Nhà phát triển", shadowOf(main).getNextStartedActivity().getDataString());
        select(main, R.id.nav_review);
        assertEquals("market://details?id=com.dorrobex.truyenteenoffline",
                shadowOf(main).getNextStartedActivity().getDataString());
        select(main, R.id.nav_email);
        Intent email = shadowOf(main).getNextStartedActivity();
        // The email entry sends SENDTO with mailto data and the app name as subject.
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("dev@example.com", email.getData().getSchemeSpecificPart());
        assertEquals("Đọc Truyện", email.getStringExtra(Intent.EXTRA_SUBJECT));
        select(main, R.id.nav_exit);
        // Exit shows the same confirmation dialog that a back press shows.
        assertEquals("Nhà phát triển", dialogText(ShadowDialog.getLatestDialog(), R.id.title));
    }

    @Test
    public void backAsksBeforeClosingApp() {
        MainActivity main = startMain();

        // Back does not finish at once: Cancel on the dialog leaves the activity running, and OK
        // on a fresh dialog finishes it.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Nhà phát triển", dialogText(dialog, R.id.title));
        assertEquals("Bạn có muốn thoát ứng dụng?", dialogText(dialog, R.id.content));
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void everyScreenAnimatesItsLoadedBannerAndReleasesIt() throws Exception {
        // A story is opened and a category tapped only to get real intents, so each screen can be
        // rebuilt with the extras it needs.
        ChapterActivity chapter = openStory(0, 0);
        SubCategoryActivity sub = tap(startMain(), 0, SubCategoryActivity.class);
        // Only create is run, and it is already enough for the banner to be loaded, tall and
        // animating.
        ActivityController<?>[] screens = {Robolectric.buildActivity(MainActivity.class).create(),
                Robolectric.buildActivity(SubCategoryActivity.class, sub.getIntent()).create(),
                Robolectric.buildActivity(ChapterActivity.class, chapter.getIntent()).create()};

        for (ActivityController<?> screen : screens) {
            // The banner is the first child of each screen's R.id.layout container.
            View banner = ((LinearLayout) screen.get().findViewById(R.id.layout)).getChildAt(0);
            assertTrue(banner.getAnimation() instanceof AlphaAnimation);
            // 50 is SMART_BANNER's 50 dp times density 1, Robolectric's default mdpi.
            assertEquals(50, bannerHeight(banner));
            screen.start().resume().pause();
            // The AdView's private paused field is read by reflection after the screen's onPause
            // and then its onResume.
            assertEquals(true, ReflectionHelpers.getField(banner, "paused"));
            screen.resume();
            assertEquals(false, ReflectionHelpers.getField(banner, "paused"));
            screen.pause().stop().destroy();
            // After destroy the banner is no longer loaded, so it measures 0 tall.
            assertEquals(0, bannerHeight(banner));
        }
    }

    private static int bannerHeight(View banner) {
        // Exactly 480 wide and at most 800 tall leaves enough room that the banner's own height,
        // not the limit, decides the result.
        banner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        return banner.getMeasuredHeight();
    }
}
