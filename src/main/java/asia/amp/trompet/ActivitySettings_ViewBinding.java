/*
 * Connects ActivitySettings' annotated fields and handlers to the views of its layout. The
 * constructor finds each view by id, casts it into the activity's field, and hooks its listener to
 * the matching handler. It keeps every view that has a listener in a field of its own. unbind
 * reverses all of this once, clearing the activity's fields and detaching each listener, so the
 * views no longer reference the activity.
 */
package asia.amp.trompet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActivitySettings_ViewBinding implements Unbinder {
  private ActivitySettings target;

  private View viewFlash;

  private View viewBluetooth;

  private View viewInterval;

  private View viewFeedback;

  private View viewBack;

  private View viewAboutUs;

  private View viewTouch;

  @UiThread
  public ActivitySettings_ViewBinding(ActivitySettings target) {
    // Searches the whole window starting from its decor view, so any id in the content layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySettings_ViewBinding(final ActivitySettings target, View source) {
    this.target = target;

    View view;
    // The description text names the field and method. It goes into the exception raised when the
    // id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.sw_flash, "field 'switchFLashlight' and method 'flash'");
    target.switchFLashlight = Utils.castView(view, R.id.sw_flash, "field 'switchFLashlight'", Switch.class);
    // Kept so that unbind can remove this listener later.
    viewFlash = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.flash(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_bluetooth, "field 'switchSpeaker' and method 'bluetooth'");
    target.switchSpeaker = Utils.castView(view, R.id.sw_bluetooth, "field 'switchSpeaker'", Switch.class);
    viewBluetooth = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.bluetooth(p1);
      }
    });
    // Views with no handler are found and cast in one step and are not kept here, since there is
    // no listener to remove.
    target.txvInterval = Utils.findRequiredViewAsType(source, R.id.txv_interval, "field 'txvInterval'", TextView.class);
    target.txvTouch = Utils.findRequiredViewAsType(source, R.id.txv_touch, "field 'txvTouch'", TextView.class);
    target.txvFlashLightTitle = Utils.findRequiredViewAsType(source, R.id.txv_flashlight_title, "field 'txvFlashLightTitle'", TextView.class);
    target.layoutFlashLight = Utils.findRequiredViewAsType(source, R.id.layout_flashlight, "field 'layoutFlashLight'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_interval, "field 'layoutInterval' and method 'interval'");
    target.layoutInterval = Utils.castView(view, R.id.layout_interval, "field 'layoutInterval'", LinearLayout.class);
    viewInterval = view;
    // The debouncing listener drops further clicks until a reset posted to the main thread has
    // run, so a quick double tap opens only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.interval();
      }
    });
    // Rows bound only for a handler have no activity field. Only the view is kept, for unbind.
    view = Utils.findRequiredView(source, R.id.layout_feedback, "method 'feedback'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_back, "method 'b_backClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.b_backClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_aboutus, "method 'aboutUs'");
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aboutUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_touch, "method 'touchMode'");
    viewTouch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.touchMode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitySettings target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views.
    target.switchFLashlight = null;
    target.switchSpeaker = null;
    target.txvInterval = null;
    target.txvTouch = null;
    target.txvFlashLightTitle = null;
    target.layoutFlashLight = null;
    target.layoutInterval = null;

    ((CompoundButton) viewFlash).setOnCheckedChangeListener(null);
    viewFlash = null;
    ((CompoundButton) viewBluetooth).setOnCheckedChangeListener(null);
    viewBluetooth = null;
    viewInterval.setOnClickListener(null);
    viewInterval = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewTouch.setOnClickListener(null);
    viewTouch = null;
  }
}
