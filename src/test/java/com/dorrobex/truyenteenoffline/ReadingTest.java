package com.dorrobex.truyenteenoffline;

import static com.dorrobex.truyenteenoffline.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/** Jobs 1 to 4: the category list, a category's stories, reading, paging and zoom. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    @Test
    public void startShowsCategoriesFromBundledDatabase() throws Exception {
        MainActivity activity = startMain();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);

        assertEquals("Thể loại", toolbar.getTitle().toString());
        assertNotNull(toolbar.getNavigationIcon());
        assertEquals(Arrays.asList("1.Truyện ngắn(3 chương)", "2.Tình cảm(2 chương)", "3.Hài hước"),
                rows(loadedList(activity)));
        Menu menu = new PopupMenu(activity, toolbar).getMenu();
        assertFalse(activity.onCreateOptionsMenu(menu));
        assertNotNull(menu.findItem(R.id.action_settings));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void tappingCategoryListsItsStories() throws Exception {
        SubCategoryActivity activity = tap(startMain(), 0, SubCategoryActivity.class);

        assertEquals("1.Truyện ngắn", activity.getTitle().toString());
        assertEquals(Arrays.asList("Mùa hè năm ấy", "Chiếc xe đạp", "Cơn mưa"), rows(loadedList(activity)));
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
        assertEquals("3/3", tabs.getTabAt(2).getText().toString());
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h4>Mùa hè năm ấy</h4>Trời nắng.<br/>Chúng tôi ra biển.Hết.<br />"));
        String next = shadowOf((WebView) page(activity, 1).getView().findViewById(R.id.web_view))
                .getLastLoadDataWithBaseURL().data;
        assertTrue(next, next.contains("<h4>Chiếc xe đạp</h4>Xe cũ.<br/>Vẫn chạy tốt.<br />"));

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
        webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_zoomin).getVisibility());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(View.GONE, next.getVisibility());

        page.findViewById(R.id.btn_zoomin).performClick();
        page.findViewById(R.id.btn_zoomin).performClick();
        assertEquals(16, webView.getSettings().getDefaultFontSize());
        page.findViewById(R.id.btn_zoomout).performClick();
        assertEquals(15, webView.getSettings().getDefaultFontSize());

        next.performClick();
        assertEquals(2, pager.getCurrentItem());
        page.findViewById(R.id.btn_prev).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void previousStopsAtFirstPageAndZoomOutAtFourteen() throws Exception {
        ChapterActivity activity = openStory(0, 0);
        View page = page(activity, 0).getView();
        WebView webView = page.findViewById(R.id.web_view);

        page.findViewById(R.id.btn_prev).performClick();
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        page.findViewById(R.id.btn_zoomin).performClick();
        page.findViewById(R.id.btn_zoomout).performClick();
        page.findViewById(R.id.btn_zoomout).performClick();
        assertEquals(14, webView.getSettings().getDefaultFontSize());
    }
}
