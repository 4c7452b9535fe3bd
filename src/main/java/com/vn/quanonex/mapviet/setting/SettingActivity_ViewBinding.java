/*
 * Binds the settings screen's version and toggle labels and its toolbar to a SettingActivity with
 * ButterKnife. It also routes clicks on the dark mode and voice cards to the activity's methods.
 * Construction performs every lookup at once and fails if any id is missing. unbind clears the
 * fields and listeners and throws if called a second time.
 */
package com.vn.quanonex.mapviet.setting;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vn.quanonex.mapviet.R;

public final class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * The cards are only click targets and are never stored on the activity, so unbind relies on
   * these references to detach their listeners.
   */
  private View cvUseDarkModeView;
  private View cvEnableVoiceView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches from the decor view, which requires the activity's content view to be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.tv_use_dark_mode = Utils.findRequiredViewAsType(source, R.id.tv_use_dark_mode, "field 'tv_use_dark_mode'", TextView.class);
    target.tv_enable_voice_navigate = Utils.findRequiredViewAsType(source, R.id.tv_enable_voice_navigate, "field 'tv_enable_voice_navigate'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The description mentions only the method because this view is bound for clicks alone and no
    // activity field receives it.
    view = Utils.findRequiredView(source, R.id.cv_use_dark_mode, "method 'cv_use_dark_mode'");
    cvUseDarkModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cv_use_dark_mode();
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_enable_voice, "method 'cv_enable_voice'");
    cvEnableVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cv_enable_voice();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A repeated unbind fails here because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_version = null;
    target.tv_use_dark_mode = null;
    target.tv_enable_voice_navigate = null;
    target.toolbar = null;

    // Each listener's anonymous class captures the activity, so removing it stops the card views
    // from keeping the activity reachable.
    cvUseDarkModeView.setOnClickListener(null);
    cvUseDarkModeView = null;
    cvEnableVoiceView.setOnClickListener(null);
    cvEnableVoiceView = null;
  }
}
