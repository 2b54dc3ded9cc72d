/*
 * Tests of the settings screen reached from the main screen's settings button. They check that it
 * shows saved choices, hides flash rows without a flash, writes each choice back to the
 * preferences, and that the main screen picks up the choices when it resumes. Dialog choices are
 * made by clicking rows of the list dialog's recycler view, and outgoing intents are read from the
 * settings activity's shadow.
 */
package asia.amp.trompet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.provider.Settings;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class SettingsTest extends AppTestBase {

    private static ActivityController<ActivitySettings> openSettings(ActivityMain main) {
        // The click goes through the debounced button, and follow then checks that the settings
        // screen is what it started.
        click(main.imv_button_settings);
        return follow(main, ActivitySettings.class);
    }

    private static void choose(int position) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog's list is laid out only after the looper runs, so the view holder is looked
        // up after idling.
        idle(10);
        dialog.getRecyclerView().findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(10);
        // The dialog must close by itself once a row is picked.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void settingsShowTheSavedChoicesAndBackLeaves() {
        hasFlash(true);
        prefs().setFlashEnable(true);
        prefs().setTouchMode(SharedPreferenceHelper.TOUCH);
        prefs().setFlashInterval(0.5f);
        ActivitySettings settings = openSettings(startMain().get()).get();

        assertTrue(settings.switchFLashlight.isChecked());
        assertEquals("TOUCH", settings.txvTouch.getText().toString());
        // Stored intervals are shown here with two decimals.
        assertEquals("0.50", settings.txvInterval.getText().toString());
        assertEquals(View.VISIBLE, settings.layoutFlashLight.getVisibility());

        click(settings.findViewById(R.id.b_back));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void flashRowsAreHiddenWithoutAFlash() {
        // hasFlash is never set here, so the package manager reports no flash.
        ActivitySettings settings = openSettings(startMain().get()).get();
        assertEquals(View.GONE, settings.layoutFlashLight.getVisibility());
        assertEquals(View.GONE, settings.layoutInterval.getVisibility());
        assertEquals(View.GONE, settings.txvFlashLightTitle.getVisibility());
    }

    @Test
    public void flashSwitchedOffInSettingsTurnsTheTorchOffWhenMainResumes() throws InterruptedException {
        ActivityController<ActivityMain> controller = startBlinking();
        ActivityMain main = controller.get();
        Camera camera = camera(main);

        ActivitySettings settings = openSettings(main).get();
        click(settings.switchFLashlight);
        assertFalse(prefs().isFlashEnable());
        // Pausing and resuming the main screen is what makes it read the new flash setting.
        controller.pause().resume();

        Thread.sleep(50);
        // After the resume the torch is off and stays off through a full poll.
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertFalse(torchBecomes(camera, Camera.Parameters.FLASH_MODE_TORCH));
        // A final tap stops the sound still playing on the page.
        click(page(main).ibPlay);
    }

    @Test
    public void bluetoothSwitchFollowsTheAdapter() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // When settings opens, the switch mirrors the adapter's state rather than the saved
        // preference.
        adapter.enable();
        ActivityController<ActivitySettings> controller = openSettings(startMain().get());
        ActivitySettings settings = controller.get();
        assertTrue(settings.switchSpeaker.isChecked());

        click(settings.switchSpeaker);
        assertFalse(adapter.isEnabled());
        assertFalse(prefs().isBluetoothEnable());

        // Switching on does not enable the adapter; it opens the system Bluetooth settings and
        // saves the preference as on.
        click(settings.switchSpeaker);
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
        assertTrue(prefs().isBluetoothEnable());

        // On resume the switch follows the adapter again: off at first, then on after the adapter
        // is enabled.
        controller.pause().resume();
        assertFalse(settings.switchSpeaker.isChecked());
        adapter.enable();
        controller.pause().resume();
        assertTrue(settings.switchSpeaker.isChecked());
    }

    @Test
    public void chosenIntervalIsShownSavedAndBecomesTheBlinkPeriod() {
        hasFlash(true);
        ActivityController<ActivityMain> controller = startMain();
        ActivitySettings settings = openSettings(controller.get()).get();

        click(settings.layoutInterval);
        // Row 1 of the interval dialog is 0.5 s.
        choose(1);
        assertEquals("0.5", settings.txvInterval.getText().toString());
        assertEquals(0.5f, prefs().getFlashInterval(), 0f);

        controller.pause().resume();
        // On resume, the main screen turns the saved 0.5 s into a delay of 500 ms.
        assertEquals(500L, (long) ReflectionHelpers.getField(controller.get(), "delay"));
    }

    @Test
    public void chosenTouchModeIsShownSavedAndUsedByThePages() {
        ActivityController<ActivityMain> controller = startMain();
        ActivitySettings settings = openSettings(controller.get()).get();

        click(settings.findViewById(R.id.layout_touch));
        // Row 2 of the touch dialog is TOGGLE.
        choose(2);
        assertEquals("TOGGLE", settings.txvTouch.getText().toString());
        assertEquals(SharedPreferenceHelper.TOGGLE, prefs().getTouchMode());

        controller.pause().resume();
        FragmentMain page = page(controller.get());
        click(page.ibPlay);
        // The sound is still playing after 500 ms, past the 400 ms clip, which shows the page now
        // loops as toggle mode does.
        idle(500);
        assertTrue(((MediaPlayer) player(page)).isPlaying());
        click(page.ibPlay);
    }

    @Test
    public void feedbackSendsAnEmail() {
        ActivitySettings settings = openSettings(startMain().get()).get();
        click(settings.findViewById(R.id.layout_feedback));

        // Feedback opens a send intent typed for mail, with a fixed recipient and subject.
        Intent email = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
        assertArrayEquals(new String[]{"feedback@developer.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback Trompet App", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void aboutShowsTheVersionName() {
        ActivitySettings settings = openSettings(startMain().get()).get();
        click(settings.findViewById(R.id.layout_aboutus));

        ActivityAbout about = follow(settings, ActivityAbout.class).get();
        // The version text is built from the app's version name.
        assertEquals("Version : 1.0", ((android.widget.TextView) about.findViewById(R.id.versionTxv)).getText().toString());
    }
}
