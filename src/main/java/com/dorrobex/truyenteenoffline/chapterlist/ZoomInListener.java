/*
 * Raises the WebView's default font size by one per click, starting from the fragment's fontSize
 * of 14, and applies it to the loaded page.
 */
package com.dorrobex.truyenteenoffline.chapterlist;

import android.view.View;

class ZoomInListener implements View.OnClickListener {
    final ChapterFragment fragment;

    ZoomInListener(ChapterFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.fontSize++;
        this.fragment.webView.getSettings().setDefaultFontSize(this.fragment.fontSize);
    }
}
