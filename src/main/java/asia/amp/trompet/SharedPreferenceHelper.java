/*
 * Wraps one private SharedPreferences file for app settings: the ads counter, flash on/off and
 * interval, a bluetooth flag and the touch mode. getInstance keeps a single shared instance built
 * from the first context passed in and ignores later contexts. Each setter writes one key and
 * commits it, so the value is on disk before the setter returns.
 */
package asia.amp.trompet;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceHelper {

    private Context context;
    private SharedPreferences sharedPreferences;
    /**
     * Created on the first getInstance call and kept, with its context, for as long as the class
     * stays loaded.
     */
    private static SharedPreferenceHelper instance;

    /**
     * Stored under "touch_mode". When it is unset, the mode is HOLD.
     */
    public static final int HOLD = 0;
    /**
     * FragmentMain reads TOUCH as one play per click and TOGGLE as a loop that runs until the next
     * click.
     */
    public static final int TOUCH = 1;
    public static final int TOGGLE = 2;

    public SharedPreferenceHelper(Context context) {
        this.context = context;
        this.sharedPreferences = this.context.getSharedPreferences("sharepreferenced", Context.MODE_PRIVATE);
    }

    public static SharedPreferenceHelper getInstance(Context context){
        if (instance == null) {
            instance = new SharedPreferenceHelper(context);
        }
        return instance;
    }

    public int getAdsCounter() {
        // Returns 0 until the counter is first stored.
        return this.sharedPreferences.getInt("ads_counter", 0);
    }

    public void setAdsCounter(int adsCounter) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putInt("ads_counter", adsCounter);
        // commit writes synchronously, unlike apply, so a read straight after this call sees the
        // new value.
        editor.commit();
    }

    public boolean isFlashEnable() {
        // Flash blinking stays off until it is switched on.
        return this.sharedPreferences.getBoolean("flash", false);
    }

    public void setFlashEnable(boolean flashEnable) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putBoolean("flash", flashEnable);
        editor.commit();
    }

    public boolean isBluetoothEnable() {
        return this.sharedPreferences.getBoolean("bluetooth", false);
    }

    public void setBluetoothEnable(boolean bluetoothEnable) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putBoolean("bluetooth", bluetoothEnable);
        editor.commit();
    }

    public float getFlashInterval() {
        // Returns 1.0 when no interval has been stored yet.
        return this.sharedPreferences.getFloat("interval", 1.0f);
    }

    public void setFlashInterval(float interval) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putFloat("interval", interval);
        editor.commit();
    }

    public int getTouchMode() {
        return this.sharedPreferences.getInt("touch_mode", HOLD);
    }

    public void setTouchMode(int mode) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putInt("touch_mode", mode);
        editor.commit();
    }

}
