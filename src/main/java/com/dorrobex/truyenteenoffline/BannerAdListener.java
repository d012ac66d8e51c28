/*
 * Connects the ad library's load callback to the screen that built it: each constructor captures
 * that screen's animateAd as a Runnable, and every onAdLoaded call runs it.
 */
package com.dorrobex.truyenteenoffline;

import com.google.android.gms.ads.AdListener;

/**
 * Banner listener of the three screens: once the banner has loaded, the screen animates it in.
 */
class BannerAdListener extends AdListener {
    final Runnable animateAd;

    BannerAdListener(MainActivity activity) {
        animateAd = activity::animateAd;
    }

    BannerAdListener(SubCategoryActivity activity) {
        animateAd = activity::animateAd;
    }

    BannerAdListener(ChapterActivity activity) {
        animateAd = activity::animateAd;
    }

    @Override
    public void onAdLoaded() {
        animateAd.run();
    }
}
