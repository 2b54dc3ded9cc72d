package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Analytics, which no registry here serves: it hands out trackers that write
 * their hits to the log.
 */
public class GoogleAnalytics {

    /**
     * Returns a new object on every call, unlike the real shared singleton.
     */
    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
