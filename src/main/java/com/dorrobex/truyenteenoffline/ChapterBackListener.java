/*
 * Click listener that finishes the ChapterActivity it was given; ChapterActivity attaches it to
 * its toolbar's navigation icon.
 */
package com.dorrobex.truyenteenoffline;

import android.view.View;

class ChapterBackListener implements View.OnClickListener {
    final ChapterActivity activity;

    ChapterBackListener(ChapterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
