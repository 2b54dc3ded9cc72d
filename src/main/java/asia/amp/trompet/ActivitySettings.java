/*
 * Edits the settings stored through SharedPreferenceHelper: flash on or off, blink interval, touch
 * mode and Bluetooth. The switches and clickable rows are tied to their handlers by
 * ButterKnife.bind. Because of that, a programmatic setChecked that changes a switch also runs its
 * handler and stores the value again. The Bluetooth switch is resynced to the real adapter state
 * on create and on every resume. Interval and touch mode are chosen from MaterialDialog lists
 * backed by parallel value and label arrays, and the flash rows are hidden on devices without a
 * camera flash.
 */
package asia.amp.trompet;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivitySettings extends Activity {
    @BindView(R.id.sw_flash)
    Switch switchFLashlight;
    @BindView(R.id.sw_bluetooth)
    Switch switchSpeaker;
    @BindView(R.id.txv_interval)
    TextView txvInterval;
    @BindView(R.id.txv_touch)
    TextView txvTouch;
    @BindView(R.id.txv_flashlight_title)
    TextView txvFlashLightTitle;
    @BindView(R.id.layout_flashlight)
    LinearLayout layoutFlashLight;
    @BindView(R.id.layout_interval)
    LinearLayout layoutInterval;

    /**
     * Parallel to intervalArrayString. A dialog position indexes both arrays, so the two must keep
     * the same length and order. Values are seconds.
     */
    private float[] intervalArray = new float[]{0.25f, 0.5f, 1.0f, 1.5f, 2f};
    private String[] intervalArrayString = new String[]{"0.25", "0.5", "1.0", "1.5", "2.0"};

    /**
     * Parallel to touchModeArrayString. onCreate also indexes the label array with the stored mode
     * itself, so each mode constant must equal its position here.
     */
    private int[] touchModeArray = new int[]{SharedPreferenceHelper.HOLD, SharedPreferenceHelper.TOUCH, SharedPreferenceHelper.TOGGLE};
    private String[] touchModeArrayString = new String[]{"HOLD", "TOUCH", "TOGGLE"};

    private BluetoothAdapter bluetoothAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);


        // The listeners are already attached, so each setChecked that changes a switch runs
        // bluetooth or flash and writes the preference again.
        switchSpeaker.setChecked(SharedPreferenceHelper.getInstance(this).isBluetoothEnable());
        switchFLashlight.setChecked(SharedPreferenceHelper.getInstance(this).isFlashEnable());
        txvTouch.setText(touchModeArrayString[SharedPreferenceHelper.getInstance(this).getTouchMode()]);
        // Formats with two decimals in the US locale, so 0.5 shows as "0.50" here, while a dialog
        // pick shows the array label "0.5".
        txvInterval.setText(String.format(Locale.US, "%.2f", SharedPreferenceHelper.getInstance(this).getFlashInterval()));

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();


        // Overrides the stored Bluetooth preference with the real adapter state. Through the
        // switch listener, that state is then stored as the preference.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            switchSpeaker.setChecked(true);
        } else {
            switchSpeaker.setChecked(false);
        }

        // Without a flash, the flashlight, interval and title views are all hidden, since
        // ActivityMain never opens the camera then.
        if (!getBaseContext().getPackageManager().
                hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            layoutFlashLight.setVisibility(View.GONE);
            layoutInterval.setVisibility(View.GONE);
            txvFlashLightTitle.setVisibility(View.GONE);

        }
    }

    /**
     * Switching on only opens the system Bluetooth settings, while switching off disables the
     * adapter directly. Without an adapter, or when the adapter already is in the asked state, as
     * when the screen syncs the switch to it, nothing happens apart from the log line.
     */
    private void SetupBluetooth(boolean nyala) {
        Log.i("bug", "speaker" + nyala);
        if (bluetoothAdapter != null && nyala != bluetoothAdapter.isEnabled()) {
            if (nyala) {
                Intent settingsIntent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                startActivity(settingsIntent);
            } else {
                bluetoothAdapter.disable();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    @OnClick(R.id.layout_feedback)
    void feedback() {
        // The second setType replaces "text/plain", so the intent goes out as "message/rfc822" to
        // be handled by mail apps.
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"feedback@developer.example"});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback Trompet App");
        emailIntent.setType("message/rfc822");
        startActivity(emailIntent);
    }

    @OnClick(R.id.b_back)
    void b_backClicked() {
        onBackPressed();
    }

    @OnClick(R.id.layout_aboutus)
    void aboutUs() {
        Intent intent = new Intent(ActivitySettings.this, ActivityAbout.class);
        startActivity(intent);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    @OnCheckedChanged(R.id.sw_bluetooth)
    void bluetooth(boolean isChecked) {
        SharedPreferenceHelper.getInstance(ActivitySettings.this).setBluetoothEnable(isChecked);
        SetupBluetooth(isChecked);

    }

    @OnCheckedChanged(R.id.sw_flash)
    void flash(boolean isChecked) {
        SharedPreferenceHelper.getInstance(ActivitySettings.this).setFlashEnable(isChecked);
    }

    @OnClick(R.id.layout_interval)
    void interval() {
        // Picking an item updates the label and stores the matching value at the same index. For
        // example, position 1 gives "0.5" and 0.5f, which ActivityMain turns into a 500 ms delay.
        new MaterialDialog.Builder(this)
                .title("Choose Flashlight Interval")
                .items(intervalArrayString)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        txvInterval.setText(intervalArrayString[position]);
                        SharedPreferenceHelper.getInstance(ActivitySettings.this).setFlashInterval(intervalArray[position]);
                        dialog.dismiss();
                    }
                })
                .cancelable(true)
                .show();
    }

    @OnClick(R.id.layout_touch)
    void touchMode() {
        // The stored value is taken from touchModeArray at the picked position, not the position
        // itself.
        new MaterialDialog.Builder(this)
                .title("Choose Touch Mode")
                .items(touchModeArrayString)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        txvTouch.setText(touchModeArrayString[position]);
                        SharedPreferenceHelper.getInstance(ActivitySettings.this).setTouchMode(touchModeArray[position]);
                        dialog.dismiss();
                    }
                })
                .cancelable(true)
                .show();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // After a return from the system Bluetooth settings, the switch follows the adapter. Its
        // listener stores the new state, and SetupBluetooth then does nothing because the two
        // states match.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            switchSpeaker.setChecked(true);
        } else {
            switchSpeaker.setChecked(false);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the context lets the Calligraphy library apply its custom fonts to this
        // screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
