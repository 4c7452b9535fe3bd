/*
 * Binds the views of a TrackingFlavorActivity layout to the activity's fields with ButterKnife's
 * lookup helpers, and routes clicks on the done button to the activity's btn_done method. The
 * constructor does every lookup at once and fails if a required id is missing or has the wrong
 * type. unbind later clears those fields and detaches the listener, and it may run only once per
 * binding.
 */
package com.vn.quanonex.mapviet.tracking;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vn.quanonex.mapviet.R;

public final class TrackingFlavorActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards; the null is how a second unbind is detected and
   * rejected.
   */
  private TrackingFlavorActivity target;

  /**
   * Kept so unbind can still detach the click listener after the activity's own btn_done field has
   * been cleared.
   */
  private View btnDoneView;

  @UiThread
  public TrackingFlavorActivity_ViewBinding(TrackingFlavorActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrackingFlavorActivity_ViewBinding(final TrackingFlavorActivity target, View source) {
    this.target = target;

    View view;
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lnl_actived = Utils.findRequiredViewAsType(source, R.id.lnl_actived, "field 'lnl_actived'", ViewGroup.class);
    target.lnl_not_yet_actived = Utils.findRequiredViewAsType(source, R.id.lnl_not_yet_actived, "field 'lnl_not_yet_actived'", ViewGroup.class);
    target.edt_active_code = Utils.findRequiredViewAsType(source, R.id.edt_active_code, "field 'edt_active_code'", EditText.class);
    // Fetched first as a plain View so the same instance serves both the typed field and the
    // listener registration.
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'btn_done' and method 'btn_done'");
    target.btn_done = Utils.castView(view, R.id.btn_done, "field 'btn_done'", Button.class);
    btnDoneView = view;
    // The debouncing listener ignores repeat clicks that arrive before it re-enables itself, so a
    // quick double tap calls btn_done once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btn_done();
      }
    });
  }

  @Override
  public void unbind() {
    TrackingFlavorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_version = null;
    target.toolbar = null;
    target.lnl_actived = null;
    target.lnl_not_yet_actived = null;
    target.edt_active_code = null;
    target.btn_done = null;

    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
  }
}
