/*
 * Swaps the progress bar for the WebView once a page finishes loading, so chapter text appears
 * only after loadDataWithBaseURL completes.
 */
package com.dorrobex.truyenteenoffline.chapterlist;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ContentWebViewClient extends WebViewClient {
    final ChapterFragment fragment;

    ContentWebViewClient(ChapterFragment fragment) {
        this.fragment = fragment;
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.fragment.webView.setVisibility(View.VISIBLE);
        this.fragment.progressBar.setVisibility(View.GONE);
    }
}
