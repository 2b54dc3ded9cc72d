package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads, which no registry here serves. An ad service is not rebuilt:
 * initialising only notes the app id in the log.
 */
public class MobileAds {
    /**
     * The context argument is ignored.
     */
    public static void initialize(Context context, String applicationCode) {
        AdRequest.log("initialize " + applicationCode);
    }
}
