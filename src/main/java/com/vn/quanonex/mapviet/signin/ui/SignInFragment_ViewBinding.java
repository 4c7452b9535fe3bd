/*
 * Binds the sign-in form's username and password fields and its password visibility and login
 * buttons to a SignInFragment with ButterKnife. Clicks go to the fragment's show_hide_pass and
 * btn_login methods. unbind clears the three stored views and both listeners, and throws if called
 * twice.
 */
package com.vn.quanonex.mapviet.signin.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vn.quanonex.mapviet.R;

public final class SignInFragment_ViewBinding implements Unbinder {
  private SignInFragment target;

  private View showHidePassClickView;
  private View loginClickView;

  /**
   * There is no one-argument form here, so the caller must pass the root of the fragment's
   * inflated layout as source. Binding therefore has to happen after that layout exists.
   */
  @UiThread
  public SignInFragment_ViewBinding(final SignInFragment target, View source) {
    this.target = target;

    View view;
    target.edt_username = Utils.findRequiredViewAsType(source, R.id.edt_username, "field 'edt_username'", EditText.class);
    target.edt_password = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edt_password'", EditText.class);
    // One lookup supplies both the typed ImageButton field and the click source. castView throws
    // if the view is not an ImageButton.
    view = Utils.findRequiredView(source, R.id.show_hide_pass, "field 'show_hide_pass' and method 'show_hide_pass'");
    target.show_hide_pass = Utils.castView(view, R.id.show_hide_pass, "field 'show_hide_pass'", ImageButton.class);
    showHidePassClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show_hide_pass();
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
  }

  @Override
  public void unbind() {
    SignInFragment target = this.target;
    // The first unbind nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_username = null;
    target.edt_password = null;
    target.show_hide_pass = null;

    // Detaching listeners drops their captured fragment reference. The login button is reachable
    // only through loginClickView, because the fragment has no field for it.
    showHidePassClickView.setOnClickListener(null);
    showHidePassClickView = null;
    loginClickView.setOnClickListener(null);
    loginClickView = null;
  }
}
