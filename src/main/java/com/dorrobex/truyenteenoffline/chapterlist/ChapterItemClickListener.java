/*
 * Opens the chapter reader when a list row is tapped. It sends the fragment's chapter items, the
 * tapped position and the category name as intent extras, and reaches the fragment through the
 * callback that set up the list.
 */
package com.dorrobex.truyenteenoffline.chapterlist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorrobex.truyenteenoffline.ChapterActivity;

class ChapterItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Kept only to reach the callback's fragment at click time.
     */
    final AdapterSetupCallback handler;

    ChapterItemClickListener(AdapterSetupCallback handler) {
        this.handler = handler;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(handler.fragment.getActivity(), ChapterActivity.class);
        intent.putExtra("items_chapter", handler.fragment.getChapterItems());
        intent.putExtra("position_chapter", position);
        intent.putExtra("category_name", handler.fragment.category.getName());
        handler.fragment.getActivity().startActivity(intent);

    }

}
