/*
 * Shows the zoom and page buttons on every touch of the WebView and restarts a two-second timer
 * that hides them again.
 */
package com.dorrobex.truyenteenoffline.chapterlist;

import android.view.MotionEvent;
import android.view.View;

class ShowControlsTouchListener implements View.OnTouchListener {
    final ChapterFragment fragment;

    ShowControlsTouchListener(ChapterFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onTouch(View view, MotionEvent event) {
        this.fragment.zoomInButton.setVisibility(View.VISIBLE);
        this.fragment.zoomOutButton.setVisibility(View.VISIBLE);
        this.fragment.prevButton.setVisibility(View.VISIBLE);
        this.fragment.nextButton.setVisibility(View.VISIBLE);
        // Cancelling the pending hide first keeps the buttons up until two seconds after the last
        // touch: touches at 0 s and 1.5 s hide them at 3.5 s.
        this.fragment.handler.removeCallbacks(this.fragment.hideControlsRunnable);
        this.fragment.handler.postDelayed(this.fragment.hideControlsRunnable, 2000L);
        // Returning false leaves the event unconsumed, so the WebView still scrolls and handles
        // taps.
        return false;
    }
}
