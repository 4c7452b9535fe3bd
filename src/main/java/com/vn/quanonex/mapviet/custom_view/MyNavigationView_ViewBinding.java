/*
 * Connects a MyNavigationView to its children: it looks up the email label and four menu items
 * under a source view and routes each item's clicks through a debouncing listener to
 * onClickMenuItem. The item views are kept so unbind can detach their listeners and drop
 * references. Binding needs the layout already inflated, and unbind may run only once.
 */
package com.vn.quanonex.mapviet.custom_view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vn.quanonex.mapviet.R;

public class MyNavigationView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private MyNavigationView target;

  /**
   * Each menu view is kept only so unbind can remove its click listener.
   */
  private View navGuidleOnClick;

  private View navSettingOnClick;

  private View navAboutMeOnClick;

  private View navLogoutOnClick;

  @UiThread
  public MyNavigationView_ViewBinding(MyNavigationView target) {
    // Uses the view itself as the root for the id lookups.
    this(target, target);
  }

  @UiThread
  public MyNavigationView_ViewBinding(final MyNavigationView target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or has the wrong type; the description string names the field in
    // that error.
    target.tv_email_user = Utils.findRequiredViewAsType(source, R.id.tv_email_user, "field 'tv_email_user'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nav_guidle, "method 'onClickMenuItem'");
    navGuidleOnClick = view;
    // The debouncing listener filters rapid repeated clicks before they reach onClickMenuItem.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMenuItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_setting, "method 'onClickMenuItem'");
    navSettingOnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMenuItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_about_me, "method 'onClickMenuItem'");
    navAboutMeOnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMenuItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_logout, "method 'onClickMenuItem'");
    navLogoutOnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMenuItem(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyNavigationView target = this.target;
    // A second unbind fails fast because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_email_user = null;

    // Removing listeners stops the menu views from keeping the target reachable after unbind.
    navGuidleOnClick.setOnClickListener(null);
    navGuidleOnClick = null;
    navSettingOnClick.setOnClickListener(null);
    navSettingOnClick = null;
    navAboutMeOnClick.setOnClickListener(null);
    navAboutMeOnClick = null;
    navLogoutOnClick.setOnClickListener(null);
    navLogoutOnClick = null;
  }
}
