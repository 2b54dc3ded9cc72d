/*
 * Tests of the main screen flow: the splash timing, category tabs and arrow paging, stopping sound
 * and blinking when the page moves, permission requests, the one-time walkthrough and the double
 * back press. Each test starts from the splash via startMain, so the activity gets the same intent
 * as in the app. Timed behaviour is reached by advancing the main looper by hand.
 */
package asia.amp.trompet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.animation.AnimationSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTestBase {

    @Test
    public void splashAnimatesThenOpensMainAfterSixSeconds() {
        // With the choreographer paused, animations advance only when the looper is idled, so the
        // alpha read after 30 frames of 16 ms is mid-fade.
        ShadowChoreographer.setPaused(true);
        ActivityController<ActivitySplash> controller = Robolectric.buildActivity(ActivitySplash.class).create();
        ActivitySplash splash = controller.get();
        assertEquals(2, ((AnimationSet) splash.logo.getAnimation()).getAnimations().size());
        controller.start().postCreate(null).resume().visible();
        assertEquals(0.1f, splash.image.getAlpha(), 0.01f);
        for (int frame = 0; frame < 30; frame++) {
            idle(16);
        }
        float alpha = splash.image.getAlpha();
        assertTrue(alpha > 0.1f && alpha < 1f);
        // By now 480 + 5500 = 5980 ms have passed, short of the launch; 100 ms more crosses it.
        idle(5500);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(100);
        assertEquals(ActivityMain.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void choosingACategoryLoadsItsSoundsAtTheFirstPage() {
        ActivityMain main = startMain().get();
        TabLayout tabs = main.tabCategory;
        assertEquals(5, tabs.getTabCount());
        assertEquals("90's", tabs.getTabAt(3).getText());
        // Two steps right come first, so the checks below show that changing category returns to
        // page 0.
        click(main.b_right);
        click(main.b_right);

        tabs.getTabAt(2).select();

        assertEquals(0, main.viewPager.getCurrentItem());
        assertEquals(6, main.viewPager.getAdapter().getCount());
        assertEquals("Gajah", main.tvTitle.getText().toString());
        assertEquals(View.INVISIBLE, main.b_left.getVisibility());
        // The page's fields are read only after the looper has run the work queued by the tab
        // change.
        idle(100);
        FragmentMain page = page(main);
        assertEquals("Gajah", page.tvTitle.getText().toString());
        assertEquals(main.getResources().getColor(R.color.elephant),
                ((ColorDrawable) page.relativeLayout.getBackground()).getColor());
    }

    @Test
    public void arrowsMoveThroughPagesAndHideAtEitherEnd() {
        ActivityMain main = startMain().get();
        assertEquals("Klasik", main.tvTitle.getText().toString());
        assertEquals(View.INVISIBLE, main.b_left.getVisibility());

        // The first category has four pages: Es Krim at index 3 is the last and hides the right
        // arrow.
        click(main.b_right);
        assertEquals(1, main.viewPager.getCurrentItem());
        assertEquals("Klarinet", main.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, main.b_left.getVisibility());

        click(main.b_right);
        click(main.b_right);
        assertEquals("Es Krim", main.tvTitle.getText().toString());
        assertEquals(View.INVISIBLE, main.b_right.getVisibility());

        click(main.b_left);
        assertEquals(2, main.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, main.b_right.getVisibility());
    }

    @Test
    public void pageChangeStopsTheSoundAndTheBlinking() throws InterruptedException {
        ActivityMain main = startBlinking().get();
        Camera camera = camera(main);
        FragmentMain first = page(main);

        // A drag that springs back to the same page stops its sound, and the blinking with it.
        main.viewPager.beginFakeDrag();
        main.viewPager.fakeDragBy(-20);
        main.viewPager.endFakeDrag();
        // 500 ms lets the spring-back settle. The page stays at 0, but its player is still
        // cleared.
        idle(500);
        assertEquals(0, main.viewPager.getCurrentItem());
        assertNull(player(first));
        // The sleep gives the blink thread real time to see the stop; after that the torch must
        // stay off through a full poll.
        Thread.sleep(50);
        assertFalse(torchBecomes(camera, Camera.Parameters.FLASH_MODE_TORCH));

        click(first.ibPlay);
        assertTrue(torchBecomes(camera, Camera.Parameters.FLASH_MODE_TORCH));
        click(main.b_right);

        assertNull(player(first));
        // Tag 0 marks the play image as idle and 1 as playing, as PlayTest also checks.
        assertEquals(0, first.ibPlay.getTag());
        Thread.sleep(50);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertFalse(torchBecomes(camera, Camera.Parameters.FLASH_MODE_TORCH));

        // Another category while a page blinks.
        click(page(main).ibPlay);
        // Selecting a tab while a sound plays must not fail, and the title then shows the first
        // sound of the new category.
        main.tabCategory.getTabAt(1).select();
        idle(100);
        assertEquals("Kereta", main.tvTitle.getText().toString());
    }

    @Test
    public void asksForTheMissingPermissionsOnly() {
        hasFlash(true);
        ActivityMain main = startMain().get();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // 2000 is the request code passed to onRequestPermissionsResult below. With nothing
        // granted, six permissions are asked for, camera first.
        assertEquals(2000, request.requestCode);
        assertEquals(6, request.requestedPermissions.length);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // The camera granted after its preview surface exists is opened then.
        assertNull(camera(main));
        main.onRequestPermissionsResult(2000, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(camera(main));

        // With three of the six granted, only the other three are asked for, in this order.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        request = shadowOf(startMain().get()).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.MODIFY_AUDIO_SETTINGS}, request.requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        // Once all are granted, no request is made at all.
        assertNull(shadowOf(startMain().get()).getLastRequestedPermission());
    }

    @Test
    public void walkthroughShowsFourItemsOnceAndNeverAgain() {
        ActivityMain main = startMain().get();
        View decor = main.getWindow().getDecorView();
        String[] items = {"Tap the Image to play sound", "Navigate to change the Sound",
                "You can change the sound category", "Click settings button to go to Settings Screen"};
        // Each item appears 500 ms after the previous step. The last item's button reads Got It!
        // instead of Next ->.
        for (int i = 0; i < items.length; i++) {
            assertNull(findText(decor, items[i]));
            idle(500);
            assertNotNull(findText(decor, items[i]));
            click(findText(decor, i == 3 ? "Got It!" : "Next ->"));
            assertNull(findText(decor, items[i]));
        }

        // A fresh main screen with the same preferences shows no item even after 2 s, because the
        // walkthrough is remembered.
        main = startMain().get();
        idle(2000);
        assertNull(findText(main.getWindow().getDecorView(), items[0]));
    }

    @Test
    public void secondBackWithinTwoSecondsReleasesTheCameraAndLeaves() {
        hasFlash(true);
        ActivityMain main = startMain().get();
        assertNotNull(openCamera(main));

        main.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Exactly 2000 ms later the window has closed, so the next press counts as a first press
        // again.
        idle(2000);
        main.onBackPressed();
        assertFalse(main.isFinishing());

        // 1999 ms after that press is still inside the window, so the third press finishes the
        // activity and releases the camera.
        idle(1999);
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertNull(camera(main));
    }
}
