/*
 * Main map screen on the Mapbox SDK. It tracks the user through play-services location updates,
 * follows them with the camera, and shows the speed and the limit of the nearest warning point. It
 * also lets the user search for a destination, preview a route and hand that route to the
 * navigation screen. The view model holds the shared state: current location, start and end
 * places, the first-zoom flag, and actionMapEnum, the mode that decides whether the camera follows
 * the user. Flows are driven by EventBus messages from the custom views and dialogs, handled on
 * the main thread while the activity is started.
 */
package com.vn.quanonex.mapviet.main.ui

import android.Manifest
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.support.design.widget.AppBarLayout
import android.support.design.widget.FloatingActionButton
import android.support.v4.content.ContextCompat
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.widget.Toolbar
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import butterknife.ButterKnife

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.firebase.auth.FirebaseAuth
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.raldatix.football.lover.base.BaseActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.vn.quanonex.mapviet.MyApp
import com.vn.quanonex.mapviet.R
import com.vn.quanonex.mapviet.base.ApiCallbackInterface
import com.vn.quanonex.mapviet.custom_view.ActionsInMapView
import com.vn.quanonex.mapviet.custom_view.EstimateRouteView
import com.vn.quanonex.mapviet.custom_view.GuildeRouteAddressView
import com.vn.quanonex.mapviet.custom_view.LimitVantocView
import com.vn.quanonex.mapviet.custom_view.MyNavigationView
import com.vn.quanonex.mapviet.custom_view.PlaceAddressView
import com.vn.quanonex.mapviet.custom_view.RouteArrivalView
import com.vn.quanonex.mapviet.custom_view.StartEndInputAddressView
import com.vn.quanonex.mapviet.data.models.PlaceAutocomplete
import com.vn.quanonex.mapviet.data.models.PlaceLocation
import com.vn.quanonex.mapviet.data.models.map.Directions
import com.vn.quanonex.mapviet.data.models.map.Legs
import com.vn.quanonex.mapviet.main.ActionMapEnum
import com.vn.quanonex.mapviet.main.FetchAddressIntentService
import com.vn.quanonex.mapviet.main.MainMapActivity
import com.vn.quanonex.mapviet.main.MainMapViewModel
import com.vn.quanonex.mapviet.main.MapHelper
import com.vn.quanonex.mapviet.main.NavigationController
import com.vn.quanonex.mapviet.navigation.ui.NavigationMapActivity
import com.vn.quanonex.mapviet.setting.SettingActivity
import com.vn.quanonex.mapviet.signin.SignInActivity
import com.vn.quanonex.mapviet.utils.AppLogger
import com.vn.quanonex.mapviet.utils.MapsFactory
import com.vn.quanonex.mapviet.utils.SoundPlayer
import com.vn.quanonex.mapviet.utils.ViewUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import sg.ixnotia.mbccsoperationsapp.modules.evenbus.MessageEventBus
import sg.ixnotia.mbccsoperationsapp.modules.evenbus.MessageTypeEventBus
import sg.ixnotia.mbccsoperationsapp.utils.AppConstant
import sg.ixnotia.mbccsoperationsapp.utils.MyUtil

/**
 * Public string keys. Any code matching these values breaks if they change.
 */
const val JOB_STATE_CHANGED = "jobStateChanged"

const val LOCATION_ACQUIRED = "locAcquired"

private const val ZERO_PADDING: Int = 0

/**
 * The map screen users land on after sign-in: the Mapbox twin of MainMapActivity, with the same
 * view model, event-bus messages and dialogs.
 */
