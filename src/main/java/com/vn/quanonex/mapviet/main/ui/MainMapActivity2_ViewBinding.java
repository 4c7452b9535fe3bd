/*
 * Connects a MainMapActivity2 instance to its inflated layout with ButterKnife. Each constructor
 * looks up every required view by resource id, casts it to the field's declared type and stores it
 * on the activity. It also routes clicks on nine views to the activity methods of the same names.
 * The lookups need the layout to already exist under the source view, because a missing id or a
 * wrong view class throws IllegalStateException during construction. unbind() reverses the work by
 * nulling the activity's view fields and detaching the listeners, and it may run only once per
 * binding object.
 */
package com.vn.quanonex.mapviet.main.ui;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mapbox.mapboxsdk.maps.MapView;
import com.vn.quanonex.mapviet.R;
import com.vn.quanonex.mapviet.custom_view.ActionsInMapView;
import com.vn.quanonex.mapviet.custom_view.EstimateRouteView;
import com.vn.quanonex.mapviet.custom_view.GuildeRouteAddressView;
import com.vn.quanonex.mapviet.custom_view.LimitVantocView;
import com.vn.quanonex.mapviet.custom_view.MyNavigationView;
import com.vn.quanonex.mapviet.custom_view.PlaceAddressView;
import com.vn.quanonex.mapviet.custom_view.RouteArrivalView;
import com.vn.quanonex.mapviet.custom_view.StartEndInputAddressView;

