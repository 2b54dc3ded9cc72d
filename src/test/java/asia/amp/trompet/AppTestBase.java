/*
 * Shared helpers for Robolectric tests that drive the app through its real screens. startMain runs
 * the splash, advances the main looper past its delay and builds the activity it launched. page,
 * player and camera reach into the pager and into private fields to check state. click and idle
 * advance the simulated looper, while torchBecomes waits in real time for the blink thread.
 */
package asia.amp.trompet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app as the launcher does and follows it from screen to screen. Robolectric keeps
 * static fields between tests, so the preferences singleton is dropped before each one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void resetApp() {
        // The next getInstance call then builds a fresh helper on the current test's application.
        ReflectionHelpers.setStaticField(SharedPreferenceHelper.class, "instance", null);
        // Every data source is reported as a 400 ms clip with no preparation delay, which is why
        // tests idle 500 ms to get past a sound's end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
    }

    static SharedPreferenceHelper prefs() {
        return SharedPreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    static void hasFlash(boolean flash) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
    }

    /** The splash, its 6 s, then the main screen it opens. */
    static ActivityController<ActivityMain> startMain() {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // 6000 ms reaches the splash's launch of the main screen, which MainScreenTest pins
        // between 5980 and 6080 ms.
        idle(6000);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(ActivityMain.class, intent).setup();
    }

    /** The activity that the given one started last, created and shown. */
    static <A extends Activity> ActivityController<A> follow(Activity from, Class<A> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the test if the last started activity is of another type, and throws
        // NullPointerException if none was started.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Clicks go through ButterKnife's debouncer, which lets the next click in once idle. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static FragmentMain page(ActivityMain main) {
        // Reads the bound viewPager field directly, so this works only while the binding is in
        // place.
        ViewPager pager = main.viewPager;
        return (FragmentMain) ((AdapterMain) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    static Object player(FragmentMain page) {
        return ReflectionHelpers.getField(page, "player");
    }

    /** The camera the main screen opened once the host created its preview surface. */
    static Camera openCamera(ActivityMain main) {
        // Calls the surface callback by hand, so the test chooses when the camera opens.
        main.surfaceCreated(main.surfaceView.getHolder());
        return camera(main);
    }

    /** A flash device with the flash on, 0.25 s and TOGGLE: the first page plays and the torch blinks. */
    static ActivityController<ActivityMain> startBlinking() throws InterruptedException {
        hasFlash(true);
        prefs().setFlashEnable(true);
        prefs().setFlashInterval(0.25f);
        prefs().setTouchMode(SharedPreferenceHelper.TOGGLE);
        ActivityController<ActivityMain> controller = startMain();
        Camera camera = openCamera(controller.get());
        click(page(controller.get()).ibPlay);
        assertTrue(torchBecomes(camera, Camera.Parameters.FLASH_MODE_TORCH));
        return controller;
    }

    static Camera camera(ActivityMain main) {
        return ReflectionHelpers.getField(main, "camera");
    }

    /** Polls for the torch state, since the blinking runs on its own thread. */
    static boolean torchBecomes(Camera camera, String mode) throws InterruptedException {
        // 40 polls of 25 ms give the blink thread about one second. With a 0.25 s interval that
        // spans several on/off cycles, so a false result means the mode was never seen.
        for (int i = 0; i < 40; i++) {
            if (mode.equals(camera.getParameters().getFlashMode())) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }

    static TextView findText(View root, String text) {
        // contentEquals compares against any CharSequence, so styled text matches by its
        // characters.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        // The search is depth-first, so the first match in child order wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
