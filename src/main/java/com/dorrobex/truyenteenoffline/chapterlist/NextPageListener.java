/*
 * Forwards a next-button click to ChapterActivity.goToNextPage; the instanceof check makes the
 * click do nothing when the fragment is detached or hosted elsewhere.
 */
package com.dorrobex.truyenteenoffline.chapterlist;

import android.view.View;

import com.dorrobex.truyenteenoffline.ChapterActivity;

class NextPageListener implements View.OnClickListener {

    final ChapterFragment chapterFragment;

    NextPageListener(ChapterFragment chapterFragment) {
        this.chapterFragment = chapterFragment;
    }

    public void onClick(View view) {
        if ((this.chapterFragment.getActivity() instanceof ChapterActivity))
            ((ChapterActivity) this.chapterFragment.getActivity()).goToNextPage();
    }
}
