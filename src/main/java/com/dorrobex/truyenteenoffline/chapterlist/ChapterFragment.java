/*
 * Shows one story chapter as HTML in a WebView with zoom, previous, next and bookmark controls.
 * onCreate reads the chapter, the chapter list, its position and the category name from the
 * arguments. onCreateView builds the view once, wires the controls to small listener classes and
 * calls loadContent, which reads the text through the host ChapterActivity's database helper. The
 * WebView stays hidden behind a progress bar until ContentWebViewClient sees the page finish. The
 * buttons are hidden through hideControlsRunnable and shown again on touch, and saveBookmark
 * stores the reading position for CategoryFragment to offer later.
 */
package com.dorrobex.truyenteenoffline.chapterlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ellevan.data.model.Category;
import com.ellevan.util.ObjectSerializer;
import com.ellevan.util.StoryDatabaseHelper;
import com.dorrobex.truyenteenoffline.ChapterActivity;
import com.dorrobex.truyenteenoffline.R;

import java.util.ArrayList;

@SuppressLint({"SetJavaScriptEnabled"})
public class ChapterFragment extends Fragment {
    WebView webView;
    ProgressBar progressBar;
    private ViewGroup rootView;
    private Category chapter;
    private int layoutId;
    private int containerId;
    private int position;
    private String name;
    private String categoryName;
    private ArrayList chapterItems;
    // Package-private so the listener and runnable classes can show and hide these four buttons
    // together.
    Button zoomInButton;
    Button zoomOutButton;
    Button prevButton;
    Button nextButton;

    private String emptyText = "";
    // Current default font size for the WebView; ZoomInListener raises it by one per click and
    // ZoomOutListener never lowers it below this starting value of 14.
    int fontSize = 14;

    // Built in a field initializer, so posted runnables run on the looper of the thread that
    // creates the fragment; used to schedule hiding the controls.
    Handler handler = new Handler();
    Runnable hideControlsRunnable;

    private String TAG = ChapterFragment.class.getSimpleName();