public final class MainMapActivity2_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind() sets this to null, and a null here is how a second unbind()
   * call is detected.
   */
  private MainMapActivity2 target;

  /**
   * These nine fields hold the views that received click listeners, kept only so unbind() can
   * detach them. The btn_zoom_out and btn_map_type views have no field on the activity, so
   * zoomOutView and mapTypeView are the only references to them.
   */
  private View zoomInView;
  private View searchToAddressView;
  private View myLocationView;
  private View deleteToAddressView;
  private View startEndInputAddressView;
  private View recenterView;
  private View routeArrivalView;
  private View zoomOutView;
  private View mapTypeView;

  /**
   * Uses the window's decor view as the lookup root, so it works only after setContentView has put
   * the layout under it. Called earlier, the first required lookup, mainLayout, throws
   * IllegalStateException.
   */
  @UiThread
  public MainMapActivity2_ViewBinding(MainMapActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. A missing id, or a view whose class does not match, throws
   * IllegalStateException with a message that includes the description string, such as "field
   * 'mapView'", so the failure names the activity member. Fields are assigned one by one, so a
   * throw midway leaves the earlier fields already set on the activity.
   */
  @UiThread
  public MainMapActivity2_ViewBinding(final MainMapActivity2 target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a click listener.
    View view;
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", ViewGroup.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.tv_curr_route_street = Utils.findRequiredViewAsType(source, R.id.tv_curr_route_street, "field 'tv_curr_route_street'", TextView.class);
    target.actions_in_map_view = Utils.findRequiredViewAsType(source, R.id.actions_in_map_view, "field 'actions_in_map_view'", ActionsInMapView.class);
    target.guidle_route_direction_view = Utils.findRequiredViewAsType(source, R.id.guidle_route_direction_view, "field 'guidle_route_direction_view'", GuildeRouteAddressView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mNavView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavView'", MyNavigationView.class);
    // A view that has both a field and a handler is found once as a plain View and then cast on
    // its own, so the stored field and the listener sit on the same instance. The description
    // names both uses, so an error message points at the field and at the method.
    view = Utils.findRequiredView(source, R.id.btn_zoom_in, "field 'btn_zoom_in' and method 'btn_zoom_in'");
    target.btn_zoom_in = Utils.castView(view, R.id.btn_zoom_in, "field 'btn_zoom_in'", TextView.class);
    zoomInView = view;
    // DebouncingOnClickListener drops further clicks posted in the same frame, and its debounce
    // state is shared by all such listeners, so a tap on another bound button in that frame is
    // also ignored. The anonymous listener captures the final target, which is why unbind()
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_zoom_in();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_to_address, "field 'tv_search_to_address' and method 'tv_search_to_address'");
    target.tv_search_to_address = Utils.castView(view, R.id.tv_search_to_address, "field 'tv_search_to_address'", TextView.class);
    searchToAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_search_to_address();
      }
    });
    target.estimate_route_view = Utils.findRequiredViewAsType(source, R.id.estimate_route_view, "field 'estimate_route_view'", EstimateRouteView.class);
    target.instrtucion_layout = Utils.findRequiredViewAsType(source, R.id.instrtucion_layout, "field 'instrtucion_layout'", ViewGroup.class);
    target.iv_direction_km = Utils.findRequiredViewAsType(source, R.id.iv_direction_km, "field 'iv_direction_km'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_my_location, "field 'btn_my_location' and method 'btn_my_location'");
    target.btn_my_location = Utils.castView(view, R.id.btn_my_location, "field 'btn_my_location'", FloatingActionButton.class);
    myLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_my_location();
      }
    });
    target.tv_direction_km = Utils.findRequiredViewAsType(source, R.id.tv_direction_km, "field 'tv_direction_km'", TextView.class);
    target.tv_instruction_address_to = Utils.findRequiredViewAsType(source, R.id.tv_instruction_address_to, "field 'tv_instruction_address_to'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_delete_to_address, "field 'btn_delete_to_address' and method 'btn_delete_to_address'");
    target.btn_delete_to_address = Utils.castView(view, R.id.btn_delete_to_address, "field 'btn_delete_to_address'", ImageButton.class);
    deleteToAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_delete_to_address();
      }
    });
    view = Utils.findRequiredView(source, R.id.start_end_input_address_view, "field 'start_end_input_address_view' and method 'start_end_input_address_view'");
    target.start_end_input_address_view = Utils.castView(view, R.id.start_end_input_address_view, "field 'start_end_input_address_view'", StartEndInputAddressView.class);
    startEndInputAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.start_end_input_address_view();
      }
    });
    target.detail_to_place_view = Utils.findRequiredViewAsType(source, R.id.detail_to_place_view, "field 'detail_to_place_view'", PlaceAddressView.class);
    view = Utils.findRequiredView(source, R.id.recenterBtn, "field 'recenterBtn' and method 'recenterBtn'");
    target.recenterBtn = Utils.castView(view, R.id.recenterBtn, "field 'recenterBtn'", Button.class);
    recenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recenterBtn();
      }
    });
    target.limit_vantoc_view = Utils.findRequiredViewAsType(source, R.id.limit_vantoc_view, "field 'limit_vantoc_view'", LimitVantocView.class);
    target.lnl_curr_speed = Utils.findRequiredViewAsType(source, R.id.lnl_curr_speed, "field 'lnl_curr_speed'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.route_arrival_view, "field 'route_arrival_view' and method 'route_arrival_view'");
    target.route_arrival_view = Utils.castView(view, R.id.route_arrival_view, "field 'route_arrival_view'", RouteArrivalView.class);
    routeArrivalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.route_arrival_view();
      }
    });
    target.tv_current_speed = Utils.findRequiredViewAsType(source, R.id.tv_current_speed, "field 'tv_current_speed'", TextView.class);
    target.tv_copy_right = Utils.findRequiredViewAsType(source, R.id.tv_copy_right, "field 'tv_copy_right'", TextView.class);
    target.lnl_review_estimate = Utils.findRequiredViewAsType(source, R.id.lnl_review_estimate, "field 'lnl_review_estimate'", ViewGroup.class);
    target.tv_review_estimate_time = Utils.findRequiredViewAsType(source, R.id.tv_review_estimate_time, "field 'tv_review_estimate_time'", TextView.class);
    target.tv_review_distance = Utils.findRequiredViewAsType(source, R.id.tv_review_distance, "field 'tv_review_distance'", TextView.class);
    target.tv_noti_error = Utils.findRequiredViewAsType(source, R.id.tv_noti_error, "field 'tv_noti_error'", TextView.class);
    // btn_zoom_out has only a method binding, so it is looked up as a bare View and never cast.
    // For that reason only a missing id can fail here, not a type mismatch.
    view = Utils.findRequiredView(source, R.id.btn_zoom_out, "method 'btn_zoom_out'");
    zoomOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_zoom_out();
      }
    });
    // Like zoom-out, the map-type button is reachable only through mapTypeView once construction
    // ends.
    view = Utils.findRequiredView(source, R.id.btn_map_type, "method 'btn_map_type'");
    mapTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_map_type();
      }
    });
  }

  /**
   * Clears the references this binding created, so the activity no longer holds views after its
   * layout is discarded.
   */
  @Override
  public void unbind() {
    // target is read and nulled before anything else. A second call then throws
    // IllegalStateException instead of calling setOnClickListener on view fields that were already
    // nulled, which would raise NullPointerException.
    MainMapActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, including those that also have
    // listeners. A field added to the constructor needs a matching line here, or the activity
    // keeps that view.
    target.mainLayout = null;
    target.mapView = null;
    target.tv_curr_route_street = null;
    target.actions_in_map_view = null;
    target.guidle_route_direction_view = null;
    target.tvVersion = null;
    target.app_bar = null;
    target.mToolbar = null;
    target.mDrawerLayout = null;
    target.mNavView = null;
    target.btn_zoom_in = null;
    target.tv_search_to_address = null;
    target.estimate_route_view = null;
    target.instrtucion_layout = null;
    target.iv_direction_km = null;
    target.btn_my_location = null;
    target.tv_direction_km = null;
    target.tv_instruction_address_to = null;
    target.btn_delete_to_address = null;
    target.start_end_input_address_view = null;
    target.detail_to_place_view = null;
    target.recenterBtn = null;
    target.limit_vantoc_view = null;
    target.lnl_curr_speed = null;
    target.route_arrival_view = null;
    target.tv_current_speed = null;
    target.tv_copy_right = null;
    target.lnl_review_estimate = null;
    target.tv_review_estimate_time = null;
    target.tv_review_distance = null;
    target.tv_noti_error = null;

    // Listeners are removed before the references are dropped. Each anonymous listener captures
    // the activity and would otherwise keep it reachable from any view that outlives the binding.
    zoomInView.setOnClickListener(null);
    zoomInView = null;
    searchToAddressView.setOnClickListener(null);
    searchToAddressView = null;
    myLocationView.setOnClickListener(null);
    myLocationView = null;
    deleteToAddressView.setOnClickListener(null);
    deleteToAddressView = null;
    startEndInputAddressView.setOnClickListener(null);
    startEndInputAddressView = null;
    recenterView.setOnClickListener(null);
    recenterView = null;
    routeArrivalView.setOnClickListener(null);
    routeArrivalView = null;
    zoomOutView.setOnClickListener(null);
    zoomOutView = null;
    mapTypeView.setOnClickListener(null);
    mapTypeView = null;
  }
}
