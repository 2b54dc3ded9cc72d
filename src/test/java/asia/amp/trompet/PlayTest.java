/*
 * Tests of how a page plays its sound in the three touch modes, when the torch blinks, what
 * survives leaving or recreating the screen, and how stops feed the interstitial counter.
 * Assertions read the page's private player, the play image's tag and colour filter, and
 * Robolectric's log to see which analytics and ad calls were made.
 */
package asia.amp.trompet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

public class PlayTest extends AppTestBase {
    /**
     * The colour filter the play image carries while its sound plays. It is compared by equals, so
     * the page must use the same colour and mode.
     */
    private static final PorterDuffColorFilter DARK =
            new PorterDuffColorFilter(Color.parseColor("#44000000"), PorterDuff.Mode.SRC_ATOP);

    /**
     * True when a single log entry under the tag contains every part; parts spread across separate
     * entries don't count.
     */
    private static boolean logged(String tag, String... parts) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            boolean all = true;
            for (String part : parts) {
                all &= item.msg.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private static void touch(FragmentMain page, int action) {
        // A raw event at (0, 0) goes straight to the image's touch handling, and idling 10 ms runs
        // whatever that handling posted.
        page.ibPlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        idle(10);
    }

    @Test
    public void holdPlaysLoopedWhilePressedAndStopsOnRelease() {
        FragmentMain page = page(startMain().get());

        touch(page, MotionEvent.ACTION_DOWN);
        assertEquals(1, page.ibPlay.getTag());
        assertEquals(DARK, page.ibPlay.getColorFilter());
        MediaPlayer first = (MediaPlayer) player(page);
        assertTrue(first.isPlaying());
        // Hold is the default mode, since nothing was set after the preferences were cleared.
        assertTrue(logged("Analytics", "category=TROMPET", "action=PLAY_SOUND_Klasik", "label=TOUCH MODE: HOLD"));
        // Past the 400 ms clip, a new player has replaced the first one and is playing; that is
        // how hold keeps the sound looping.
        idle(500);
        assertNotSame(first, player(page));
        assertTrue(((MediaPlayer) player(page)).isPlaying());

        touch(page, MotionEvent.ACTION_UP);
        assertEquals(0, page.ibPlay.getTag());
        assertNotEquals(DARK, page.ibPlay.getColorFilter());
        assertNull(player(page));

        // A sideways drag that the pager takes over ends the press with CANCEL instead of UP.
        touch(page, MotionEvent.ACTION_DOWN);
        touch(page, MotionEvent.ACTION_CANCEL);
        assertEquals(0, page.ibPlay.getTag());
        assertNull(player(page));
    }

    @Test
    public void touchPlaysOnceAndASecondTapStops() {
        prefs().setTouchMode(SharedPreferenceHelper.TOUCH);
        ActivityMain main = startMain().get();
        // Tab 3 is the category whose first sound logs as WindowsXP.
        main.tabCategory.getTabAt(3).select();
        FragmentMain page = page(main);

        click(page.ibPlay);
        assertTrue(((MediaPlayer) player(page)).isPlaying());
        assertTrue(logged("Analytics", "action=PLAY_SOUND_WindowsXP", "label=TOUCH MODE: TOUCH"));
        // Once the 400 ms clip ends, touch mode clears the player and resets the tag without a
        // second tap.
        idle(500);
        assertNull(player(page));
        assertEquals(0, page.ibPlay.getTag());

        click(page.ibPlay);
        assertEquals(1, page.ibPlay.getTag());
        click(page.ibPlay);
        assertNull(player(page));
        assertEquals(0, page.ibPlay.getTag());
    }

    @Test
    public void toggleLoopsUntilTheNextTap() {
        prefs().setTouchMode(SharedPreferenceHelper.TOGGLE);
        FragmentMain page = page(startMain().get());

        click(page.ibPlay);
        assertEquals(DARK, page.ibPlay.getColorFilter());
        idle(500);
        assertTrue(((MediaPlayer) player(page)).isPlaying());
        assertTrue(logged("Analytics", "label=TOUCH MODE: TOGGLE"));

        click(page.ibPlay);
        assertNull(player(page));
        assertEquals(0, page.ibPlay.getTag());
    }

    @Test
    public void torchBlinksWhileASoundPlaysOnlyWithTheFlashSwitchedOn() throws InterruptedException {
        hasFlash(true);
        prefs().setTouchMode(SharedPreferenceHelper.TOUCH);
        prefs().setFlashInterval(0.25f);
        ActivityMain main = startMain().get();
        Camera camera = openCamera(main);
        FragmentMain page = page(main);

        click(page.ibPlay);
        // With the flash switch off, the torch stays dark for a full poll even though the device
        // has a flash.
        assertFalse(torchBecomes(camera, Camera.Parameters.FLASH_MODE_TORCH));
        click(page.ibPlay);

        prefs().setFlashEnable(true);
        click(page.ibPlay);
        // Off and torch are each seen twice, which shows the torch blinks rather than switching on
        // once.
        assertTrue(torchBecomes(camera, Camera.Parameters.FLASH_MODE_OFF));
        assertTrue(torchBecomes(camera, Camera.Parameters.FLASH_MODE_TORCH));
        assertTrue(torchBecomes(camera, Camera.Parameters.FLASH_MODE_OFF));
        assertTrue(torchBecomes(camera, Camera.Parameters.FLASH_MODE_TORCH));
        idle(500);
        assertNull(player(page));
        // When the sound ends by itself, the blinking ends too.
        Thread.sleep(50);
        assertFalse(torchBecomes(camera, Camera.Parameters.FLASH_MODE_TORCH));
    }

    @Test
    public void leavingReleasesTheCameraAndEndsTheBlinking() throws InterruptedException {
        ActivityController<ActivityMain> controller = startBlinking();
        ActivityMain main = controller.get();
        Camera camera = camera(main);

        // Home: the preview surface goes, and comes back with the screen.
        main.surfaceDestroyed(main.surfaceView.getHolder());
        assertTrue(shadowOf(camera).isReleased());
        // A new camera is opened for the new surface, and blinking resumes on it without another
        // tap.
        camera = openCamera(main);
        assertTrue(torchBecomes(camera, Camera.Parameters.FLASH_MODE_OFF));
        assertTrue(torchBecomes(camera, Camera.Parameters.FLASH_MODE_TORCH));

        controller.pause().stop().destroy();
        // After 300 ms the activity's t field must be null.
        Thread.sleep(300);
        assertNull(ReflectionHelpers.getField(main, "t"));
    }

    @Test
    public void pagesKeepTheirSoundWhenTheScreenIsRecreated() {
        prefs().setTouchMode(SharedPreferenceHelper.TOGGLE);
        ActivityController<ActivityMain> controller = startMain();
        click(page(controller.get()).ibPlay);

        // Recreation rebuilds the activity and its fragments. The restored first page must still
        // know its sound, title and analytics name.
        controller.recreate();
        idle(500);
        // Clears earlier analytics lines, so the next check can only match the restored page.
        ShadowLog.clear();
        FragmentMain page = (FragmentMain) controller.get().getSupportFragmentManager().getFragments().get(0);
        assertEquals("Klasik", page.tvTitle.getText().toString());
        click(page.ibPlay);
        assertTrue(((MediaPlayer) player(page)).isPlaying());
        assertTrue(logged("Analytics", "action=PLAY_SOUND_Klasik", "label=TOUCH MODE: TOGGLE"));
        click(page.ibPlay);
    }

    @Test
    public void stopsCountTowardsAnInterstitialAndStartAgain() {
        prefs().setTouchMode(SharedPreferenceHelper.TOGGLE);
        FragmentMain page = page(startMain().get());
        assertTrue(logged("Ads", "banner request"));

        click(page.ibPlay);
        click(page.ibPlay);
        // Each stop adds one to the saved counter.
        assertEquals(1, prefs().getAdsCounter());
        assertFalse(logged("Ads", "interstitial"));

        // From 18, one more stop reaches the threshold: an interstitial is requested and the
        // counter restarts at 0.
        prefs().setAdsCounter(18);
        click(page.ibPlay);
        click(page.ibPlay);
        assertEquals(0, prefs().getAdsCounter());
        assertTrue(logged("Ads", "interstitial request"));
    }
}
