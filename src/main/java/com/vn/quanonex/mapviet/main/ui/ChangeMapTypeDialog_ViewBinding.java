/*
 * Wires a ChangeMapTypeDialog to its layout: it assigns the dialog's container and three selection
 * views, and makes four views call the dialog's matching methods when clicked. unbind clears all
 * of these, and can run only once per binding.
 */
package com.vn.quanonex.mapviet.main.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vn.quanonex.mapviet.R;

public final class ChangeMapTypeDialog_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind uses this to refuse a second call.
   */
  private ChangeMapTypeDialog target;

  private View btnCloseView;

  private View lnlVeTinhView;

  private View lnlDefaultView;

  private View lnlDiaHinhView;

  @UiThread
  public ChangeMapTypeDialog_ViewBinding(ChangeMapTypeDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, with the quoted description, if the id is missing from source.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    target.iv_select_default = Utils.findRequiredView(source, R.id.iv_select_default, "field 'iv_select_default'");
    target.iv_select_vetinh = Utils.findRequiredView(source, R.id.iv_select_vetinh, "field 'iv_select_vetinh'");
    target.iv_select_dia_hinh = Utils.findRequiredView(source, R.id.iv_select_dia_hinh, "field 'iv_select_dia_hinh'");
    // The four clickable views are kept only so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'btn_close'");
    btnCloseView = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled, so a double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_close();
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_ve_tinh, "method 'lnl_ve_tinh'");
    lnlVeTinhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lnl_ve_tinh();
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_default, "method 'lnl_default'");
    lnlDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lnl_default();
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_dia_hinh, "method 'lnl_dia_hinh'");
    lnlDiaHinhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lnl_dia_hinh();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeMapTypeDialog target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.iv_select_default = null;
    target.iv_select_vetinh = null;
    target.iv_select_dia_hinh = null;

    // Removing the listeners drops their references to the dialog.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    lnlVeTinhView.setOnClickListener(null);
    lnlVeTinhView = null;
    lnlDefaultView.setOnClickListener(null);
    lnlDefaultView = null;
    lnlDiaHinhView.setOnClickListener(null);
    lnlDiaHinhView = null;
  }
}
