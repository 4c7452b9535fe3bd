package com.vn.quanonex.mapviet.main.ui

import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.FloatingActionButton
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.Toolbar
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import butterknife.ButterKnife
import com.mapbox.mapboxsdk.maps.MapView
import com.raldatix.football.lover.base.BaseActivity
import com.vn.quanonex.mapviet.R
import com.vn.quanonex.mapviet.custom_view.ActionsInMapView
import com.vn.quanonex.mapviet.custom_view.EstimateRouteView
import com.vn.quanonex.mapviet.custom_view.GuildeRouteAddressView
import com.vn.quanonex.mapviet.custom_view.LimitVantocView
import com.vn.quanonex.mapviet.custom_view.MyNavigationView
import com.vn.quanonex.mapviet.custom_view.PlaceAddressView
import com.vn.quanonex.mapviet.custom_view.RouteArrivalView
import com.vn.quanonex.mapviet.custom_view.StartEndInputAddressView

class MainMapActivity2 : BaseActivity() {
    lateinit var mainLayout: ViewGroup
    lateinit var mapView: MapView
    lateinit var tv_curr_route_street: TextView
    lateinit var actions_in_map_view: ActionsInMapView
    lateinit var guidle_route_direction_view: GuildeRouteAddressView
    lateinit var tvVersion: TextView
    lateinit var app_bar: AppBarLayout
    lateinit var mToolbar: Toolbar
    lateinit var mDrawerLayout: DrawerLayout
    lateinit var mNavView: MyNavigationView
    lateinit var btn_zoom_in: TextView
    lateinit var tv_search_to_address: TextView
    lateinit var estimate_route_view: EstimateRouteView
    lateinit var instrtucion_layout: ViewGroup
    lateinit var iv_direction_km: ImageView
    lateinit var btn_my_location: FloatingActionButton
    lateinit var tv_direction_km: TextView
    lateinit var tv_instruction_address_to: TextView
    lateinit var btn_delete_to_address: ImageButton
    lateinit var start_end_input_address_view: StartEndInputAddressView
    lateinit var detail_to_place_view: PlaceAddressView
    lateinit var recenterBtn: Button
    lateinit var limit_vantoc_view: LimitVantocView
    lateinit var lnl_curr_speed: ViewGroup
    lateinit var route_arrival_view: RouteArrivalView
    lateinit var tv_current_speed: TextView
    lateinit var tv_copy_right: TextView
    lateinit var lnl_review_estimate: ViewGroup
    lateinit var tv_review_estimate_time: TextView
    lateinit var tv_review_distance: TextView
    lateinit var tv_noti_error: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_map2)
        ButterKnife.bind(this)
        initViews()
    }

    override fun initViews() {
    }

    fun btn_zoom_in() {}
    fun tv_search_to_address() {}
    fun btn_my_location() {}
    fun btn_delete_to_address() {}
    fun start_end_input_address_view() {}
    fun recenterBtn() {}
    fun route_arrival_view() {}
    fun btn_zoom_out() {}
    fun btn_map_type() {}
}
