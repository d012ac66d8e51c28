/*
 * Click handler for the floating action button that stores the current chapter as the reading
 * bookmark through ChapterFragment.saveBookmark.
 */
package com.dorrobex.truyenteenoffline.chapterlist;

import android.view.View;

class SaveBookmarkListener implements View.OnClickListener {
    final ChapterFragment fragment;

    SaveBookmarkListener(ChapterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.saveBookmark();
    }

}
