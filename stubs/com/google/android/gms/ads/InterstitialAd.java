package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' full-screen ad. A request is noted in the log; no ad is fetched,
 * so the listener hears of no load and show() has nothing to show.
 */
public class InterstitialAd {
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Discards the listener, whereas the real class keeps it for load callbacks.
     */
    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
        AdRequest.log("interstitial request " + adUnitId + ": no ad served");
    }

    public void show() {
    }
}
