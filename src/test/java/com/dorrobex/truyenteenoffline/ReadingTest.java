/*
 * Covers the reading path end to end through the Screens helpers: the category list from the
 * bundled story database, a category's stories, and the paged reading screen with its hidden
 * buttons and font zoom. It also covers a failed database unpack, adapter refresh, and screens
 * that survive fragment detach and activity recreation. Row counts and texts come from the test
 * database: three categories, the first holding three stories.
 */
package com.dorrobex.truyenteenoffline;

import static com.dorrobex.truyenteenoffline.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ellevan.adapter.ChapterListAdapter;
import com.ellevan.adapter.ItemListAdapter;
import com.ellevan.data.model.Category;
import com.ellevan.data.model.Chapter;
import com.ellevan.util.StoryDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 1 to 4: the category list, a category's stories, reading, paging and zoom. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    @Test
    public void startShowsCategoriesFromBundledDatabase() throws Exception {
        MainActivity activity = startMain();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);

        assertEquals("Thể loại", toolbar.getTitle().toString());
        assertNotNull(toolbar.getNavigationIcon());
        // The first two categories show their counts in parentheses; the third row carries no
        // count.
        assertEquals(Arrays.asList("1.Truyện ngắn(3 chương)", "2.Tình cảm(2 chương)", "3.Hài hước"),
                rows(loadedList(activity)));
        // The PopupMenu only supplies an empty Menu. onCreateOptionsMenu fills it but returns
        // false, which tells Android not to show the options menu.
        Menu menu = new PopupMenu(activity, toolbar).getMenu();
        assertFalse(activity.onCreateOptionsMenu(menu));
        assertNotNull(menu.findItem(R.id.action_settings));
        // No bookmark has been saved, so no resume prompt appears at start.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void tappingCategoryListsItsStories() throws Exception {
        SubCategoryActivity activity = tap(startMain(), 0, SubCategoryActivity.class);

        assertEquals("1.Truyện ngắn", activity.getTitle().toString());
        assertEquals(Arrays.asList("Mùa hè năm ấy", "Chiếc xe đạp", "Cơn mưa"), rows(loadedList(activity)));
        // tapBack clicks the toolbar's navigation icon, which must finish the screen.
        tapBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingStoryShowsItsCleanedDetail() throws Exception {
        ChapterActivity activity = openStory(0, 0);
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        View page = page(activity, 0).getView();
        WebView webView = page.findViewById(R.id.web_view);

        assertEquals("1.Truyện ngắn", activity.getTitle().toString());
        assertEquals(3, tabs.getTabCount());
        // Tabs are labelled position/count, one tab per story in the category.
        assertEquals("3/3", tabs.getTabAt(2).getText().toString());
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        // The page loads its HTML with a base URL, and the shadow records the last data passed.
        String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        // The check is contains rather than equals, so markup around the story is free, but the h4
        // title and the body's breaks and punctuation must match exactly.
        assertTrue(html, html.contains("<h4>Mùa hè năm ấy</h4>Trời nắng.<br/>Chúng tôi ra biển.Hết.<br />"));
        // Page 1 is already built because ViewPager keeps one page on each side of the current one
        // by default.
        String next = shadowOf((WebView) page(activity, 1).getView().findViewById(R.id.web_view))
                .getLastLoadDataWithBaseURL().data;
        assertTrue(next, next.contains("<h4>Chiếc xe đạp</h4>Xe cũ.<br/>Vẫn chạy tốt.<br />"));

        // Robolectric never finishes loading a page, so the client's callback is fired by hand; it
        // must show the web view and hide the spinner.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "file:///android_asset/");
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.progress_bar).getVisibility());
        tapBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void buttonsTurnPagesAndZoomAndTouchShowsThem() throws Exception {
        ChapterActivity activity = openStory(0, 1);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        View page = page(activity, 1).getView();
        WebView webView = page.findViewById(R.id.web_view);
        View next = page.findViewById(R.id.btn_next);

        assertEquals(View.GONE, next.getVisibility());
        // A touch on the web view shows the page buttons, and 2000 ms of idle main-looper time
        // hides them again.
        webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_zoomin).getVisibility());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(View.GONE, next.getVisibility());

        page.findViewById(R.id.btn_zoomin).performClick();
        page.findViewById(R.id.btn_zoomin).performClick();
        // Starting from 14, two zoom-ins give 16 and one zoom-out gives 15, so each press changes
        // the default font size by 1.
        assertEquals(16, webView.getSettings().getDefaultFontSize());
        page.findViewById(R.id.btn_zoomout).performClick();
        assertEquals(15, webView.getSettings().getDefaultFontSize());

        next.performClick();
        // From page 1, next moves to 2 and previous returns to 1.
        assertEquals(2, pager.getCurrentItem());
        page.findViewById(R.id.btn_prev).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void previousStopsAtFirstPageAndZoomOutAtFourteen() throws Exception {
        ChapterActivity activity = openStory(0, 0);
        View page = page(activity, 0).getView();
        WebView webView = page.findViewById(R.id.web_view);

        // On page 0, previous leaves the pager at 0. For the zoom, 14 + 1 - 1 - 1 still gives 14,
        // because zoom-out stops at 14.
        page.findViewById(R.id.btn_prev).performClick();
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        page.findViewById(R.id.btn_zoomin).performClick();
        page.findViewById(R.id.btn_zoomout).performClick();
        page.findViewById(R.id.btn_zoomout).performClick();
        assertEquals(14, webView.getSettings().getDefaultFontSize());
    }

    @Test
    public void failedUnpackKeepsNoDatabase() {
        Context context = RuntimeEnvironment.getApplication();
        // The copied archive cannot be written where a folder stands.
        context.getDatabasePath("story.zip").mkdirs();

        // The helper's constructor unpacks the archive; when that fails it must throw and leave no
        // partial story.db behind.
        assertThrows(RuntimeException.class, () -> new StoryDatabaseHelper(context));
        assertFalse(context.getDatabasePath("story.db").exists());
    }

    @Test
    public void adaptersShowReplacedItemsOfSameSize() {
        Context context = RuntimeEnvironment.getApplication();
        Chapter oldCategory = new Chapter(), newCategory = new Chapter();
        oldCategory.setName("Cũ");
        newCategory.setName("Mới");
        ChapterListAdapter categories = new ChapterListAdapter(context);
        categories.setItems(new ArrayList<>(List.of(oldCategory)));
        // The first getView builds a row from the old list. After setItems with a list of the same
        // size, the next view must still show the new name.
        categories.getView(0, null, null);
        categories.setItems(new ArrayList<>(List.of(newCategory)));
        assertEquals("Mới", ((TextView) categories.getView(0, null, null)).getText().toString());

        Category oldStory = new Category(), newStory = new Category();
        oldStory.setName("Cũ");
        newStory.setName("Mới");
        ItemListAdapter stories = new ItemListAdapter(context);
        stories.setItems(new ArrayList<>(List.of(oldStory)));
        stories.getView(0, null, null);
        stories.setItems(new ArrayList<>(List.of(newStory)));
        assertEquals("Mới", ((TextView) stories.getView(0, null, null)).getText().toString());
    }

    @Test
    public void listsAndPagesSurviveViewRecreation() throws Exception {
        MainActivity main = startMain();
        loadedList(main);
        // Detach then attach destroys and rebuilds each fragment's view; the lists must reload and
        // the reading page's view must be attached again.
        main.getFragmentManager().beginTransaction().detach(main.categoryFragment).commitNow();
        main.getFragmentManager().beginTransaction().attach(main.categoryFragment).commitNow();
        // tap waits for the rebuilt list's adapter, so a list that never reloads fails here.
        SubCategoryActivity sub = tap(main, 0, SubCategoryActivity.class);
        loadedList(sub);
        sub.getFragmentManager().beginTransaction().detach(sub.subCategoryFragment).commitNow();
        sub.getFragmentManager().beginTransaction().attach(sub.subCategoryFragment).commitNow();
        ChapterActivity reading = tap(sub, 0, ChapterActivity.class);
        Fragment page = page(reading, 0);
        reading.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        reading.getSupportFragmentManager().beginTransaction().attach(page).commitNow();

        assertNotNull(page.getView().getParent());
    }

    @Test
    public void screensKeepTitleAndBackAfterRecreation() throws Exception {
        // recreate destroys the activity and creates a new instance, and get returns that
        // instance, which must set its toolbar title again.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        assertEquals("Thể loại", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
        SubCategoryActivity first = tap(startMain(), 0, SubCategoryActivity.class);
        SubCategoryActivity sub = Robolectric.buildActivity(SubCategoryActivity.class, first.getIntent())
                .setup().recreate().get();
        assertEquals("1.Truyện ngắn", sub.getTitle().toString());
        tapBack(sub);
        assertTrue(sub.isFinishing());
        ChapterActivity reading = Robolectric.buildActivity(ChapterActivity.class, openStory(0, 0).getIntent())
                .setup().recreate().get();

        assertEquals("1.Truyện ngắn", reading.getTitle().toString());
        tapBack(reading);
        assertTrue(reading.isFinishing());
    }
}
