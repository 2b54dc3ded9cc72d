/*
 * Runs the app's opening in a single test method and prints what the main screen holds. The two
 * activities are linked only by the intent the splash starts. So the main looper must be idled
 * before that intent is read, and the same intent then builds the main activity.
 */
package asia.amp.trompet;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start, with Robolectric as the host: launches the splash as the launcher would, lets
 * its 6 s pass, follows the intent it starts into the main screen and prints what that shows.
 * Not part of the test run; the README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // This runs the main-looper tasks due within 6 s. If the splash has started nothing by
        // then, next is null and the following line throws on next.getComponent().
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash finished: " + splash.isFinishing() + ", opens " + next.getComponent().getShortClassName());

        // The main activity is built from the captured intent rather than a bare one, so it starts
        // as the splash asked.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.tab_category);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // The separator goes before every name but the first, so tabs A, B and C print as A |
            // B | C.
            names.append(i == 0 ? "" : " | ").append(tabs.getTabAt(i).getText());
        }
        System.out.println("Tabs: " + names);
        System.out.println("Title: " + ((TextView) main.findViewById(R.id.tv_title)).getText());
        System.out.println("Pages: " + ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter().getCount());
    }
}
