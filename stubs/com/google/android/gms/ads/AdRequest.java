package com.google.android.gms.ads;

import android.util.Log;

/**
 * Stand-in for Google Mobile Ads' ad request. It carries nothing: no ad is fetched.
 */
public class AdRequest {

    static void log(String message) {
        Log.i("Ads", message);
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
