/*
 * Lists story categories from the bundled SQLite database and, when a bookmark exists and the
 * first-time flag is set, offers to resume reading. onCreateView inflates the layout once, shows
 * the progress bar and starts a CategoryLoader thread. That thread calls loadCategories to fill
 * items, then sends message 0 to handler. CancelDialogListener handles the message on the main
 * thread, binds items to the list and may call showContinueReadingDialog, whose buttons go to
 * ContinueReadingListener and CloseAppListener. The lists and views are shared with those helper
 * classes through package-private fields.
 */
package com.dorrobex.truyenteenoffline.chapterlist;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellevan.adapter.ChapterListAdapter;
import com.ellevan.data.model.Chapter;
import com.ellevan.util.ObjectSerializer;
import com.ellevan.util.StoryDatabaseHelper;
import com.dorrobex.truyenteenoffline.ChapterActivity;
import com.dorrobex.truyenteenoffline.R;

import java.util.ArrayList;

public class CategoryFragment extends Fragment {
    public static final String TAG = CategoryFragment.class.getSimpleName();

    ListView listView;
    ProgressBar progressBar;
    ChapterListAdapter adapter;
    /**
     * Filled on the loader thread and read by the adapter after message 0; rows are only appended,
     * never cleared.
     */
    ArrayList items;
    /**
     * Chapter list restored from preferences by showContinueReadingDialog and later handed to
     * ChapterActivity by ContinueReadingListener.
     */
    ArrayList chapterItems;
    private ViewGroup rootView;
    private int layoutId;
    private int containerId;
    /**
     * Created in the constructor, so messages run on the looper of the constructing thread, which
     * is the main thread when MainNavigationListener builds the fragment; the loader thread sends
     * to it instead of touching views.
     */
    final Handler handler;

    public CategoryFragment() {
        this.items = new ArrayList();
        this.chapterItems = new ArrayList();
        this.handler = new Handler(new CancelDialogListener(this));
    }

    /**
     * Appends one Chapter per category row in catId order; any exception, such as a non-numeric id
     * or count, is printed and ends the loop while keeping rows already added.
     */
    final void loadCategories(String filename) {
        int i = 0;
        try {
            StoryDatabaseHelper storyDatabaseHelper = new StoryDatabaseHelper(getActivity());
            SQLiteDatabase database = storyDatabaseHelper.getReadableDatabase();
            String sql = "select catId,catName,total_chapter from appdata_category order by catId asc;";
            Cursor cursor = database.rawQuery(sql, null);
            // moveToFirst is false for an empty table, which leaves items empty and the list
            // blank.
            if (cursor.moveToFirst()) {
                do {
                    i++;
                    Chapter category = new Chapter();
                    category.setId(Integer.parseInt(cursor.getString(0)));
                    // Names get a 1-based running number, since i is incremented before use: the
                    // third row named "X" becomes "3.X".
                    category.setName(i + "." + cursor.getString(1));
                    category.setCount(Integer.parseInt(cursor.getString(2)));
                    items.add(category);
                } while (cursor.moveToNext());
            }
            database.close();
            cursor.close();
            storyDatabaseHelper.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void startLoading() {
        // The query runs off the main thread; views change only later, through handler message 0.
        new Thread(new CategoryLoader(this)).start();
    }

    /**
     * Called on the main thread from CancelDialogListener. Returns without a dialog when the
     * fragment is detached or no bookmark was saved, because BOOKMARK_KEY defaults to -1.
     */
    final void showContinueReadingDialog() {
        if (getActivity() == null) {
            return;
        }
        SharedPreferences prefs = getActivity().getSharedPreferences(
                ChapterActivity.PREFS_NAME, Context.MODE_PRIVATE);
        int bookmarkedPosition = prefs.getInt(ChapterActivity.BOOKMARK_KEY, -1);
        if (bookmarkedPosition == -1) {
            return;
        }
        String strCategoryName = prefs.getString(
                ExtraKeys.CATEGORY_NAME_KEY, "");
        String strChapterName = prefs.getString(ExtraKeys.STORY_TITLE_KEY,
                "");
        // A missing list falls back to a serialized empty ArrayList, so deserializing it yields an
        // empty list; missing names show as empty quotes.
        String chapterItemsStr = prefs.getString(ExtraKeys.ITEMS_CHAPTER_KEY,
                ObjectSerializer.serialize(new ArrayList()));
        chapterItems = (ArrayList) ObjectSerializer.deserialize(chapterItemsStr);
        // Scrolls the category list to the stored bookmark index before the dialog is shown over
        // it.
        listView.setSelection(bookmarkedPosition);
        String message = String.format("Bạn muốn đọc tiếp \"%s\"_\"%s\"?", strCategoryName, strChapterName);
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Condensed.ttf");
        Dialog dialog = new Dialog(getActivity(), R.style.UpdateWindow);
        // The feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_layout);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);
        TextView contentView = (TextView) dialog.findViewById(R.id.content);
        contentView.setTypeface(typeface);
        contentView.setText(message);
        Button okButton = (Button) dialog.findViewById(R.id.btn_ok);
        okButton.setTypeface(typeface);
        // OK resumes at the bookmarked position; the listener reads chapterItems from this
        // fragment only when clicked.
        okButton.setOnClickListener(
                new ContinueReadingListener(this, dialog, bookmarkedPosition, strCategoryName));
        Button cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);
        cancelButton.setTypeface(typeface);
        cancelButton.setOnClickListener(new CloseAppListener(this, dialog));
        dialog.show();
    }

    /**
     * Returns the live list rather than a copy; AdEventListener puts it into an Intent extra.
     */
    public ArrayList getItems() {
        return items;
    }

    /**
     * Layout and container ids come from the arguments when present; without arguments both stay
     * 0.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.layoutId = getArguments().getInt("layoutId");
            this.containerId = getArguments().getInt("containerId");
        }
    }

    /**
     * The root view is cached across view recreation. On reuse it is first detached from its old
     * parent if it still has one, since a view can have only one parent, and loading is not
     * restarted.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (this.rootView == null) {
            this.rootView = ((ViewGroup) inflater.inflate(
                    R.layout.category_scr_layout, container, false));
            this.listView = ((ListView) this.rootView.findViewById(R.id.list_view));
            this.progressBar = ((ProgressBar) this.rootView.findViewById(R.id.progress_bar));
            this.listView.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.VISIBLE);
            startLoading();
        }else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        return this.rootView;
    }
}
