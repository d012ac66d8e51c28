/*
 * Lists the stories of one category, using the same load-then-message pattern as CategoryFragment.
 * onCreate takes the category from the "item" argument. onCreateView inflates the view once, shows
 * the progress bar and starts a StoryLoader thread. That thread calls loadStories to append one
 * entry per story to chapterItems, then sends message 0 to handler, where AdapterSetupCallback
 * receives it.
 */
package com.dorrobex.truyenteenoffline.chapterlist;

import android.app.Fragment;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.ellevan.adapter.ItemListAdapter;
import com.ellevan.data.model.Category;
import com.ellevan.data.model.Chapter;
import com.ellevan.util.StoryDatabaseHelper;
import com.dorrobex.truyenteenoffline.R;

import java.util.ArrayList;

public class ChapterFragment2 extends Fragment {
    public static final String TAG = ChapterFragment2.class.getSimpleName();

    ListView listView;
    ProgressBar progressBar;
    ItemListAdapter adapter;
    /**
     * Appended to on the loader thread and returned as the live list by getChapterItems.
     */
    ArrayList chapterItems;
    private ViewGroup rootView;
    private int layoutId;
    private int containerId;

    /**
     * Built in a field initializer, so messages are handled on the looper of the thread that
     * constructs the fragment.
     */
    final Handler handler = new Handler(new AdapterSetupCallback(this));

    Chapter category;

    public ChapterFragment2() {
        this.chapterItems = new ArrayList();
    }

    /**
     * Runs on the loader thread and builds one Category per row, in id order. If category was never
     * set in onCreate, the query fails, the error is only printed, and the list stays empty.
     */
    final void loadStories(String filename) {
        try {
            StoryDatabaseHelper storyDatabaseHelper = new StoryDatabaseHelper(getActivity());
            // Stories are filtered by the category id and sorted by id; only columns 0 (id) and 1
            // (title) are read below.
            String sql = "select id,title,catId,detail from appdata_story where catId = " + this.category.getId() + "  order by id asc;";
            SQLiteDatabase database = storyDatabaseHelper.getReadableDatabase();
            Cursor cursor = database.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    Category story = new Category();
                    // Integer.parseInt throws on a non-numeric id, which ends the loop while
                    // keeping earlier rows.
                    story.setId(Integer.parseInt(cursor.getString(0)));
                    story.setName(cursor.getString(1));
                    this.chapterItems.add(story);
                } while (cursor.moveToNext());
            }
            database.close();
            cursor.close();
            storyDatabaseHelper.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void startLoading()
    {
        // Loading runs off the main thread; StoryLoader sends message 0 when it is done.
        new Thread(new StoryLoader(this)).start();
    }

    public ArrayList getChapterItems() {
        return this.chapterItems;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.category = ((Chapter) getArguments().getSerializable("item"));
            // An "item" argument is required here, since category is dereferenced for the log
            // call.
            Log.d("Step 2", category.getName());
            this.layoutId = getArguments().getInt("layoutId");
            this.containerId = getArguments().getInt("containerId");
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Built once; on reuse the cached view is only detached from its old parent, so stories
        // are not loaded again.
        if (this.rootView == null) {
            this.rootView = ((ViewGroup) inflater.inflate(R.layout.category_scr_layout, container, false));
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