class MainMapActivity2 : BaseActivity(),
    OnMapReadyCallback,
    LocationListener,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, MyNavigationView.MyNavigationViewListener {

    /**
     * Used by mapZoomLevel for the first camera move only.
     */
    val ZOOM_LEVEL_DEFAULT = 16.0

    lateinit var mActToogle: ActionBarDrawerToggle
    lateinit var mNavigationController: NavigationController
    /**
     * Null until onMapReady builds it; requestLocationUpdates checks this before asking for
     * updates.
     */
    var mGoogleApiClient: GoogleApiClient? = null
    /**
     * Null until onConnected builds it, so requestLocationUpdates does nothing before the client
     * has connected.
     */
    var mLocationRequest: LocationRequest? = null
    /**
     * Null until onMapReady; until then every map call here is skipped through the safe call or
     * null check.
     */
    var mapboxMap: MapboxMap? = null
    lateinit private var fusedLocationClient: FusedLocationProviderClient
    lateinit var viewModel: MainMapViewModel
    lateinit var mAuth: FirebaseAuth
    lateinit var mAuthListner: FirebaseAuth.AuthStateListener
    private lateinit var resultReceiver: AddressResultReceiver

    /**
     * The place picked as destination; refreshButtonDeleteToAddress and
     * refreshDirectionFromCurrentToAddress read it to show the delete button and the detail card.
     */
    var toPlaceAutocomplete: PlaceAutocomplete? = null
    /**
     * The destination point and the route drawn on the map style, kept so that a new style (map
     * type) draws them again. The route is empty when none is shown.
     */
    var endPoint: Point? = null
    var pointsRouteList: ArrayList<Point> = arrayListOf()
    /**
     * End of the route shown, null when none. A fix there is the arrival.
     */
    var endLatLngRoute: LatLng? = null
    /**
     * Shown on the arrival card and in the route header; the picked place's address takes
     * precedence over the leg's.
     */
    var endAddressRoute: String? = null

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
        // Mapbox needs its token before the MapView is inflated.
        Mapbox.getInstance(this, getString(R.string.mapbox_access_token))
        // The flags apply to this activity's window, so they end with it.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_main_map2)
        ButterKnife.bind(this)
        // initViews reads the view fields, so it runs only after the layout is set and bound.
        initViews()
        SoundPlayer.getInstance(this)
        mAuth = FirebaseAuth.getInstance()
        // Called when registered and on every sign-in change: with no user (also after logout
        // from the drawer) the screen is replaced by sign-in.
        mAuthListner = FirebaseAuth.AuthStateListener { firebaseAuth ->
            if (firebaseAuth.currentUser == null) {
                // A null account is stored before switching screens.
                prefManager().saveMyAccount(null)
                startActivityAndFinish(SignInActivity::class.java, "SignInActivity")
            }
        }
        viewModel = ViewModelProviders.of(this).get(MainMapViewModel::class.java)
        // The city fires only on a real change, so the warning points are listened to once per
        // city.
        viewModel.observeCurrentInCityName().observe(this, Observer<String?> {
            viewModel.listenCanhBaoTocDoOfCity(it)
        })
        // MapView must receive every lifecycle call; this starts the chain, and the overrides
        // below forward the rest.
        mapView.onCreate(savedInstanceState)
        // The map arrives asynchronously in onMapReady, and until then mapboxMap stays null.
        mapView.getMapAsync(this)

        mRxPermissions = RxPermissions(this)

        // Initialized once per process; the check skips it when the activity is recreated.
        if (!Places.isInitialized()) {
            Places.initialize(applicationContext, getString(R.string.google_maps_key))
        }
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        // The fused client is assigned just above because listenLastLocation reads it.
        listenLastLocation()
        // Bound to the main looper, so address results arrive on the UI thread.
        resultReceiver = AddressResultReceiver(Handler())
    }

    override fun initViews() {
        // Both strings are format templates filled with the same version text.
        tvVersion.text = String.format(getString(R.string.version_app), "2.1")
        tv_copy_right.text = String.format(getString(R.string.copy_right), "2.1")
        setSupportActionBar(mToolbar)
        mNavigationController = NavigationController(this)

        // On close, the drawer runs NavigationController's pending navigation, so a screen switch
        // happens only once the drawer has fully closed; on open, it posts DRAWER_OPENED for other
        // subscribers.
        mActToogle = object : ActionBarDrawerToggle(
            this,
            mDrawerLayout,
            mToolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        ) {
            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                mNavigationController.handleNavigation()
            }

            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                eventBusPost(MessageTypeEventBus.DRAWER_OPENED)
            }
        }
        mDrawerLayout.addDrawerListener(mActToogle)
        // Brings the toolbar's drawer icon in line with whether the drawer is currently open.
        mActToogle.syncState()
        mNavView.setMyNavigationViewListener(this)
    }

    override fun onNavigationItemSelected(buttonNavID: Int): Boolean {
        // The drawer closes animated; every branch below then runs at once, before the close
        // finishes.
        mDrawerLayout.closeDrawer(GravityCompat.START, true)
        when (buttonNavID) {
            R.id.nav_about_me -> {
                startActivityAndFinish(MainMapActivity::class.java, "MainMapActivity")
            }
            R.id.nav_guidle -> {
                showToastInfo("guilde")
            }
            R.id.nav_logout -> {
                mAuth.signOut()
            }
            R.id.nav_setting -> {
                startActivityNow(SettingActivity::class.java, "SettingActivity")
            }
        }
        // Every id counts as handled, including ids with no branch.
        return true
    }

    /**
     * The API client is built only once the map exists, so no fix arrives before mapboxMap is set.
     */
    override fun onMapReady(mapboxMap: MapboxMap) {
        // Stored first, because every later step and each location callback checks it.
        this.mapboxMap = mapboxMap
        // Only a gesture takes the camera away from the user; the screen's own moves don't.
        mapboxMap.addOnCameraMoveStartedListener { reason ->
            if (reason == MapboxMap.OnCameraMoveStartedListener.REASON_API_GESTURE) {
                recenterBtn.visibility = View.VISIBLE
            }
        }
        // The style is loaded first, then the location client is built, then the camera moves
        // without animation; that move happens only if a location is already known.
        refreshMapStyle()
        buildGoogleApiClient()
        // Does nothing without a location; the last-known fix from listenLastLocation or a later
        // live fix focuses the camera then.
        focusToCurrentLocation(false)
    }

    /**
     * Map types as ChangeMapTypeDialog saves them: 2 satellite, 4 terrain, others the app's style.
     * A new style has none of the screen's layers, so the destination and route are drawn again.
     */
    fun refreshMapStyle() {
        val styleUri = when (prefManager().getMapType()) {
            2 -> Style.SATELLITE_STREETS
            4 -> Style.OUTDOORS
            else -> MapHelper.MY_MAP_STYLE_DAY
        }
        // The callback runs once the new style has loaded, so the destination and route are added
        // to the new style and not to the old one.
        mapboxMap?.setStyle(styleUri) { drawEndPointAndRoute(it) }
    }

    /**
     * Shows the destination as a red point, or none when point is null.
     */
    fun showEndPoint(point: Point?) {
        // Stored first, so a later style reload redraws the same point.
        endPoint = point
        // Before onMapReady the call is skipped, but the point is still kept for refreshMapStyle
        // to draw.
        mapboxMap?.getStyle { drawEndPointAndRoute(it) }
    }

    /**
     * The route line goes in first, so the destination point is drawn over it.
     */
    fun drawEndPointAndRoute(style: Style) {
        MapHelper.drawRouteLine(pointsRouteList, style)
        // The image, source and layer are added once per style; later calls only replace the
        // source data. A style freshly set by refreshMapStyle has none of them, so they are added
        // again.
        if (style.getSource("end-place-source") == null) {
            style.addImage("end-place-icon", MapsFactory.drawMarker(this, R.drawable.ic_end_location_red))
            style.addSource(GeoJsonSource("end-place-source"))
            style.addLayer(
                SymbolLayer("end-place-layer", "end-place-source")
                    .withProperties(PropertyFactory.iconImage("end-place-icon"))
            )
        }
        // A null endPoint gives an empty feature collection, which removes the marker but keeps
        // the layer.
        style.getSourceAs<GeoJsonSource>("end-place-source")?.setGeoJson(
            FeatureCollection.fromFeatures(listOfNotNull(endPoint).map { Feature.fromGeometry(it) })
        )
    }

    /**
     * Converts the play-services LatLng used by the view model and helpers into the Mapbox type
     * that camera updates need.
     */
    fun mapboxLatLng(latLng: LatLng) = com.mapbox.mapboxsdk.geometry.LatLng(latLng.latitude, latLng.longitude)

    /**
     * The first call returns 16 and marks the first zoom as done. Later calls keep the user's zoom
     * but never go below 10.
     */
    fun mapZoomLevel(): Double {
        // The flag lives in the view model, so the one-time zoom is not repeated for the same view
        // model instance.
        if (!viewModel.isAlreadyFirstZoomed) {
            viewModel.isAlreadyFirstZoomed = true
            return ZOOM_LEVEL_DEFAULT
        }
        // For example, a map zoomed out to 7 comes back to 10, while 14 stays 14. The map must
        // already be set.
        return Math.max(mapboxMap!!.cameraPosition.zoom, 10.0)
    }

    @Synchronized
    protected fun buildGoogleApiClient() {
        mGoogleApiClient = GoogleApiClient.Builder(this)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API).build()
        // The connection is asynchronous; onConnected then builds the request and starts updates.
        mGoogleApiClient?.connect()
    }

    /**
     * Updates every 2 s, at most every 1 s, at high accuracy.
     */
    override fun onConnected(bundle: Bundle?) {
        // A new request is built on each connection, replacing any earlier one.
        mLocationRequest = LocationRequest()
        mLocationRequest?.interval = 2000
        mLocationRequest?.fastestInterval = 1000
        mLocationRequest?.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        requestLocationUpdatesAndAskGpsEnable()
    }

    /**
     * With GPS off, the location-settings dialog asks to enable it (request code 1).
     */
    fun requestLocationUpdatesAndAskGpsEnable() {
        // The settings check runs only when updates were actually requested, so without permission
        // or before connecting no dialog appears.
        if (requestLocationUpdates()) {
            val builder = LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest!!)
            builder.setAlwaysShow(true)
            LocationServices.SettingsApi.checkLocationSettings(
                mGoogleApiClient,
                builder.build()
            ).setResultCallback(object : ResultCallback<LocationSettingsResult> {
                override fun onResult(result: LocationSettingsResult) {
                    // Other statuses, such as success or settings that cannot be changed, need
                    // nothing here.
                    if (result.status.statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                        try {
                            result.status.startResolutionForResult(this@MainMapActivity2, 1)
                        } catch (e: Exception) {
                        }
                    }
                }
            })
        }
    }

    /**
     * Before onConnected, mLocationRequest is null and nothing happens. Returns whether updates
     * were requested.
     */
    fun requestLocationUpdates(): Boolean {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && mGoogleApiClient != null && mLocationRequest != null
        ) {
            // This activity is the listener, so fixes arrive in onLocationChanged until onPause
            // removes them.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this)
            return true
        }
        return false
    }

    /**
     * The last known fix is used only when nothing is stored yet, so it never overwrites a newer
     * fix from onLocationChanged.
     */
    fun listenLastLocation() {
        // Coarse permission is enough for the last known fix; live updates in
        // requestLocationUpdates need fine permission.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            fusedLocationClient.lastLocation.addOnSuccessListener { location ->
                if (viewModel.currentLocation == null && location != null) {
                    viewModel.currentLocation = location
                    focusToCurrentLocation(false)
                }
            }
        }
    }

    /**
     * The new fix is stored first, because every check below reads it back through the view
     * model.
     */
    override fun onLocationChanged(location: Location) {
        viewModel.currentLocation = location
        // Until the map is ready only the location is stored; speed, arrival, focus, address
        // lookup and limit all wait for mapboxMap.
        mapboxMap?.let {
            showAndSetCurrentSpeedLeftBottom(location)
            // Arrival takes precedence over following: on the arriving fix the camera is not moved
            // here, and the posted back message focuses it instead.
            if (MyUtil.isSameLocations(location, endLatLngRoute)) {
                notificationFinishDirectionRoute()
            } else if (isNeedForcusToCurrentWhenChanged()) {
                focusToCurrentLocation()
            }
            // The address service also gives the city whose warning points the limit comes from.
            startFetchAddressIntentService(location)
            refreshLimitVantoc(location)
        }
    }

    /**
     * The camera follows the user except while a route preview or a searched place is on screen,
     * or once the user moved the map away (the recenter button is shown).
     */
    fun isNeedForcusToCurrentWhenChanged(): Boolean {
        if (recenterBtn.visibility == View.VISIBLE) return false
        // For example, with a searched place on screen (FOCUS_TO_LOCATION_SHOWING), a new fix
        // updates the speed but leaves the camera on the place.
        return when (viewModel.actionMapEnum) {
            ActionMapEnum.GET_AND_SHOW_ROUTE_DIRECTION -> false
            ActionMapEnum.FOCUS_TO_LOCATION_SHOWING -> false
            else -> true
        }
    }

    /**
     * Animated variant, used for refocuses the user sees.
     */
    fun focusToCurrentLocation() {
        focusToCurrentLocation(true)
    }

    /**
     * Needs the map and a current location. The camera is back on the user, so the recenter
     * button hides.
     */
    fun focusToCurrentLocation(isAnimate: Boolean) {
        // With no current LatLng or no map, nothing moves and the recenter button keeps its state.
        val currentLatLng = viewModel.mCurrentLatLng
        if (currentLatLng != null && mapboxMap != null) {
            recenterBtn.visibility = View.GONE
            // The zoom comes from mapZoomLevel, so this call may use up the one-time first zoom.
            val update = CameraUpdateFactory.newLatLngZoom(mapboxLatLng(currentLatLng), mapZoomLevel())
            if (isAnimate) {
                mapboxMap?.animateCamera(update)
            } else {
                mapboxMap?.moveCamera(update)
            }
        }
    }

    fun showAndSetCurrentSpeedLeftBottom(location: Location?) {
        val computedSpeedKmH = MapHelper.getSpeedKmh(location)
        // Any positive speed shows the panel, even one that rounds to 0: 0.4 km/h displays "0".
        // Zero hides it.
        if (computedSpeedKmH > 0) {
            lnl_curr_speed.visibility = View.VISIBLE
            tv_current_speed.text = Math.round(computedSpeedKmH).toString()
        } else {
            lnl_curr_speed.visibility = View.GONE
        }
    }

    /**
     * Shows the limit of the nearest warning point of the current city (within 1000 m), or hides
     * the badge when there is none.
     */
    fun refreshLimitVantoc(location: Location) {
        // minByOrNull picks the warning point nearest to this fix by MyUtil.distance; an empty
        // list gives null. The moving_speed of that point is the limit shown.
        val nearest = viewModel.getNearCanhBaoTocDo(location).minByOrNull { MyUtil.distance(location, it.latLng()) }
        if (nearest != null) {
            limit_vantoc_view.setLimitVantoc(nearest.moving_speed)
        }
        // The value is set before the badge is shown, so it never appears with an old limit.
        limit_vantoc_view.showLimitVanTocUi(nearest != null)
    }

    /**
     * Going back from the route clears it, so the next fix there does not arrive again.
     */
    fun notificationFinishDirectionRoute() {
        // The address is set before the card shows, so the card never shows the previous address.
        route_arrival_view.setAddress(endAddressRoute)
        route_arrival_view.visibility = View.VISIBLE
        SoundPlayer.getInstance(this).playRouteArrivedSound()
        // Handled in messageFromEventBus only while registered, from onStart to onStop; that
        // handler clears endLatLngRoute through clearMarkersAndRoute and refocuses on the user.
        eventBusPost(MessageTypeEventBus.ON_BACK_FROM_START_END_INPUT_VIEW)
    }

    fun btn_zoom_in() {
        // One zoom step per tap, animated.
        mapboxMap?.animateCamera(CameraUpdateFactory.zoomIn())
    }

    fun btn_zoom_out() {
        mapboxMap?.animateCamera(CameraUpdateFactory.zoomOut())
    }

    fun btn_map_type() {
        // The new type takes effect when REFRESH_MAP_TYPE_DISPLAY arrives and calls
        // refreshMapStyle.
        showDialog(ChangeMapTypeDialog(), "ChangeMapTypeDialog")
    }

    fun recenterBtn() {
        // Focusing also hides the recenter button again.
        focusToCurrentLocation()
    }

    fun start_end_input_address_view() {
        AppLogger.d("no thing here when click start_end_input_address_view")
    }

    fun route_arrival_view() {
        AppLogger.d("Nothing here")
    }

    fun tv_search_to_address() {
        showDialog(SearchOnlyToPlaceLocDialog(), "SearchOnlyToPlaceLocDialog")
    }

    fun btn_my_location() {
        // With GPS off, this asks to enable it instead of focusing.
        if (MyUtil.isGpsAreadyEnable(this)) {
            // GPS is on but no fix has arrived yet: a toast appears instead of a camera move.
            if (viewModel.currentLocation != null) {
                focusToCurrentLocation()
            } else {
                showToastInfoLong(R.string.not_yet_get_curent_location)
            }
        } else {
            requestLocationUpdatesAndAskGpsEnable()
        }
    }

    fun btn_delete_to_address() {
        // setToAddress(null) resets the state to ONLY_SEARCH_TO_ADDRESS, so the camera follows the
        // user again.
        setToAddress(null)
        // Cleared before the refresh calls below, which read it to hide the delete button and the
        // detail card.
        toPlaceAutocomplete = null
        showEndPoint(null)
        refreshButtonDeleteToAddress()
        refreshDirectionFromCurrentToAddress()
        focusToCurrentLocation()
    }

    /**
     * An empty or null address also resets the state to ONLY_SEARCH_TO_ADDRESS. Callers that need
     * another state must set it after this call.
     */
    fun setToAddress(toAddress: String?) {
        // Null and "" both take the else branch and put the search hint back.
        if ((toAddress ?: "").length > 0) {
            tv_search_to_address.text = toAddress
            tv_search_to_address.setTextColor(ContextCompat.getColor(this, R.color.black))
        } else {
            viewModel.actionMapEnum = ActionMapEnum.ONLY_SEARCH_TO_ADDRESS
            tv_search_to_address.setText(R.string.search_map_address)
            tv_search_to_address.setTextColor(ContextCompat.getColor(this, R.color.dark_text_second))
            // Only hidden here; refreshButtonDeleteToAddress is what shows it again.
            btn_delete_to_address.visibility = View.GONE
        }
    }

    fun focusMapToPlace(place: PlaceAutocomplete?) {
        toPlaceAutocomplete = place
        // Set before setToAddress, which puts it back when the place has no address.
        viewModel.actionMapEnum = ActionMapEnum.FOCUS_TO_LOCATION_SHOWING
        setToAddress(place?.placeAddress)
        // A place without coordinates leaves the previous marker and the camera as they are.
        place?.latLng()?.let {
            showEndPoint(Point.fromLngLat(it.longitude, it.latitude))
            // mapZoomLevel is evaluated only when the map exists, because the safe call skips its
            // arguments otherwise.
            mapboxMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(mapboxLatLng(it), mapZoomLevel()))
        }
        refreshButtonDeleteToAddress()
        refreshDirectionFromCurrentToAddress()
    }

    fun refreshDirectionFromCurrentToAddress() {
        // The detail view is filled even with null, then hidden in that case.
        detail_to_place_view.setPlaceToDetail(toPlaceAutocomplete)
        detail_to_place_view.visibility = if (toPlaceAutocomplete != null) View.VISIBLE else View.GONE
    }

    fun refreshButtonDeleteToAddress() {
        btn_delete_to_address.visibility = if (toPlaceAutocomplete != null) View.VISIBLE else View.GONE
    }

    fun handleClickPlaceSearchItem() {
        when (viewModel.actionMapEnum) {
            // A place shown already gives way to the one just picked.
            ActionMapEnum.ONLY_SEARCH_TO_ADDRESS, ActionMapEnum.FOCUS_TO_LOCATION_SHOWING -> {
                start_end_input_address_view.visibility = View.GONE
                // The picked place is read back from the view model's end place, not from the
                // message.
                focusMapToPlace(viewModel.getEndPlaceLoc()?.placeData)
            }
            // Both ends have been chosen: the route preview replaces the search, with progress
            // shown until the directions return.
            ActionMapEnum.SEARCH_BOTH_FROM_TO_ADDRESS -> {
                showProgress(R.string.loading_route_waiting)
                reviewRouteStartEndPlaceLoc()
            }
            else -> {
            }
        }
    }

    fun directionFromCurrentToPlaceLoc() {
        if (viewModel.currentLocation != null && toPlaceAutocomplete != null) {
            // Set here, and reviewRouteStartEndPlaceLoc then moves the state on to
            // GET_AND_SHOW_ROUTE_DIRECTION once the ends differ.
            viewModel.actionMapEnum = ActionMapEnum.SEARCH_BOTH_FROM_TO_ADDRESS
            viewModel.setCurrentIsStartPlaceLoc()
            detail_to_place_view.visibility = View.GONE
            reviewRouteStartEndPlaceLoc()
        } else {
            // Without a fix there is no route from here yet; the progress shown for it closes.
            dismissProgress()
            showToastInfoLong(R.string.not_yet_get_curent_location)
        }
    }

    /**
     * setToAddress(null) resets the state, so GET_AND_SHOW_ROUTE_DIRECTION is set afterwards. If
     * start and end coincide, the flow backs out instead of requesting directions.
     */
    fun reviewRouteStartEndPlaceLoc() {
        // The old route and marker are removed first, so a backed-out or failed request leaves
        // nothing from the previous route.
        clearMarkersAndRoute()
        setToAddress(null)
        // For example, picking the same place as start and end gives the error toast, resets to
        // plain search, and sends no directions request.
        if (MyUtil.isSameLocations(
                viewModel.getStartPlaceLoc()?.latLng(),
                viewModel.getEndPlaceLoc()?.latLng()
            )
        ) {
            dismissProgress()
            eventBusPost(MessageTypeEventBus.ON_BACK_FROM_START_END_INPUT_VIEW)
            showToastErrorLong(R.string.start_place_same_end_place)
        } else {
            viewModel.actionMapEnum = ActionMapEnum.GET_AND_SHOW_ROUTE_DIRECTION
            start_end_input_address_view.visibility = View.VISIBLE
            start_end_input_address_view.setStartPlaceLoc(viewModel.getStartPlaceLoc())
            start_end_input_address_view.setEndPlaceLoc(viewModel.getEndPlaceLoc())
            // Switches the bottom bar to the start button, whose click posts
            // START_ROUTE_DIRECTION.
            actions_in_map_view.enableStartRouteBtnAction()
            // Progress shown by the caller is dismissed in the directions callback.
            getDirectionsFromStartPlaceLocToEndPlaceLocAndDraw()
        }
    }

    fun getDirectionsFromStartPlaceLocToEndPlaceLocAndDraw() {
        viewModel.getDirectionsFromStartPlaceLocToEndPlaceLoc(object :
            ApiCallbackInterface<Directions, String> {
            override fun onSuccess(result: Directions?) {
                // Progress is dismissed on both outcomes.
                dismissProgress()
                // A null result or any status other than "OK" (case ignored) leaves the map
                // without a route and shows no error.
                result?.status?.let {
                    if (it.equals("OK", true)) {
                        handleAndDrawDirectionRoute(result)
                    }
                }
            }

            override fun onFailure(error: String?) {
                dismissProgress()
                // The error banner stays until clearMarkersAndRoute hides it on the next review.
                tv_noti_error.setText(R.string.title_api_error)
                tv_noti_error.visibility = View.VISIBLE
            }
        })
    }

    /**
     * Only the first route is drawn, from the decoded step polylines of its legs. The estimate
     * comes from its first leg and the next instruction from that leg's first step. Relies on an
     * "OK" status guaranteeing at least one route, leg and step.
     */
    fun handleAndDrawDirectionRoute(result: Directions) {
        val leg: Legs = result.routes?.get(0)?.legs?.get(0)!!
        val step = leg.steps?.get(0)!!
        // The list is refilled in place, because drawEndPointAndRoute and later style reloads read
        // this same instance.
        pointsRouteList.clear()
        for (latLng in MyUtil.handleAndDrawDirectionRoute(result)) {
            // MyUtil returns play-services LatLngs, and Mapbox Points take longitude first, hence
            // the swapped order.
            pointsRouteList.add(Point.fromLngLat(latLng.longitude, latLng.latitude))
        }
        val startLatLng = LatLng(leg.start_location?.lat!!, leg.start_location?.lng!!)
        // Each fix in onLocationChanged is compared with this leg end to detect arrival.
        endLatLngRoute = LatLng(leg.end_location?.lat!!, leg.end_location?.lng!!)
        // The leg's end_address is used only when the picked place has no address.
        endAddressRoute = viewModel.getEndPlaceLoc()?.placeData?.placeAddress ?: leg.end_address
        // The marker sits on the last decoded point, where the drawn line ends, rather than on
        // end_location.
        showEndPoint(pointsRouteList.last())

        // A missing duration counts as 0 seconds; a missing distance passes null to the formatter.
        tv_review_estimate_time.text = MapsFactory.setEstimateTime(leg.duration?.value?.toLong() ?: 0)
        tv_review_distance.text = MapsFactory.setEstimateDistance(leg.distance?.value?.toDouble())
        tv_direction_km.text = step.distance?.text
        // Step instructions arrive as HTML, and fromHtml turns the tags into styled text.
        tv_instruction_address_to.text = Html.fromHtml(step.html_instructions ?: "")
        ViewUtil.setVisibility(View.VISIBLE, lnl_review_estimate, instrtucion_layout)
        estimate_route_view.setEstimateDistanceTime(leg)
        guidle_route_direction_view.setRouteAddress(endAddressRoute)
        // The camera pans to the midpoint of start and end at the current zoom, with no zoom
        // change.
        mapboxMap?.animateCamera(
            CameraUpdateFactory.newLatLng(mapboxLatLng(MapHelper.computeCenterLatLng(startLatLng, endLatLngRoute)))
        )
    }

    fun clearMarkersAndRoute() {
        // Emptied before showEndPoint, so the redraw passes an empty route to
        // MapHelper.drawRouteLine along with a null marker.
        pointsRouteList.clear()
        endLatLngRoute = null
        showEndPoint(null)
        // The estimate, instruction and error views all hide together, so a new preview starts
        // blank.
        ViewUtil.setVisibility(View.GONE, lnl_review_estimate, instrtucion_layout, tv_noti_error)
    }

    /**
     * A null location is ignored. The extra keys are the ones FetchAddressIntentService reads.
     */
    private fun startFetchAddressIntentService(curLocation: Location?) {
        if (curLocation == null) return
        val intent = Intent(this, FetchAddressIntentService::class.java).apply {
            putExtra(AppConstant.RECEIVER, resultReceiver)
            putExtra(AppConstant.LOCATION_DATA_EXTRA, curLocation)
        }
        // Started for every fix once the map is ready; results return on the UI thread through
        // resultReceiver.
        startService(intent)
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
    }

    override fun onConnectionSuspended(cause: Int) {
    }

    private inner class AddressResultReceiver internal constructor(handler: Handler) :
        ResultReceiver(handler) {

        override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
            // Any other result code keeps the last city, and with it the warning points being
            // listened to.
            if (resultCode == AppConstant.SUCCESS_RESULT) {
                // Feeds the city LiveData observed in onCreate.
                viewModel.saveCurrentInCityName(resultData.getString(AppConstant.RESULT_DATA_CITY_NAME))
            }
        }
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
        mAuth.addAuthStateListener(mAuthListner)
        // Messages are received only between onStart and onStop; plain posts made while the
        // activity is stopped do not reach it.
        registerEvenBus()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
        // Restarts the updates removed in onPause; before onConnected this does nothing, and
        // onConnected starts them itself.
        requestLocationUpdates()
    }

    /**
     * Updates stop only while connected. onResume restarts them.
     */
    override fun onPause() {
        super.onPause()
        mapView.onPause()
        if (mGoogleApiClient?.isConnected == true) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this)
        }
    }

    override fun onStop() {
        super.onStop()
        mapView.onStop()
        mAuth.removeAuthStateListener(mAuthListner)
        unregisterEvenBus()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
        // A client that was never built because the map never became ready is skipped.
        mGoogleApiClient?.disconnect()
        // Stops listening to the warning points of the last city that was listened to.
        viewModel.unListenCanhBaoOfLastCity()
    }

    /**
     * MAIN thread mode delivers on the UI thread whatever thread posted, since every branch
     * touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageFromEventBus(messageEventBus: MessageEventBus) {
        AppLogger.d("${TAG}: messageFromEventBus: ${messageEventBus.type}")
        when (messageEventBus.type) {
            MessageTypeEventBus.REFRESH_MAP_TYPE_DISPLAY -> {
                refreshMapStyle()
            }
            MessageTypeEventBus.PLACE_SEARCH_CLICK_ITEM -> {
                handleClickPlaceSearchItem()
            }
            MessageTypeEventBus.DIRECTION_FROM_CURRENT_TO_PLACE_ADDRESS -> {
                // This progress is dismissed by the directions callback or, with no fix or no
                // place, in directionFromCurrentToPlaceLoc.
                ViewUtil.showProgress(this)
                directionFromCurrentToPlaceLoc()
            }
            MessageTypeEventBus.ON_BACK_FROM_START_END_INPUT_VIEW -> {
                // The start goes back to the current location and the end is cleared, then the
                // plain search mode, bottom bar and camera focus return.
                viewModel.setCurrentIsStartPlaceLoc()
                viewModel.setEndPlaceLoc(null)
                viewModel.actionMapEnum = ActionMapEnum.ONLY_SEARCH_TO_ADDRESS
                ViewUtil.setVisibility(View.GONE, start_end_input_address_view)
                clearMarkersAndRoute()
                actions_in_map_view.enableGoAddressBtnAction()
                focusToCurrentLocation()
            }
            // The route follows the switched ends.
            MessageTypeEventBus.SWITCH_START_END_PLACE_LOCATION -> {
                viewModel.switchStartEndPlaceLoc()
                showProgress()
                reviewRouteStartEndPlaceLoc()
            }
            MessageTypeEventBus.CHANGE_START_PLACE_LOCATION -> {
                // true opens the dialog for the start place, false for the end place.
                showDialog(ChangeStartOrEndPlaceLocDialog.newInstance(true), "ChangeStartOrPlaceLocDialog")
            }
            MessageTypeEventBus.CHANGE_START_PLACE_JUST_SELECT_NOW -> {
                // The payload must be a PlaceAutocomplete; anything else throws
                // ClassCastException.
                viewModel.setStartPlaceLoc(PlaceLocation(messageEventBus.`object` as PlaceAutocomplete))
                showProgress()
                reviewRouteStartEndPlaceLoc()
            }
            MessageTypeEventBus.CHANGE_END_PLACE_LOCATION -> {
                showDialog(ChangeStartOrEndPlaceLocDialog.newInstance(false), "ChangeStartOrPlaceLocDialog")
            }
            MessageTypeEventBus.CHANGE_END_PLACE_JUST_SELECT_NOW -> {
                viewModel.setEndPlaceLoc(PlaceLocation(messageEventBus.`object` as PlaceAutocomplete))
                showProgress()
                reviewRouteStartEndPlaceLoc()
            }
            MessageTypeEventBus.CHANGE_CURRENT_LOCATION_TO_START_PLACE -> {
                viewModel.setCurrentIsStartPlaceLoc()
                showProgress()
                reviewRouteStartEndPlaceLoc()
            }
            MessageTypeEventBus.GO_TO_PICK_START_END_PLACE_LOC -> {
                // Set before the dialog opens, so handleClickPlaceSearchItem takes the both-ends
                // branch when a place is picked.
                viewModel.actionMapEnum = ActionMapEnum.SEARCH_BOTH_FROM_TO_ADDRESS
                showDialog(SearchBothFromToPlaceLocDialog(), "SearchBothFromToPlaceLocDialog")
            }
            // The navigation screen receives its start, end and last position through MyApp's
            // static setters.
            MessageTypeEventBus.START_ROUTE_DIRECTION -> {
                MyApp.setStartPlaceLocation(viewModel.getStartPlaceLoc())
                MyApp.setEndPlaceLocation(viewModel.getEndPlaceLoc())
                MyApp.setMLastLatLng(viewModel.mCurrentLatLng)
                MyApp.setMLastLocation(viewModel.currentLocation)
                // The values are written to MyApp before the screen starts, so they are in place
                // when it opens.
                startActivityNow(NavigationMapActivity::class.java, "NavigationMapActivity")
            }
            MessageTypeEventBus.CLOSE_ROUTE_DIRECTION_START_END -> {
                // Closing the guidance returns to the route preview: the app bar shows again, and
                // GET_AND_SHOW_ROUTE_DIRECTION stops the camera from following after this one
                // focus.
                ViewUtil.setVisibility(View.GONE, guidle_route_direction_view, estimate_route_view, tv_curr_route_street)
                app_bar.visibility = View.VISIBLE
                focusToCurrentLocation()
                viewModel.actionMapEnum = ActionMapEnum.GET_AND_SHOW_ROUTE_DIRECTION
                actions_in_map_view.enableStartRouteBtnAction()
            }
            MessageTypeEventBus.HIDE_ROUTE_ARRIVAL_NOTIFY -> {
                // Only hides the arrival card; the route state was already cleared when arrival
                // was detected.
                route_arrival_view.visibility = View.GONE
            }
            else -> {}
        }
    }
}
