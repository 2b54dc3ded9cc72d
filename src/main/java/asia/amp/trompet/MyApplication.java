/*
 * Records the application object when the process starts, so other code can reach it statically.
 * Analytics events go through one tracker, which is created lazily.
 */
package asia.amp.trompet;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * The application named in the manifest. Keeps the running instance and sends analytics events.
 */
public class MyApplication extends Application {

    private static MyApplication mInstance;
    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, getmInstance returns null.
        mInstance = this;
    }

    public static synchronized MyApplication getmInstance() {
        return mInstance;
    }

    /**
     * Sends one event hit, e.g. ("TROMPET", "PLAY_SOUND_WindowsXP", "TOUCH MODE: TOUCH").
     */
    public synchronized void trackEvent(String category, String action, String label) {
        // The tracker is created on first use, under the method's lock, so concurrent callers
        // share one tracker.
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker("UA-XXXXXXXX-X");
        }
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }
}