    // Requires the host to be a ChapterActivity; any failure, including a different host, is
    // printed and no page load starts, so the progress bar stays.
    private void loadContent() {
        try
        {
            ChapterActivity activity = (ChapterActivity)getActivity();
            StoryDatabaseHelper databaseHelper = activity.getDatabaseHelper();
            // The chapter id is concatenated into the SQL, and only the detail column, index 3, is
            // read below.
            String sql = "select id,catId,title,detail from appdata_story where id=" + chapter.getId();
            SQLiteDatabase database = databaseHelper
                    .getReadableDatabase();
            Cursor cursor = database.rawQuery(sql, null);
            // When no row matches, detail stays empty and the page shows only the title.
            String detail = "";
            if (cursor.moveToFirst()) {
                detail = cursor.getString(3);
            }
            // Only the database is closed here, since the helper is obtained from the activity.
            database.close();
            cursor.close();
            // Longest runs are replaced first: five consecutive breaks become two after the
            // four-break pass, then one after the two-break pass.
            String collapsed = detail.replace("<br/><br/><br/><br/>", "<br/>").replace(
                    "<br/><br/><br/>", "<br/>")
                    .replace("<br/><br/>", "<br/>");
            String withoutParagraphs = collapsed.replace("<p></p>", "");

            // The first replace removes a literal backslash followed by n, not a newline
            // character.
            String content = withoutParagraphs.replace("\\n", "").replace("\r", "");
            String html = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1,user-scalable=no\" /><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" /><style type=\"text/css\" rel=\"stylesheet\">body { font-family: 'Roboto'; line-height: 2; font-size: 100%;}</style></head><body><h4>"
                    + chapter.getName()
                    + "</h4>"
                    + content
                    +"<br /></body></html>";
            // The asset base URL lets relative references in the HTML resolve against app assets;
            // finishing this load triggers ContentWebViewClient.
            webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    // All bookmark fields go into one commit; the position is written under both BOOKMARK_KEY and
    // ITEMS_CHAPTER_POSITION_KEY.
    final void saveBookmark() {
        try {
            SharedPreferences.Editor editor = getActivity().getSharedPreferences(
                    ChapterActivity.PREFS_NAME, Context.MODE_PRIVATE).edit();
            editor.putInt(ChapterActivity.BOOKMARK_KEY, this.position);
            editor.putInt(ExtraKeys.STORY_ID_KEY, chapter.getId());
            editor.putString(ExtraKeys.STORY_TITLE_KEY, chapter.getName());
            editor.putInt(ExtraKeys.ITEMS_CHAPTER_POSITION_KEY, this.position);
            String serializedItems = ObjectSerializer.serialize(chapterItems);
            editor.putString(ExtraKeys.ITEMS_CHAPTER_KEY, serializedItems);
            editor.putString(ExtraKeys.CATEGORY_NAME_KEY, this.categoryName);
            Log.d("AppLog", String.valueOf(this.position));
            editor.commit();
            // Setting the first-time flag back to true makes CategoryFragment offer the
            // continue-reading dialog the next time its list finishes loading.
            getActivity()
                    .getSharedPreferences(ExtraKeys.FLAG_FIRST_APP_KEY, Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean(ExtraKeys.MY_FIRST_TIME_KEY, true).commit();

            String message = String.format("\"%s\"_\"\"%s\"  đã được lưu.",
                    categoryName, chapter.getName());
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();

        } catch (Exception ex) {
            // Failures, such as a null activity when the fragment is detached, are only logged and
            // no toast appears.
            Log.d("Error", ex.getMessage());
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.chapter = ((Category) getArguments().getSerializable("item_chapter"));
            this.chapterItems = ((ArrayList) getArguments().getSerializable(ExtraKeys.ALL_CHAPTER_KEY));
            // The position arrives as a serialized Integer and is unboxed into an int, so this
            // argument must be present.
            this.position = ((Integer) getArguments().getSerializable(ExtraKeys.CATEGORY_CAT_ID_KEY));
            this.categoryName = ((String) getArguments().getSerializable(ExtraKeys.CATEGORY_NAME_KEY));
            this.name = getArguments().getString("name");
            this.containerId = getArguments().getInt("containerId", 0);
            this.layoutId = getArguments().getInt("layoutId", 0);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is built once and cached; later calls only detach it from its old parent, so
        // the content is not reloaded.
        if (this.rootView == null) {
            this.rootView = ((ViewGroup) inflater.inflate(R.layout.webview, container, false));
            this.webView = ((WebView) this.rootView.findViewById(R.id.web_view));
            this.progressBar = ((ProgressBar) this.rootView.findViewById(R.id.progress_bar));
            zoomInButton = ((Button) rootView.findViewById(R.id.btn_zoomin));
            zoomOutButton = ((Button) rootView.findViewById(R.id.btn_zoomout));
            prevButton = ((Button) rootView.findViewById(R.id.btn_prev));
            nextButton = ((Button) rootView.findViewById(R.id.btn_next));
            FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
            fab.setOnClickListener(new SaveBookmarkListener(this));
            prevButton.setOnClickListener(new PreviousPageListener(this));
            nextButton.setOnClickListener(new NextPageListener(this));
            zoomInButton.setOnClickListener(new ZoomInListener(this));
            zoomOutButton.setOnClickListener(new ZoomOutListener(this));
            // Stays hidden until ContentWebViewClient.onPageFinished swaps it with the progress
            // bar.
            this.webView.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.VISIBLE);
            this.webView.setHorizontalScrollBarEnabled(false);
            this.webView.setWebChromeClient(new WebChromeClient());
            this.webView.getSettings().setJavaScriptEnabled(true);
            // Installed before loadContent so the finish callback is in place for the first load.
            this.webView.setWebViewClient(new ContentWebViewClient(this));
            // Must exist before the touch listener and the post below refer to it.
            this.hideControlsRunnable = new HideControlsRunnable(this);
            this.webView.setOnTouchListener(new ShowControlsTouchListener(this));
            try {
                loadContent();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Posted rather than run directly, so the controls are hidden once the looper reaches
            // it after view creation.
            handler.post(hideControlsRunnable);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return this.rootView;
    }
}
