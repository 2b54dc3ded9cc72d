/*
 * Shows the app's version name, read from the package manager for this app's own package, in a
 * text view. If that lookup fails, the version line is hidden rather than left empty. Back always
 * finishes the screen.
 */
package asia.amp.trompet;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class ActivityAbout extends Activity{

    private TextView versionTxv;
    private final String TAG = ActivityAbout.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        versionTxv=findViewById(R.id.versionTxv);
        try {
            // Flags 0 asks for no optional package details, because only versionName is used.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionTxv.setText("Version : "+pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionTxv.setVisibility(View.GONE);
        }


    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

}
