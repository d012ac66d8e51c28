/*
 * List adapter that shows the name of each Category in a list, one row per item. A row view is
 * built the first time its position is requested and is then cached in viewCache. setItems drops
 * the cache, and a change in list size reallocates it, so in both cases rows are rebuilt from the
 * new data. convertView is ignored in favour of the cache.
 */
package com.ellevan.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellevan.data.model.Category;
import com.dorrobex.truyenteenoffline.R;

import java.util.ArrayList;

public class ItemListAdapter extends BaseAdapter {
    public final String TAG = ItemListAdapter.class.getSimpleName();

    public Typeface font;
    private ArrayList items;
    private LayoutInflater inflater;
    private View[] viewCache;

    public ItemListAdapter(Context applicationContext) {
        inflater = LayoutInflater.from(applicationContext);
        font = Typeface.createFromAsset(applicationContext.getAssets(), "fonts/Roboto-BoldCondensed.ttf");
    }

    public void setItems(ArrayList items) {
        this.items = items;
        this.viewCache = null;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The cache is rebuilt after setItems and when the list size differs from the cache length.
        if (viewCache == null || viewCache.length != items.size()) {
            viewCache = new View[items.size()];
        }
        // A cached view is reused as it is, so it keeps the name it had when built; changing an
        // item in place, without setItems or a size change, leaves the old text showing.
        if (viewCache[position] == null) {
            View vi = inflater.inflate(R.layout.item_list, parent, false);
            Category item = (Category)getItem(position);
            TextView textView = (TextView) vi.findViewById(R.id.text_view);
            textView.setText(item.getName());
            viewCache[position] = vi;
            return vi;
        } else {
            return viewCache[position];
        }
    }
}
