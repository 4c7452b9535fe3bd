/*
 * Connects a MainMapActivity to the views of its layout. The constructor looks up each required
 * view by id under a root view, casts it to the field's type and stores it on the activity. For
 * clickable views it also installs a listener that calls the activity method of the same name.
 * Views that carry a listener are kept here as well, so that unbind can detach them later. unbind
 * reverses all of this exactly once, clearing the activity's view fields and every listener; a
 * second call throws.
 */
package com.vn.quanonex.mapviet.main;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vn.quanonex.mapviet.R;
import com.vn.quanonex.mapviet.custom_view.ActionsInMapView;
import com.vn.quanonex.mapviet.custom_view.EstimateRouteView;
import com.vn.quanonex.mapviet.custom_view.GuildeRouteAddressView;
import com.vn.quanonex.mapviet.custom_view.MyNavigationView;
import com.vn.quanonex.mapviet.custom_view.PlaceAddressView;
import com.vn.quanonex.mapviet.custom_view.StartEndInputAddressView;

public final class MainMapActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind sets it to null, and that null is how a
     * later unbind call knows the bindings are already cleared.
     */
    private MainMapActivity target;

    /**
     * Each of these holds a view that got a click listener in the constructor. They exist only so
     * unbind can remove those listeners, including for the map-type and zoom-out buttons, which
     * have no activity field.
     */
    private View detailToPlaceViewOnClick;
    private View tvSearchToAddressOnClick;
    private View startEndInputAddressViewOnClick;
    private View btnDeleteToAddressOnClick;
    private View btnZoomInOnClick;
    private View btnMyLocationOnClick;
    private View btnMapTypeOnClick;
    private View btnZoomOutOnClick;

    @UiThread
    public MainMapActivity_ViewBinding(MainMapActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set; any id missing from it makes the lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainMapActivity_ViewBinding(final MainMapActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: the view is found once, cast into the activity field,
        // remembered for unbind, then given its listener.
        View view;
        // The description text is used only in the error Butter Knife raises when this id is not
        // in the hierarchy.
        view = Utils.findRequiredView(source, R.id.detail_to_place_view, "field 'detail_to_place_view' and method 'detail_to_place_view'");
        target.detail_to_place_view = Utils.castView(view, R.id.detail_to_place_view, "field 'detail_to_place_view'", PlaceAddressView.class);
        detailToPlaceViewOnClick = view;
        // DebouncingOnClickListener drops further clicks, on this or any other debounced view,
        // until the main thread has handled the first one, so a rapid double tap reaches the
        // activity method only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.detail_to_place_view();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search_to_address, "field 'tv_search_to_address' and method 'tv_search_to_address'");
        target.tv_search_to_address = Utils.castView(view, R.id.tv_search_to_address, "field 'tv_search_to_address'", TextView.class);
        tvSearchToAddressOnClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_search_to_address();
            }
        });
        // Views bound with findRequiredViewAsType get a field and no listener, so unbind only
        // nulls their fields.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.start_end_input_address_view, "field 'start_end_input_address_view' and method 'start_end_input_address_view'");
        target.start_end_input_address_view = Utils.castView(view, R.id.start_end_input_address_view, "field 'start_end_input_address_view'", StartEndInputAddressView.class);
        startEndInputAddressViewOnClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.start_end_input_address_view();
            }
        });
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.actions_in_map_view = Utils.findRequiredViewAsType(source, R.id.actions_in_map_view, "field 'actions_in_map_view'", ActionsInMapView.class);
        target.mNavView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavView'", MyNavigationView.class);
        view = Utils.findRequiredView(source, R.id.btn_delete_to_address, "field 'btn_delete_to_address' and method 'btn_delete_to_address'");
        target.btn_delete_to_address = Utils.castView(view, R.id.btn_delete_to_address, "field 'btn_delete_to_address'", ImageButton.class);
        btnDeleteToAddressOnClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_delete_to_address();
            }
        });
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_zoom_in, "field 'btn_zoom_in' and method 'btn_zoom_in'");
        target.btn_zoom_in = Utils.castView(view, R.id.btn_zoom_in, "field 'btn_zoom_in'", TextView.class);
        btnZoomInOnClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_zoom_in();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_my_location, "field 'btn_my_location' and method 'btn_my_location'");
        target.btn_my_location = Utils.castView(view, R.id.btn_my_location, "field 'btn_my_location'", FloatingActionButton.class);
        btnMyLocationOnClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_my_location();
            }
        });
        target.guidle_route_direction_view = Utils.findRequiredViewAsType(source, R.id.guidle_route_direction_view, "field 'guidle_route_direction_view'", GuildeRouteAddressView.class);
        target.estimate_route_view = Utils.findRequiredViewAsType(source, R.id.estimate_route_view, "field 'estimate_route_view'", EstimateRouteView.class);
        target.tv_curr_route_street = Utils.findRequiredViewAsType(source, R.id.tv_curr_route_street, "field 'tv_curr_route_street'", TextView.class);
        target.lnl_curr_speed = Utils.findRequiredViewAsType(source, R.id.lnl_curr_speed, "field 'lnl_curr_speed'", ViewGroup.class);
        target.tv_current_speed = Utils.findRequiredViewAsType(source, R.id.tv_current_speed, "field 'tv_current_speed'", TextView.class);
        // The map-type and zoom-out buttons have no activity field: only their click is bound, and
        // the view is reachable afterwards only through btnMapTypeOnClick and btnZoomOutOnClick.
        view = Utils.findRequiredView(source, R.id.btn_map_type, "method 'btn_map_type'");
        btnMapTypeOnClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_map_type();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_zoom_out, "method 'btn_zoom_out'");
        btnZoomOutOnClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_zoom_out();
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the target to a local and clears the field before anything else, so the guard
        // makes any repeated unbind throw instead of nulling the fields a second time.
        MainMapActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Drops the activity's references to its views; reading any of these fields after unbind
        // gives null.
        target.detail_to_place_view = null;
        target.tv_search_to_address = null;
        target.mToolbar = null;
        target.start_end_input_address_view = null;
        target.mDrawerLayout = null;
        target.actions_in_map_view = null;
        target.mNavView = null;
        target.btn_delete_to_address = null;
        target.tvVersion = null;
        target.app_bar = null;
        target.btn_zoom_in = null;
        target.btn_my_location = null;
        target.guidle_route_direction_view = null;
        target.estimate_route_view = null;
        target.tv_curr_route_street = null;
        target.lnl_curr_speed = null;
        target.tv_current_speed = null;

        // The stored views are never null here, because the constructor throws instead of
        // finishing when any lookup fails. Removing each listener also drops that listener's
        // reference to the activity.
        detailToPlaceViewOnClick.setOnClickListener(null);
        detailToPlaceViewOnClick = null;
        tvSearchToAddressOnClick.setOnClickListener(null);
        tvSearchToAddressOnClick = null;
        startEndInputAddressViewOnClick.setOnClickListener(null);
        startEndInputAddressViewOnClick = null;
        btnDeleteToAddressOnClick.setOnClickListener(null);
        btnDeleteToAddressOnClick = null;
        btnZoomInOnClick.setOnClickListener(null);
        btnZoomInOnClick = null;
        btnMyLocationOnClick.setOnClickListener(null);
        btnMyLocationOnClick = null;
        btnMapTypeOnClick.setOnClickListener(null);
        btnMapTypeOnClick = null;
        btnZoomOutOnClick.setOnClickListener(null);
        btnZoomOutOnClick = null;
    }
}
