/*
 * List adapter that turns a list of Chapter objects into rows showing each name, with its chapter
 * count in parentheses when that count is positive. Row views are built once per position and kept
 * in viewCache, which setItems clears. convertView is not used, so every row view stays in memory
 * while the list is unchanged.
 */
package com.ellevan.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellevan.data.model.Chapter;
import com.dorrobex.truyenteenoffline.R;

import java.util.ArrayList;

public class ChapterListAdapter extends BaseAdapter {
    public final String TAG = ChapterListAdapter.class.getSimpleName();

    /**
     * Loaded from a bundled asset in the constructor, so the font file must exist or construction
     * fails.
     */
    public Typeface font;
    private ArrayList items;
    private LayoutInflater inflater;
    private View[] viewCache;

    public ChapterListAdapter(Context applicationContext) {
        inflater = LayoutInflater.from(applicationContext);
        font = Typeface.createFromAsset(applicationContext.getAssets(), "fonts/Roboto-BoldCondensed.ttf");
    }

    public void setItems(ArrayList items) {
        this.items = items;
        this.viewCache = null;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view requests no rows before setItems is
        // called.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change when the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // As in ItemListAdapter, the cache is rebuilt after setItems and when the list size changes.
        if (viewCache == null || viewCache.length != items.size()) {
            viewCache = new View[items.size()];
        }
        if (viewCache[position] == null) {
            View vi = inflater.inflate(R.layout.item_list, parent, false);
            Chapter item = (Chapter)getItem(position);
            TextView textView = (TextView) vi.findViewById(R.id.text_view);
            //Set display number of chapters in story
            int chapterQuantity = item.getCount();
            String chapter = vi.getResources().getString(R.string.chapter);
            // For name X and count 12 the text is X(12 c), where c is the R.string.chapter text; a
            // count of 0 or below shows just X.
            textView.setText(chapterQuantity > 0 ? item.getName() +"(" + chapterQuantity + " "+chapter+")" : item.getName());
            viewCache[position] = vi;
            return vi;
        } else {
            return viewCache[position];
        }
    }
}
