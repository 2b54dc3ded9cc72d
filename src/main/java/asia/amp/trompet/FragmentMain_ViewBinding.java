/*
 * Binds one page's play image, title and background layout into FragmentMain's fields. unbind
 * clears them and throws if it is called twice.
 */
package asia.amp.trompet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Connects FragmentMain fields to the views of the page layout it inflates.
 */
public class FragmentMain_ViewBinding implements Unbinder {
  private FragmentMain target;

  /**
   * There is no window-based constructor here: the caller passes the page's root view, and lookups
   * stay inside it. Pages that share the same ids therefore never pick up each other's views.
   */
  @UiThread
  public FragmentMain_ViewBinding(FragmentMain target, View source) {
    this.target = target;

    target.ibPlay = Utils.findRequiredViewAsType(source, R.id.ib_play, "field 'ibPlay'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMain target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibPlay = null;
    target.tvTitle = null;
    target.relativeLayout = null;
  }
}
