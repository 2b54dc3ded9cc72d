package uk.co.deanwild.materialshowcaseview;

import android.graphics.Color;

/**
 * Stand-in for MaterialShowcaseView's config, which no registry here serves: the delay before each
 * item, the mask colour and the dismiss text colour that a sequence uses.
 */
public class ShowcaseConfig {
    long delay;
    int maskColor = Color.parseColor("#dd335075");
    int dismissTextColor = Color.WHITE;

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
    }

    public void setDismissTextColor(int dismissTextColor) {
        this.dismissTextColor = dismissTextColor;
    }
}
