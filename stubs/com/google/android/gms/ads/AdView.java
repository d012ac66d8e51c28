// Stand-in for Google Mobile Ads, which no registry here serves: a blank banner that loads at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * A banner view. It takes no room until loadAd serves it; then it is as tall as its AdSize and
 * tells its listener that it has loaded.
 */
public class AdView extends View {
    private AdSize adSize;
    private AdListener adListener;
    private boolean loaded;
    /** A paused banner stops refreshing; this one never refreshes, so only the state is kept. */
    private boolean paused;

    public AdView(Context context) {
        super(context);
    }

    /** The stand-in serves the same blank banner for every ad unit. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Loads at once and calls the listener synchronously, unlike the real AdView, which fetches
     * over the network and reports the load later.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
        requestLayout();
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        loaded = false;
        adListener = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = loaded ? Math.round(adSize.heightDp * getResources().getDisplayMetrics().density) : 0;
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }
}
