/*
 * Binds the navigation screen's views and zoom and location buttons to a NavigationMapActivity
 * using ButterKnife. The constructor resolves six views into fields on the activity and wires
 * three buttons to the activity's click methods. unbind reverses this and may be called only once.
 * Views must be bound before the activity reads those fields, and unbind should run before the
 * activity's views are discarded.
 */
package com.vn.quanonex.mapviet.navigation.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mapbox.mapboxsdk.maps.MapView;
import com.vn.quanonex.mapviet.R;
import com.vn.quanonex.mapviet.custom_view.ActionsInMapView;
import com.vn.quanonex.mapviet.custom_view.EstimateRouteView;
import com.vn.quanonex.mapviet.custom_view.GuildeRouteAddressView;

public final class NavigationMapActivity_ViewBinding implements Unbinder {
  private NavigationMapActivity target;

  /**
   * The three buttons are not stored on the activity, so these fields are the only reference
   * unbind has for removing their listeners.
   */
  private View btnZoomOutView;
  private View btnZoomInView;
  private View btnMyLocationView;

  @UiThread
  public NavigationMapActivity_ViewBinding(NavigationMapActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window. setContentView must already have run, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NavigationMapActivity_ViewBinding(final NavigationMapActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout or has the wrong type, this throws rather than
    // returning null. The quoted description names the field in the error message.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", ViewGroup.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.tv_curr_route_street = Utils.findRequiredViewAsType(source, R.id.tv_curr_route_street, "field 'tv_curr_route_street'", TextView.class);
    target.actions_in_map_view = Utils.findRequiredViewAsType(source, R.id.actions_in_map_view, "field 'actions_in_map_view'", ActionsInMapView.class);
    target.guidle_route_direction_view = Utils.findRequiredViewAsType(source, R.id.guidle_route_direction_view, "field 'guidle_route_direction_view'", GuildeRouteAddressView.class);
    target.estimate_route_view = Utils.findRequiredViewAsType(source, R.id.estimate_route_view, "field 'estimate_route_view'", EstimateRouteView.class);
    view = Utils.findRequiredView(source, R.id.btn_zoom_out, "method 'btn_zoom_out'");
    btnZoomOutView = view;
    // The debouncing listener drops a repeat click that arrives before the earlier one is handled.
    // The anonymous class captures the final target, so it holds the activity until it is removed
    // in unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_zoom_out();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zoom_in, "method 'btn_zoom_in'");
    btnZoomInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_zoom_in();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_my_location, "method 'btn_my_location'");
    btnMyLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_my_location();
      }
    });
  }

  @Override
  public void unbind() {
    NavigationMapActivity target = this.target;
    // Nulling target right after this check makes any second unbind call throw here instead of
    // running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.mapView = null;
    target.tv_curr_route_street = null;
    target.actions_in_map_view = null;
    target.guidle_route_direction_view = null;
    target.estimate_route_view = null;

    // Removing each listener releases the captured activity reference before the click view field
    // is cleared.
    btnZoomOutView.setOnClickListener(null);
    btnZoomOutView = null;
    btnZoomInView.setOnClickListener(null);
    btnZoomInView = null;
    btnMyLocationView.setOnClickListener(null);
    btnMyLocationView = null;
  }
}
