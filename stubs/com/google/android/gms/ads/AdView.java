package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads' banner view: an empty frame a layout can hold. loadAd fetches
 * nothing and makes up no ad; it notes the request in the log.
 */
public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The request argument is ignored.
     */
    public void loadAd(AdRequest request) {
        AdRequest.log("banner request: no ad served");
    }
}
