package com.vn.quanonex.mapviet.navigation.ui

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import butterknife.ButterKnife
import com.mapbox.mapboxsdk.maps.MapView
import com.raldatix.football.lover.base.BaseActivity
import com.vn.quanonex.mapviet.R
import com.vn.quanonex.mapviet.custom_view.ActionsInMapView
import com.vn.quanonex.mapviet.custom_view.EstimateRouteView
import com.vn.quanonex.mapviet.custom_view.GuildeRouteAddressView

class NavigationMapActivity : BaseActivity() {
    lateinit var mainLayout: ViewGroup
    lateinit var mapView: MapView
    lateinit var tv_curr_route_street: TextView
    lateinit var actions_in_map_view: ActionsInMapView
    lateinit var guidle_route_direction_view: GuildeRouteAddressView
    lateinit var estimate_route_view: EstimateRouteView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_navigation_map)
        ButterKnife.bind(this)
        initViews()
    }

    override fun initViews() {
    }

    fun btn_zoom_out() {}
    fun btn_zoom_in() {}
    fun btn_my_location() {}
}
