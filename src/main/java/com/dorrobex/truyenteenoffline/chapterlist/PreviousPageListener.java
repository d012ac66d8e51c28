/*
 * Forwards a previous-button click to ChapterActivity.goToPreviousPage; the instanceof check makes
 * it a no-op when the fragment is detached or hosted elsewhere.
 */
package com.dorrobex.truyenteenoffline.chapterlist;

import android.view.View;

import com.dorrobex.truyenteenoffline.ChapterActivity;

class PreviousPageListener implements View.OnClickListener {
    final ChapterFragment chapterFragment;

    PreviousPageListener(ChapterFragment chapterFragment) {
        this.chapterFragment = chapterFragment;
    }

    public void onClick(View view) {
        if ((this.chapterFragment.getActivity() instanceof ChapterActivity))
            ((ChapterActivity) this.chapterFragment.getActivity()).goToPreviousPage();
    }
}
