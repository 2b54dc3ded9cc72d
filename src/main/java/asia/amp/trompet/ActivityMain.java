/*
 * Runs the main screen: a ViewPager of sound pages filtered by category tabs, and a flashlight
 * that blinks through the camera torch. Choosing a tab switches AdapterMain's category and goes
 * back to page 0. Every page change goes through updateView, which stops blinking and refreshes
 * the title and arrow buttons. The camera is opened when the preview SurfaceView is created, which
 * only happens on devices with a flash, and released when that surface goes or on exit. flash,
 * flashOff, releaseCamera and the blink methods share the activity lock, and blink timing comes
 * from the stored interval, converted to milliseconds in delay.
 */
package asia.amp.trompet;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class ActivityMain extends AppCompatActivity implements SurfaceHolder.Callback {
    /**
     * Null whenever no camera is open. Each method here that touches it checks for null first, and
     * releaseCamera always resets it to null.
     */
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    /**
     * Last torch state set by flash or flashOff. It is never read back from the camera, so those
     * two methods alone keep it current.
     */
    private boolean flashmode = false;
    /**
     * Full blink period in milliseconds. Half of it is waited before each toggle and half after.
     */
    private long delay;
    /**
     * Thread of the running blink chain, or null when none runs. Each cycle replaces it with its
     * successor, and stopBlinking clears it to end the chain.
     */
    private Thread t;
    private AdapterMain adapterMain;
    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    /**
     * Stays true for 2000 ms after a first back press, during which a second press exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    @BindView(R.id.tab_category)
    TabLayout tabCategory;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.adView)
    AdView adView;
    @BindView(R.id.b_left)
    ImageButton b_left;
    @BindView(R.id.b_right)
    ImageButton b_right;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.v_bantu)
    View v_bantu;
    /**
     * Tab labels. A tab's position is passed straight to AdapterMain.setCategory, so this order
     * must match the category order the adapter uses.
     */
    private String[] kategori = new String[]{"Trompet", "vehicle", "Animal", "90's", "Other" };
    @BindView(R.id.imv_button_settings)
    ImageButton imv_button_settings;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The stored interval is in seconds. For example, 0.25 becomes 250 ms, so the torch
        // changes state every 250 ms while blinking.
        setDelay((long) (SharedPreferenceHelper.getInstance(ActivityMain.this).getFlashInterval() * 1000));

        checkAndRequestPermissions();
        initWidget();
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @OnClick(R.id.imv_button_settings)
    void settings() {
        Intent intent = new Intent(this, ActivitySettings.class);
        startActivity(intent);
    }

    void initWidget() {

        // Tabs are added before the listener is registered. Adding the first tab selects it, and
        // adapterMain does not exist yet at that point, so a listener registered earlier would run
        // against null.
        for (int i = 0; i < kategori.length; i++) {
            TabLayout.Tab tab = tabCategory.newTab();
            tab.setText(kategori[i]);
            tabCategory.addTab(tab);
        }

        tabCategory.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching category keeps the page count of the new category, which updateView
                // reads through getCount for the right arrow.
                adapterMain.setCategory(tab.getPosition());
                viewPager.setCurrentItem(0);
                // setCurrentItem(0) raises no onPageSelected when page 0 is already current, so
                // updateView is called directly to stop blinking and reset the arrows.
                updateView(0);
                tvTitle.setText(adapterMain.getTitle(0));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Category 0 matches the first tab, which is the one selected on start.
        adapterMain = new AdapterMain(getSupportFragmentManager(), 0);
        viewPager.setAdapter(adapterMain);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll step, telling the fragment at position (the leftmost page
                // in view) through pageOutOfScreen. The cast requires every adapter item to be a
                // FragmentMain.
                FragmentMain fragmentMain = (FragmentMain) adapterMain.getItem(position);
                fragmentMain.pageOutOfScreen();
            }

            @Override
            public void onPageSelected(int position) {
                updateView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Without a flash, surfaceHolder stays null, so the camera is never opened and the
        // permission callback skips reopening it.
        if (getBaseContext().getPackageManager().
                hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.addCallback(this);
        }
        tvTitle.setText(adapterMain.getTitle(viewPager.getCurrentItem()));
        // The first page has nothing to its left. updateView(0) below sets the same state and also
        // sets the right arrow and stops any blinking.
        b_left.setVisibility(View.INVISIBLE);
        buildShowcase();
        updateView(0);
    }

    /**
     * Shared by tab changes, page selection and startup. For example, with 3 pages, position 2
     * shows the left arrow and hides the right one, and position 0 hides the left one.
     */
    private void updateView(int position) {
        stopBlinking();
        tvTitle.setText(adapterMain.getTitle(position));
        b_left.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        b_right.setVisibility(position == adapterMain.getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        // The interval is read again here so that a value changed in ActivitySettings applies on
        // return. If flash has been disabled there, any running blink is stopped and the torch
        // turned off.
        setDelay((long) (SharedPreferenceHelper.getInstance(ActivityMain.this).getFlashInterval() * 1000
        ));
        if (!SharedPreferenceHelper.getInstance(this).isFlashEnable() && camera != null) {
            this.camera.getParameters();
            stopBlinking();
        }
        super.onResume();
    }

    /**
     * Collects only the permissions not yet granted and asks for them all in a single request. If
     * every one is granted, no request is made.
     */
    private void checkAndRequestPermissions() {
        int permissionCamera = ContextCompat.checkSelfPermission(ActivityMain.this, Manifest.permission.CAMERA);
        int permissionInternet = ContextCompat.checkSelfPermission(ActivityMain.this, Manifest.permission.INTERNET);
        int permissionNetworkState = ContextCompat.checkSelfPermission(ActivityMain.this, Manifest.permission.ACCESS_NETWORK_STATE);
        int permissionBluetooth = ContextCompat.checkSelfPermission(ActivityMain.this, Manifest.permission.BLUETOOTH);
        int permissionBluetoothAdmin = ContextCompat.checkSelfPermission(ActivityMain.this, Manifest.permission.BLUETOOTH_ADMIN);
        int permissionAudioSetting = ContextCompat.checkSelfPermission(ActivityMain.this, Manifest.permission.MODIFY_AUDIO_SETTINGS);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (permissionInternet != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.INTERNET);
        }

        if (permissionNetworkState != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_NETWORK_STATE);
        }

        if (permissionBluetooth != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.BLUETOOTH);
        }

        if (permissionBluetoothAdmin != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.BLUETOOTH_ADMIN);
        }
        if (permissionAudioSetting != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
        }


        if (!listPermissionsNeeded.isEmpty()) {
            // 2000 is the request code. onRequestPermissionsResult does not check it and only
            // retries the camera.
            ActivityCompat.requestPermissions(ActivityMain.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 2000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The surface may have been created before the camera was granted, when opening it failed,
        // so it is opened again once the user has answered.
        if (surfaceHolder != null && camera == null) {
            openCamera();
        }
    }

    @Override
    public void onBackPressed() {
        // A second press inside the 2000 ms window frees the camera before leaving, since
        // surfaceDestroyed may not run first.
        if (doubleBackToExitPressedOnce) {
            releaseCamera();
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // The Handler is created on the main thread, so the reset runs there, in step with the
        // back-press handling.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    // method override abstract dari SurfaceHolder.Callback
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The surface can appear before camera permission is answered. The open then fails, camera
        // stays null, and onRequestPermissionsResult tries again.
        openCamera();
    }
    // override method
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The surface goes when the screen is left, so the camera is freed for other apps and
        // opened again in surfaceCreated when the screen comes back.
        releaseCamera();
    }

    @Override
    protected void onDestroy() {
        // Ends the blink chain and turns the torch off. Freeing the camera is left to
        // surfaceDestroyed and onBackPressed.
        stopBlinking();
        super.onDestroy();
    }

    /**
     * Returns true only when the camera opened and its preview started. Any failure leaves camera
     * null and returns false.
     */
    private boolean openCamera() {
        boolean isOpened = false;
        // Releasing first ensures a repeat call never holds two camera handles.
        releaseCamera();
        try {
            // Camera.open throws, for example, when the permission is missing or another app holds
            // the camera. The exception is swallowed and camera stays null.
            camera = Camera.open(0); // open camera back
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (camera != null) {
            try {
                // An error callback is installed with an empty body, so camera errors are received
                // and ignored.
                camera.setErrorCallback(new Camera.ErrorCallback() {
                    @Override
                    public void onError(int error, Camera camera) {

                    }
                });
                camera.setPreviewDisplay(surfaceHolder); // assign surface holder ke dalam camera
                camera.startPreview(); // start preview adalah camera windows
                isOpened = true;
            } catch (IOException e) {
                e.printStackTrace();
                isOpened = false;
                // A camera whose preview could not be set up is freed at once, so it is never left
                // open but unusable.
                releaseCamera();
            }
        }
        return isOpened;
    }


    /**
     * Holds the same lock as flash and flashOff, so the blink thread cannot use the camera while
     * it is being stopped and freed.
     */
    private synchronized void releaseCamera() {
        try {
            if (camera != null) {
                // Callbacks are cleared before stopping and releasing, so none fires on a released
                // camera.
                camera.setPreviewCallback(null);
                camera.setErrorCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // camera is nulled even when release throws, so later calls treat the camera as gone
            // and openCamera starts fresh.
            camera = null;
        }
    }

    /**
     * Toggles between torch and off. flashmode tracks the last state set here, so it must stay in
     * step with flashOff. The blink thread calls it, so it holds the same lock as releaseCamera.
     */
    public synchronized void flash() {
        if (camera != null) {
            Camera.Parameters param = this.camera.getParameters();
            param.setFlashMode(!flashmode ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            this.camera.setParameters(param);
            flashmode = !flashmode;
        }

    }

    /**
     * With no camera open, this does nothing and flashmode keeps its value.
     */
    public synchronized void flashOff() {
        if (camera != null) {
            if (camera.getParameters() != null) {
                Camera.Parameters param = camera.getParameters();
                param.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(param);
                // Resetting flashmode makes the next flash call turn the torch on rather than off.
                flashmode = false;
            }
        }
    }

    /**
     * One cycle waits half the delay, toggles, waits the other half, then starts a fresh thread
     * stored in t, unless stopBlinking has cleared t meanwhile. With delay 1000 the torch changes
     * state every 1000 ms. An interrupt during a sleep turns the flash off and ends the chain.
     */
    public synchronized void startBlinking() {
        // Each cycle runs on a new thread. The old one ends after starting its successor, so only
        // one thread at a time holds t.
        t = new Thread() {
            public void run() {
                try {
                    sleep(delay / 2);
                    flash(); // toggle flash
                    sleep(delay / 2);
                    // The check and the restart happen under the activity lock, so stopBlinking
                    // cannot clear t between them.
                    synchronized (ActivityMain.this) {
                        if (t == this) startBlinking();
                    }
                } catch (InterruptedException e) {
                    flashOff();
                    e.printStackTrace();
                }
            }
        };
        t.start();
    }

    /**
     * Clearing t under the lock ends the chain even for a thread past its second sleep, which then
     * sees t != this. The interrupt ends a thread that is still sleeping. With no chain running,
     * this only turns the torch off.
     */
    public synchronized void stopBlinking() {
        if (t != null) {
            t.interrupt();
            t = null;
        }
        flashOff();
    }

    /**
     * Not synchronized. A running chain reads delay at each sleep, so a new value applies from the
     * next half period.
     */
    public void setDelay(long delay) {
        this.delay = delay;
    }

    @OnClick(R.id.b_left)
    void b_leftClicked() {
        // Moving a page fires onPageSelected, which runs updateView. The bound check makes a tap
        // on the first page do nothing.
        int idx = viewPager.getCurrentItem() - 1;
        if (idx >= 0) {
            viewPager.setCurrentItem(idx, true);
        }
    }

    @OnClick(R.id.b_right)
    void b_rightClicked() {
        // getCount is the page count of the current category, so the last valid index is
        // getCount() - 1.
        int idx = viewPager.getCurrentItem() + 1;
        if (idx < adapterMain.getCount()) {
            viewPager.setCurrentItem(idx, true);
        }
    }


    /**
     * Builds a four-step guided tour (image, next arrow, category tab, settings button) with a 500
     * ms pause between steps. The class simple name is the sequence id passed to the library.
     */
    private void buildShowcase(){
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500); // half second between each showcase view

        config.setMaskColor(Color.parseColor("#aa000000")); // custom color hex
        config.setDismissTextColor(getResources().getColor(R.color.truck));
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, ActivityMain.class.getSimpleName());

        sequence.setConfig(config);

        sequence.addSequenceItem(v_bantu,
                "Tap the Image to play sound", "Next ->");
        sequence.addSequenceItem(b_right,
                "Navigate to change the Sound", "Next ->");
        // TabLayout holds its tab views in a LinearLayout strip as its first child. Child 1 of
        // that strip is the second tab's view, so the tour needs at least two tabs.
        sequence.addSequenceItem(((LinearLayout)tabCategory.getChildAt(0)).getChildAt(1),
                "You can change the sound category", "Next ->");
        sequence.addSequenceItem(imv_button_settings,
                "Click settings button to go to Settings Screen", "Got It!");

        sequence.start();
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the context lets the Calligraphy library apply its custom fonts to every view
        // inflated in this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
