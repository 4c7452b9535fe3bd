/*
 * Binds the sign-up form to a SignUpActivity with ButterKnife. The form has four text inputs, two
 * password visibility toggles and buttons to create an account, recover a password, log in or go
 * back. Three of the six clickable views are also stored on the activity. unbind nulls those
 * fields and removes all six listeners, and may be called only once.
 */
package com.vn.quanonex.mapviet.signin.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vn.quanonex.mapviet.R;

public final class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  /**
   * These references exist so unbind can detach listeners. The create, login and back buttons are
   * held nowhere else.
   */
  private View showHidePassClickView;
  private View showRePassClickView;
  private View forgotPasswordClickView;
  private View createClickView;
  private View loginClickView;
  private View backClickView;

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    // The decor view root means the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    target.edt_username = Utils.findRequiredViewAsType(source, R.id.edt_username, "field 'edt_username'", EditText.class);
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    target.edt_password = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edt_password'", EditText.class);
    target.edt_re_password = Utils.findRequiredViewAsType(source, R.id.edt_re_password, "field 'edt_re_password'", EditText.class);
    // The field is named show_hide_pass but clicks go to showHidePassword, as the description
    // string records.
    view = Utils.findRequiredView(source, R.id.show_hide_pass, "field 'show_hide_pass' and method 'showHidePassword'");
    target.show_hide_pass = Utils.castView(view, R.id.show_hide_pass, "field 'show_hide_pass'", ImageButton.class);
    showHidePassClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHidePassword();
      }
    });
    // The second toggle calls show_re_hide_pass. That method name matches its field, unlike the
    // first toggle's handler.
    view = Utils.findRequiredView(source, R.id.show_re_hide_pass, "field 'show_re_hide_pass' and method 'show_re_hide_pass'");
    target.show_re_hide_pass = Utils.castView(view, R.id.show_re_hide_pass, "field 'show_re_hide_pass'", ImageButton.class);
    showRePassClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show_re_hide_pass();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forgot_password, "field 'btn_forgot_password' and method 'btn_forgot_password'");
    target.btn_forgot_password = Utils.castView(view, R.id.btn_forgot_password, "field 'btn_forgot_password'", Button.class);
    forgotPasswordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_forgot_password();
      }
    });
    // The last three buttons are click targets only, and the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.btn_create, "method 'btn_create'");
    createClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_create();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'btn_login'");
    loginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_login();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'btn_back'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_back();
      }
    });
  }

  @Override
  public void unbind() {
    SignUpActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_username = null;
    target.edt_phone = null;
    target.edt_password = null;
    target.edt_re_password = null;
    target.show_hide_pass = null;
    target.show_re_hide_pass = null;
    target.btn_forgot_password = null;

    // Each anonymous listener captures the activity. Clearing all six breaks those references
    // before the view fields are dropped.
    showHidePassClickView.setOnClickListener(null);
    showHidePassClickView = null;
    showRePassClickView.setOnClickListener(null);
    showRePassClickView = null;
    forgotPasswordClickView.setOnClickListener(null);
    forgotPasswordClickView = null;
    createClickView.setOnClickListener(null);
    createClickView = null;
    loginClickView.setOnClickListener(null);
    loginClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
