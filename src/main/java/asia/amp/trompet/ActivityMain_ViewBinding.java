/*
 * Looks up the main screen's views by id inside a source view, stores them in ActivityMain's
 * fields, and wires three of them to click methods through debouncing listeners. The one-argument
 * constructor searches the window's decor view, so it must run after the activity's layout is set.
 * unbind reverses all of this once: it clears the target's fields and detaches the listeners. A
 * second call throws, because target is already null by then.
 */
package asia.amp.trompet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

/**
 * Connects ActivityMain fields and click methods to the views in its layout. The listener views
 * are kept in fields so unbind can detach them.
 */
public class ActivityMain_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and the null check there relies on that to reject a second call.
   */
  private ActivityMain target;

  /**
   * Kept, like the two fields below, only so unbind can remove the listener set on that view.
   */
  private View viewLeft;

  private View viewRight;

  private View viewSettings;

  @UiThread
  public ActivityMain_ViewBinding(ActivityMain target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMain_ViewBinding(final ActivityMain target, View source) {
    this.target = target;

    View view;
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    target.tabCategory = Utils.findRequiredViewAsType(source, R.id.tab_category, "field 'tabCategory'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    // One lookup serves both the field and the click method, so its failure message names both.
    // The cast that follows reports only the field if the view is not an ImageButton.
    view = Utils.findRequiredView(source, R.id.b_left, "field 'b_left' and method 'b_leftClicked'");
    target.b_left = Utils.castView(view, R.id.b_left, "field 'b_left'", ImageButton.class);
    viewLeft = view;
    // The debouncing listener drops clicks that arrive before the main thread next runs. Tests
    // therefore let the looper idle between clicks, as AppTestBase.click does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.b_leftClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_right, "field 'b_right' and method 'b_rightClicked'");
    target.b_right = Utils.castView(view, R.id.b_right, "field 'b_right'", ImageButton.class);
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.b_rightClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // v_bantu is bound as a plain View, so any view type with this id is accepted.
    target.v_bantu = Utils.findRequiredView(source, R.id.v_bantu, "field 'v_bantu'");
    view = Utils.findRequiredView(source, R.id.imv_button_settings, "field 'imv_button_settings' and method 'settings'");
    target.imv_button_settings = Utils.castView(view, R.id.imv_button_settings, "field 'imv_button_settings'", ImageButton.class);
    viewSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settings();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMain target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields read null, so code running after unbind must not touch
    // them.
    target.surfaceView = null;
    target.tabCategory = null;
    target.viewPager = null;
    target.adView = null;
    target.b_left = null;
    target.b_right = null;
    target.tvTitle = null;
    target.v_bantu = null;
    target.imv_button_settings = null;

    // Each anonymous listener holds the final target, so detaching them removes the views' path
    // back to the activity.
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewSettings.setOnClickListener(null);
    viewSettings = null;
  }
}
