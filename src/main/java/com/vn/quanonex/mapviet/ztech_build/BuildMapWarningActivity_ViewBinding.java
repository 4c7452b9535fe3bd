package com.vn.quanonex.mapviet.ztech_build;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vn.quanonex.mapviet.R;

/**
 * Binds the build-map screen's controls; each click calls the activity's handler of the same purpose.
 */
public final class BuildMapWarningActivity_ViewBinding implements Unbinder {
  private BuildMapWarningActivity target;

  private View btnBackView;
  private View btnZoomOutView;
  private View btnZoomInView;
  private View tvChangeAccountView;
  private View btnMyLocationView;
  private View btnThemCanhBaoView;
  private View tvCancelView;
  private View lnlLimitSpeedView;
  private View tvSaveView;
  private View btnCloseGuidleView;

  @UiThread
  public BuildMapWarningActivity_ViewBinding(BuildMapWarningActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuildMapWarningActivity_ViewBinding(final BuildMapWarningActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_my_location, "field 'btn_my_location' and method 'btn_my_location'");
    target.btn_my_location = Utils.castView(view, R.id.btn_my_location, "field 'btn_my_location'", FloatingActionButton.class);
    btnMyLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_my_location();
      }
    });
    target.tv_vesion = Utils.findRequiredViewAsType(source, R.id.tv_vesion, "field 'tv_vesion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_zoom_in, "field 'btn_zoom_in' and method 'btn_zoom_in'");
    target.btn_zoom_in = Utils.castView(view, R.id.btn_zoom_in, "field 'btn_zoom_in'", TextView.class);
    btnZoomInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_zoom_in();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zoom_out, "field 'btn_zoom_out' and method 'btn_zoom_out'");
    target.btn_zoom_out = Utils.castView(view, R.id.btn_zoom_out, "field 'btn_zoom_out'", TextView.class);
    btnZoomOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_zoom_out();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'btn_back'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", ImageButton.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_back();
      }
    });
    target.tv_speed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tv_speed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_them_canh_bao, "field 'btn_them_canh_bao' and method 'btn_them_canh_bao'");
    target.btn_them_canh_bao = Utils.castView(view, R.id.btn_them_canh_bao, "field 'btn_them_canh_bao'", Button.class);
    btnThemCanhBaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_them_canh_bao();
      }
    });
    target.lnl_user_guilde = Utils.findRequiredViewAsType(source, R.id.lnl_user_guilde, "field 'lnl_user_guilde'", ViewGroup.class);
    target.lnl_botom_action = Utils.findRequiredViewAsType(source, R.id.lnl_botom_action, "field 'lnl_botom_action'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.lnl_limit_speed, "field 'lnl_limit_speed' and method 'lnl_limit_speed'");
    target.lnl_limit_speed = Utils.castView(view, R.id.lnl_limit_speed, "field 'lnl_limit_speed'", ViewGroup.class);
    lnlLimitSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lnl_limit_speed();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_account, "method 'btn_history'");
    tvChangeAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_history();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'btn_cancel'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'btn_save'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_save();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close_guidle, "method 'btn_close_guidle'");
    btnCloseGuidleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_close_guidle();
      }
    });
  }

  @Override
  public void unbind() {
    BuildMapWarningActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_my_location = null;
    target.tv_vesion = null;
    target.btn_zoom_in = null;
    target.btn_zoom_out = null;
    target.btn_back = null;
    target.tv_speed = null;
    target.btn_them_canh_bao = null;
    target.lnl_user_guilde = null;
    target.lnl_botom_action = null;
    target.lnl_limit_speed = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnZoomOutView.setOnClickListener(null);
    btnZoomOutView = null;
    btnZoomInView.setOnClickListener(null);
    btnZoomInView = null;
    tvChangeAccountView.setOnClickListener(null);
    tvChangeAccountView = null;
    btnMyLocationView.setOnClickListener(null);
    btnMyLocationView = null;
    btnThemCanhBaoView.setOnClickListener(null);
    btnThemCanhBaoView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    lnlLimitSpeedView.setOnClickListener(null);
    lnlLimitSpeedView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    btnCloseGuidleView.setOnClickListener(null);
    btnCloseGuidleView = null;
  }
}
