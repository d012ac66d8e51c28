/*
 * Lowers the WebView's default font size by one per click, keeping the shared fontSize field and
 * the WebView setting in step.
 */
package com.dorrobex.truyenteenoffline.chapterlist;

import android.view.View;

class ZoomOutListener implements View.OnClickListener {
    final ChapterFragment fragment;

    ZoomOutListener(ChapterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The guard keeps 14 as the floor: from 15 one click gives 14, and further clicks change
        // nothing.
        if (this.fragment.fontSize > 14) {
            this.fragment.fontSize--;
            this.fragment.webView.getSettings().setDefaultFontSize(this.fragment.fontSize);
        }
    }
}
