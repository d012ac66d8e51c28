/*
 * OK handler for the continue-reading dialog. It dismisses the dialog, then opens ChapterActivity
 * at the bookmarked position with the chapter list that showContinueReadingDialog restored into
 * the fragment.
 */
package com.dorrobex.truyenteenoffline.chapterlist;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.dorrobex.truyenteenoffline.ChapterActivity;

class ContinueReadingListener implements View.OnClickListener {

    final CategoryFragment fragment;
    final Dialog dialog;
    final int position;
    final String categoryName;


    ContinueReadingListener(CategoryFragment fragment, Dialog dialog, int position, String categoryName) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.position = position;
        this.categoryName = categoryName;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        SharedPreferences.Editor editor = fragment.getActivity()
                .getSharedPreferences(ChapterActivity.PREFS_NAME, Context.MODE_PRIVATE).edit();
        // Clearing removes every entry in the bookmark preferences file, including the bookmark,
        // so showContinueReadingDialog returns early until a new bookmark is saved.
        editor.clear();
        editor.commit();
        Intent intent = new Intent(fragment.getActivity(), ChapterActivity.class);
        intent.putExtra("items_chapter", fragment.chapterItems);
        intent.putExtra("position_chapter", this.position);
        intent.putExtra("category_name", this.categoryName);
        fragment.getActivity().startActivity(intent);
    }
}
