/*
 * Hides the zoom and page buttons of a ChapterFragment; it is posted once when the view is built
 * and two seconds after each touch.
 */
package com.dorrobex.truyenteenoffline.chapterlist;

import android.view.View;

class HideControlsRunnable implements Runnable {
    final ChapterFragment fragment;

    HideControlsRunnable(ChapterFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.zoomInButton.setVisibility(View.GONE);
        this.fragment.zoomOutButton.setVisibility(View.GONE);
        this.fragment.prevButton.setVisibility(View.GONE);
        this.fragment.nextButton.setVisibility(View.GONE);
    }
}
