/*
 * Finds the splash screen's two image views by id and stores them in ActivitySplash's fields.
 * unbind nulls them and may be called only once.
 */
package asia.amp.trompet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Connects ActivitySplash fields to the views in its layout.
 */
public class ActivitySplash_ViewBinding implements Unbinder {
  private ActivitySplash target;

  @UiThread
  public ActivitySplash_ViewBinding(ActivitySplash target) {
    // The decor view is the search root, so this must run after the content view is set, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySplash_ViewBinding(ActivitySplash target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.imv_splash1, "field 'image'", ImageView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.imv_splash2, "field 'logo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitySplash target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.logo = null;
  }
}
