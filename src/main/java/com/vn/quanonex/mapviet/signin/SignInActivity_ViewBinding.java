/*
 * Binds the sign-in screen to a SignInActivity with ButterKnife. That screen has a splash area, a
 * network state bar, a location prompt, a login form and navigation buttons. Eight clickable views
 * call the matching activity methods. Five of them are also stored in activity fields, and three
 * are click targets only. unbind clears every field and listener, and only one unbind call is
 * allowed.
 */
package com.vn.quanonex.mapviet.signin;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vn.quanonex.mapviet.R;

public final class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  /**
   * This class holds its own reference to each of the eight clickable views. unbind needs them
   * even for views the activity never stores, such as the sign-up, back and login buttons.
   */
  private View splashClickView;
  private View netStateClickView;
  private View enableLocationClickView;
  private View showHidePassClickView;
  private View btnEnableLocationClickView;
  private View btnSignUpClickView;
  private View btnBackClickView;
  private View btnLoginClickView;

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInActivity_ViewBinding(final SignInActivity target, View source) {
    this.target = target;

    View view;
    // splash_view is assigned the looked-up view with no cast, so the field receives the plain
    // View. The same instance then serves as the click target.
    view = Utils.findRequiredView(source, R.id.splash_view, "field 'splash_view' and method 'splash_view'");
    target.splash_view = view;
    splashClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.splash_view();
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_net_work_State, "field 'lnl_net_work_State' and method 'lnl_net_work_State'");
    // The view is looked up once and reused. castView checks that it is a ViewGroup before it goes
    // into the field, and the uncast reference is kept for the listener, so the field and the
    // click source are the same object.
    target.lnl_net_work_State = Utils.castView(view, R.id.lnl_net_work_State, "field 'lnl_net_work_State'", ViewGroup.class);
    netStateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lnl_net_work_State();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlt_enable_location, "field 'rlt_enable_location' and method 'rlt_enable_location'");
    target.rlt_enable_location = Utils.castView(view, R.id.rlt_enable_location, "field 'rlt_enable_location'", ViewGroup.class);
    enableLocationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rlt_enable_location();
      }
    });
    // The login container and the two text fields are bound without listeners, so unbind only
    // nulls them.
    target.rlt_login = Utils.findRequiredViewAsType(source, R.id.rlt_login, "field 'rlt_login'", ViewGroup.class);
    target.edt_username = Utils.findRequiredViewAsType(source, R.id.edt_username, "field 'edt_username'", EditText.class);
    target.edt_password = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edt_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.show_hide_pass, "field 'show_hide_pass' and method 'show_hide_pass'");
    target.show_hide_pass = Utils.castView(view, R.id.show_hide_pass, "field 'show_hide_pass'", ImageButton.class);
    showHidePassClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show_hide_pass();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_enable_location, "field 'btn_enable_location' and method 'btn_enable_location'");
    target.btn_enable_location = Utils.castView(view, R.id.btn_enable_location, "field 'btn_enable_location'", Button.class);
    btnEnableLocationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_enable_location();
      }
    });
    // From here on the buttons are click targets only. A layout lacking any of these ids still
    // makes construction throw.
    view = Utils.findRequiredView(source, R.id.btn_sign_up, "method 'btn_sign_up'");
    btnSignUpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_sign_up();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'btn_back'");
    btnBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'btn_login'");
    btnLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_login();
      }
    });
  }

  @Override
  public void unbind() {
    SignInActivity target = this.target;
    // target is nulled right after the check, so a second unbind call throws instead of detaching
    // the listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the eight views assigned to activity fields in the constructor are nulled here.
    target.splash_view = null;
    target.lnl_net_work_State = null;
    target.rlt_enable_location = null;
    target.rlt_login = null;
    target.edt_username = null;
    target.edt_password = null;
    target.show_hide_pass = null;
    target.btn_enable_location = null;

    // Listeners are removed from all eight click views, including the three with no activity
    // field, because each one captures the activity.
    splashClickView.setOnClickListener(null);
    splashClickView = null;
    netStateClickView.setOnClickListener(null);
    netStateClickView = null;
    enableLocationClickView.setOnClickListener(null);
    enableLocationClickView = null;
    showHidePassClickView.setOnClickListener(null);
    showHidePassClickView = null;
    btnEnableLocationClickView.setOnClickListener(null);
    btnEnableLocationClickView = null;
    btnSignUpClickView.setOnClickListener(null);
    btnSignUpClickView = null;
    btnBackClickView.setOnClickListener(null);
    btnBackClickView = null;
    btnLoginClickView.setOnClickListener(null);
    btnLoginClickView = null;
  }
}
