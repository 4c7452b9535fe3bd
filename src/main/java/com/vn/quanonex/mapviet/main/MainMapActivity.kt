package com.vn.quanonex.mapviet.main

import android.Manifest
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.os.SystemClock
import android.support.design.widget.AppBarLayout
import android.support.design.widget.FloatingActionButton
import android.support.v4.content.ContextCompat
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.libraries.places.api.Places
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.maps.android.PolyUtil
import com.raldatix.football.lover.base.BaseActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.vn.quanonex.mapviet.MyApp
import com.vn.quanonex.mapviet.R
import com.vn.quanonex.mapviet.base.ApiCallbackInterface
import com.vn.quanonex.mapviet.custom_view.ActionsInMapView
import com.vn.quanonex.mapviet.custom_view.EstimateRouteView
import com.vn.quanonex.mapviet.custom_view.GuildeRouteAddressView
import com.vn.quanonex.mapviet.custom_view.MyNavigationView
import com.vn.quanonex.mapviet.custom_view.PlaceAddressView
import com.vn.quanonex.mapviet.custom_view.StartEndInputAddressView
import com.vn.quanonex.mapviet.data.models.PlaceAutocomplete
import com.vn.quanonex.mapviet.data.models.PlaceLocation
import com.vn.quanonex.mapviet.data.models.map.Directions
import com.vn.quanonex.mapviet.data.models.map.Legs
import com.vn.quanonex.mapviet.data.models.map.Route
import com.vn.quanonex.mapviet.fake.FakeData
import com.vn.quanonex.mapviet.fake.obj.CanhBaoTocDo
import com.vn.quanonex.mapviet.main.ui.ChangeMapTypeDialog
import com.vn.quanonex.mapviet.main.ui.ChangeStartOrEndPlaceLocDialog
import com.vn.quanonex.mapviet.main.ui.MainMapActivity2
import com.vn.quanonex.mapviet.main.ui.SearchBothFromToPlaceLocDialog
import com.vn.quanonex.mapviet.main.ui.SearchOnlyToPlaceLocDialog
import com.vn.quanonex.mapviet.navigation.ui.NavigationMapActivity
import com.vn.quanonex.mapviet.setting.SettingActivity
import com.vn.quanonex.mapviet.signin.SignInActivity
import com.vn.quanonex.mapviet.utils.AppLogger
import com.vn.quanonex.mapviet.utils.MapsFactory
import com.vn.quanonex.mapviet.utils.SoundPlayer
import com.vn.quanonex.mapviet.utils.ViewUtil

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlin.math.max

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import sg.ixnotia.mbccsoperationsapp.modules.evenbus.MessageEventBus
import sg.ixnotia.mbccsoperationsapp.modules.evenbus.MessageTypeEventBus
import sg.ixnotia.mbccsoperationsapp.utils.AppConstant
import sg.ixnotia.mbccsoperationsapp.utils.MyUtil

/**
 * Single screen that is its own map-ready callback, location listener, GoogleApiClient connection
 * callback and drawer listener, so all of these feed the same fields and view model below.
 */
class MainMapActivity : BaseActivity(),
    OnMapReadyCallback,
    LocationListener,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, MyNavigationView.MyNavigationViewListener {

    val ZOOM_DEFAULT_WHEN_START_ROUTE = 20f
    /**
     * First zoom used by mapZoomLevel, and the zoom used when re-centring after a route preview is
     * closed or when the map becomes ready with a known fix.
     */
    val ZOOM_LEVEL_DEFAULT = 16f

    lateinit var mActToogle: ActionBarDrawerToggle
    lateinit var mNavigationController: NavigationController
    /**
     * Null until onMapReady builds it; every location call checks it first, so nothing is
     * requested before the map exists.
     */
    var mGoogleApiClient: GoogleApiClient? = null
    /**
     * Null until onConnected creates it, so requestLocationUpdates is a no-op on the first
     * onResume, which runs before the client connects.
     */
    var mLocationRequest: LocationRequest? = null

    /**
     * Remembers which style was applied last so refreshEnableDarkMode, which runs on each fix,
     * calls setMapStyle only when the wanted style changes.
     */
    var currMapStyle = CurrMapStyleEnum.NOT_YET_SET_MAP_STYLE
    var mGoogleMap: GoogleMap? = null
    lateinit private var fusedLocationClient: FusedLocationProviderClient
    var mCurrLocationMarker: Marker? = null
    lateinit var viewModel: MainMapViewModel
    /**
     * Start and end of the route drawn last, set in drawDirectionRoute; fixes are compared with
     * them to detect arrival or a start that has moved.
     */
    var endLatLngRoute: LatLng? = null
    var startLatRoute: LatLng? = null

    /**
     * Tolerance in metres passed to PolyUtil.isLocationOnPath when no other is given.
     */
    val MIN_TOLERANCE = 10.0
    /**
     * Route actually drawn and tested against; filled from pointsRouteList in drawDirectionRoute
     * and emptied by clearMarkersAndRoute and reviewRouteStartEndPlaceLoc.
     */
    var polylinePoints: ArrayList<LatLng> = arrayListOf()
    /**
     * Decoded step points of the last directions result, rebuilt in handleAndDrawDirectionRoute
     * before being copied into polylinePoints.
     */
    var pointsRouteList: ArrayList<LatLng> = arrayListOf()
    /**
     * Start and end route markers, kept so clearMarkersAndRoute can remove exactly these and leave
     * the other markers alone.
     */
    private var mRouteMarkerList: ArrayList<Marker> = arrayListOf()

    /**
     * Markers keyed by "latitude_longitude" text, so each point is drawn once; entries are added
     * in drawCanhbaoTocDoMarker and not removed in this class.
     */
    var canhbaoTocdoMapMarkers = hashMapOf<String,Marker>()
    /**
     * Maps a rounded distance bucket (100, 200, …) to the key of the point last announced at that
     * bucket, so the same point is not announced twice at one distance.
     */
    var mapShowWarningTocdo = hashMapOf<Int, String>()
    /**
     * Destination picked in single-destination search; null means none, which hides the delete
     * button and the place detail view.
     */
    var toPlaceAutocomplete: PlaceAutocomplete? = null
    var navigatorMarker: Marker? = null
    var fromAddressMarker: Marker? = null
    var toAddressMarker: Marker? = null
    var mRoutePolyline: Polyline? = null

    /**
     * Set once directions requested by an incoming intent have been started, so onLocationChanged
     * triggers that request only on the first fix.
     */
    var alreadyCheckDirectionFromOtherApp = false
    /**
     * Time and place of the last accepted refresh, updated together by
     * isNeedRefreshNewRouteAnDirection.
     */
    var lastimeRefreshNewRouteAnDirectionFLAG: Long = 0
    var oldLastLocationCallDirectionRout: Location? = null

    /**
     * Order matters: views are bound before initViews touches them, and the view model exists
     * before checkStartFromOtherApp reads the current location through it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Full-screen and keep-screen-on stay in force while this window is shown, so the display
        // does not sleep during route guidance.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_main_map)
        ButterKnife.bind(this)
        initViews()
        SoundPlayer.getInstance(this)
        mAuth = FirebaseAuth.getInstance()
        // The listener is attached only between onStart and onStop; FirebaseAuth also invokes it
        // on registration, so a signed-out user opening this screen is sent straight to
        // SignInActivity, and the saved account is cleared first.
        mAuthListner = object :
            FirebaseAuth.AuthStateListener {
            override fun onAuthStateChanged(firebaseAuth: FirebaseAuth) {
                if (firebaseAuth.currentUser == null) {
                    prefManager().saveMyAccount(null)
                    startActivityAndFinish(SignInActivity::class.java, "SignInActivity")
                }
            }
        }
        // ViewModelProviders keeps this instance across configuration changes, so the current fix,
        // the places and the mode survive a rotation.
        viewModel = ViewModelProviders.of(this).get(MainMapViewModel::class.java)
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        // onMapReady follows asynchronously on the main thread; until then mGoogleMap is null and
        // map calls made with ?. do nothing.
        mapFragment.getMapAsync(this)

        mRxPermissions = RxPermissions(this)

        // Places may be initialised only once per process, hence the guard when this activity is
        // created again.
        if (!Places.isInitialized()) {
            Places.initialize(applicationContext, getString(R.string.google_maps_key))
        }
        checkStartFromOtherApp()
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        listenLastLocation()
        // The Handler is created on the main thread, so AddressResultReceiver delivers results
        // there and may update views directly.
        resultReceiver = AddressResultReceiver(Handler())
    }


    /**
     * An intent delivered to this existing instance is handled exactly like the launch intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        getEndPlaceThenDirectionFromOtherApp(intent)
    }
    fun checkStartFromOtherApp() {
        getEndPlaceThenDirectionFromOtherApp(intent)
    }
     var endPlaceNeedDrirectionFromOtherApp: PlaceAutocomplete? = null
    /**
     * Reads a JSON PlaceAutocomplete from the "data" extra. With a fix already known it routes at
     * once; otherwise the place is only stored and the first onLocationChanged starts the route. A
     * missing extra does nothing, and a parse failure is logged and dropped.
     */
    fun getEndPlaceThenDirectionFromOtherApp(intent: Intent?){
        val data = intent?.extras?.getString("data")
        data?.let {
            try{
                val listType =
                    object : TypeToken<PlaceAutocomplete>() {}.type
                endPlaceNeedDrirectionFromOtherApp =
                        Gson().fromJson<PlaceAutocomplete>(data, listType)
                if(getMCurrentLocation() != null){
                    alreadyCheckDirectionFromOtherApp = true
                    directionByOtherApp()
                }
            }catch (ex: Exception){
                AppLogger.d("getEndPlaceThenDirectionFromOtherApp er: ${ex.message}")
            }
        }
    }
    /**
     * handleClickPlaceSearchItem must run before directionFromCurrentToPlaceLoc: in the
     * single-search modes it focuses the map on the place, which sets toPlaceAutocomplete, and
     * directionFromCurrentToPlaceLoc refuses to route without it. The spinner is dismissed after
     * one second whether or not the request has finished; the directions callback dismisses it as
     * well.
     */
    fun directionByOtherApp(){
        try {
            viewModel.setEndPlaceLoc(PlaceLocation(endPlaceNeedDrirectionFromOtherApp))
            handleClickPlaceSearchItem()
            try {
                ViewUtil.showProgress(this)
                Handler().postDelayed({
                    ViewUtil.dismissProgress()
                },1000)
                directionFromCurrentToPlaceLoc()
            }catch (ex: Exception){
                ViewUtil.dismissProgress()
            }
        }catch (ex: Exception){}
    }

    /**
     * The drawer toggle hands the chosen navigation to mNavigationController when the drawer has
     * closed and announces DRAWER_OPENED on the event bus when it opens; syncState runs after the
     * listener is attached so the toolbar icon matches the drawer state.
     */
    override fun initViews() {
        tvVersion.text = String.format(getString(R.string.version_app), "2.1");
        setSupportActionBar(mToolbar);
        mNavigationController = NavigationController(this)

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
        mActToogle.syncState()
        mNavView.setMyNavigationViewListener(this)
    }

    /**
     * The drawer is closed before acting. Logout only signs out; the auth listener set up in
     * onCreate performs the move to sign-in. Every id, including unknown ones, returns true, so
     * the item is reported as handled.
     */
    override fun onNavigationItemSelected(buttonNavID: Int): Boolean {

        mDrawerLayout.closeDrawer(GravityCompat.START, true)
        when (buttonNavID) {
            R.id.nav_about_me -> {
                startActivityAndFinish(MainMapActivity2::class.java, "MainMapActivity2")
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
            else -> {

            }
        }
        return true
    }

    /**
     * Assigned in onCreate, which runs before onStart adds the listener to it.
     */
    lateinit var mAuth: FirebaseAuth
    lateinit var mAuthListner: FirebaseAuth.AuthStateListener


    @BindView(R.id.detail_to_place_view)
    lateinit var detail_to_place_view: PlaceAddressView

    @BindView(R.id.app_bar)
    lateinit var app_bar: AppBarLayout

    @BindView(R.id.actions_in_map_view)
    lateinit var actions_in_map_view: ActionsInMapView

    @BindView(R.id.btn_my_location)
    lateinit var btn_my_location: FloatingActionButton

    @BindView(R.id.nav_view)
    lateinit var mNavView: MyNavigationView

    @BindView(R.id.tv_version)
    lateinit var tvVersion: TextView


    @BindView(R.id.drawer_layout)
    lateinit var mDrawerLayout: DrawerLayout

    @BindView(R.id.tv_search_to_address)
    lateinit var tv_search_to_address: TextView

    @BindView(R.id.toolbar)
    lateinit var mToolbar: Toolbar

    @BindView(R.id.btn_zoom_in)
    lateinit var btn_zoom_in: TextView

    /**
     * Only opens the dialog; the map type is re-read from preferences when
     * REFRESH_MAP_TYPE_DISPLAY arrives in messageFromEventBus.
     */
    @OnClick(R.id.btn_map_type)
    fun btn_map_type(){
        showDialog(ChangeMapTypeDialog(), "ChangeMapTypeDialog")
    }


    @BindView(R.id.btn_delete_to_address)
    lateinit var btn_delete_to_address: ImageButton

    /**
     * Shown or hidden by showAndSetCurrentSpeedLeftBottom depending on whether the speed is above
     * zero.
     */
    @BindView(R.id.lnl_curr_speed)
    lateinit var lnl_curr_speed: ViewGroup

    @BindView(R.id.tv_current_speed)
    lateinit var tv_current_speed: TextView

    @BindView(R.id.tv_curr_route_street)
    lateinit var tv_curr_route_street: TextView

    @BindView(R.id.start_end_input_address_view)
    lateinit var start_end_input_address_view: StartEndInputAddressView

    @OnClick(R.id.start_end_input_address_view)
    fun start_end_input_address_view(){
        AppLogger.d("no thing here when click start_end_input_address_view")
    }

    @OnClick(R.id.btn_zoom_out)
    fun btn_zoom_out(){
        // Does nothing before the map is ready because mGoogleMap is still null.
        mGoogleMap?.animateCamera(CameraUpdateFactory.zoomOut())
    }


    @BindView(R.id.estimate_route_view)
    lateinit var estimate_route_view: EstimateRouteView

    @BindView(R.id.guidle_route_direction_view)
    lateinit var guidle_route_direction_view: GuildeRouteAddressView

    @OnClick(R.id.btn_zoom_in)
    fun btn_zoom_in(){
        mGoogleMap?.animateCamera(CameraUpdateFactory.zoomIn())
    }

    /**
     * The API client is built only here, so location updates and the settings check start after
     * the map exists. setMyLocationEnabled runs after buildGoogleApiClient because it requires
     * mGoogleApiClient to be non-null. The built-in location button is off because btn_my_location
     * does that job. If a fix arrived before the map, the camera jumps to it.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mGoogleMap = googleMap
        mGoogleMap?.mapType = prefManager().getMapType()
        refreshEnableDarkMode()
        buildGoogleApiClient()
        setMyLocationEnabled(true)
        mGoogleMap?.uiSettings?.isMyLocationButtonEnabled = false
        mGoogleMap?.uiSettings?.isMapToolbarEnabled = false

        viewModel.currentLocation?.let {
            zoomToCurrent(ZOOM_LEVEL_DEFAULT,true)
        }
    }

    /**
     * The first call returns 16 and flips a flag kept in the view model, so every later call keeps
     * the user's zoom but raises anything below 10 to 10: a zoom of 7.5 gives 10, 14 stays 14.
     * Because of the flag, call it only when the camera is really moving. After the first call the
     * map must exist.
     */
    fun mapZoomLevel(): Float {
        if(!viewModel.isAlreadyFirstZoomed){
            viewModel.isAlreadyFirstZoomed = true
            return ZOOM_LEVEL_DEFAULT
        } else {
            if(mGoogleMap!!.cameraPosition.zoom >= 10){
                return mGoogleMap!!.cameraPosition.zoom
            }else{
                return 10f
            }
        }
    }

    /**
     * connect is asynchronous; onConnected or onConnectionFailed is called later. The lock is this
     * activity.
     */
    @Synchronized
    protected fun buildGoogleApiClient() {
        mGoogleApiClient = GoogleApiClient.Builder(this)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API).build()
        mGoogleApiClient?.connect()
    }

    /**
     * Asks for fixes roughly every 2 s, never faster than every 1 s, at high accuracy, then
     * registers and checks device settings.
     */
    override fun onConnected(bundle: Bundle?) {
        mLocationRequest = LocationRequest()
        mLocationRequest?.interval = 2000
        mLocationRequest?.fastestInterval = 1000
        mLocationRequest?.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        requestLocationUpdatesAndAskGpsEnable()
    }

    /**
     * Needs fine-location permission and a built client and request; without them it silently does
     * nothing. It registers this activity for updates and asks the settings API whether the
     * request can be met. When it cannot but is fixable, the system dialog opens with request code
     * 1; every other status is ignored.
     */
    fun requestLocationUpdatesAndAskGpsEnable() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            if (mGoogleApiClient != null && mLocationRequest != null) {
                LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient,
                    mLocationRequest!!,
                    this
                )
                val builder = LocationSettingsRequest.Builder()
                    .addLocationRequest(mLocationRequest!!)
                // Makes the settings dialog appear without an option to stop asking.
                builder.setAlwaysShow(true)
                LocationServices.SettingsApi.checkLocationSettings(
                    mGoogleApiClient,
                    builder.build()
                ).setResultCallback(object : ResultCallback<LocationSettingsResult> {
                    override fun onResult(result: LocationSettingsResult) {
                        val status: Status = result.status
                        when (status.statusCode) {
                            LocationSettingsStatusCodes.RESOLUTION_REQUIRED ->
                                // Location settings are not satisfied. But could be fixed by showing the user
                                // a dialog.
                                try {
                                    // Show the dialog by calling startResolutionForResult().
                                    status.startResolutionForResult(
                                        this@MainMapActivity,
                                        1
                                    )
                                } catch (e: Exception) {
                                    // Ignore the error.
                                }
                            else -> {
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * One-shot cached fix with coarse permission, used only when no fix is known yet, so a live
     * fix from onLocationChanged is never overwritten. The camera moves without animation.
     */
    fun listenLastLocation() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            fusedLocationClient.lastLocation
                .addOnSuccessListener(object : OnSuccessListener<Location> {
                    override fun onSuccess(location: Location?) {
                        if (viewModel.currentLocation == null && location != null) {
                            viewModel.currentLocation = location
                            focusToCurrentLocation(false)
                        }
                    }
                })
        }
    }

    /**
     * Re-registers after onPause removed the updates; before onConnected the request is still
     * null, so this does nothing.
     */
    fun requestLocationUpdates() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            if (mGoogleApiClient != null && mLocationRequest != null) {
                LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient,
                    mLocationRequest,
                    this
                )
            }
        }
    }

    /**
     * Toggles the map's own location dot. It is turned off while navigatorMarker shows the snapped
     * position and back on by removeNavigatorMarker. It needs the client to have been built, so it
     * does nothing before onMapReady.
     */
    fun setMyLocationEnabled(isMyLocationEnabled: Boolean) {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            if (mGoogleApiClient != null) {
                mGoogleMap?.isMyLocationEnabled = isMyLocationEnabled
            }
        }
    }


    /**
     * Every fix updates the view model first. On the route screen the fix is snapped to the route,
     * speed is shown, and then either arrival is announced or, if the start has moved, the route
     * is requested again; the street name is also refreshed. In the other modes the camera follows
     * only when isNeedForcusToCurrentWhenChanged allows it. Nearby warnings are redrawn in every
     * mode once the map exists.
     */
    override fun onLocationChanged(location: Location) {
        location.let {
            viewModel.currentLocation = it
            // A destination received from another app before any fix is routed on the first fix,
            // at most once.
            if (!alreadyCheckDirectionFromOtherApp && endPlaceNeedDrirectionFromOtherApp != null) {
                AppLogger.d("start_FIRST_HERE")
                directionByOtherApp()
                alreadyCheckDirectionFromOtherApp = true
            }
            mGoogleMap?.let {
                refreshEnableDarkMode()
                if (isRouteScreenShowIng()) {
                    findRealLocationInRoute(location)
                    val computedSpeedKmH = MapHelper.getSpeedKmh(location)
                    actions_in_map_view.setCurrentVantoc(computedSpeedKmH)
                    estimate_route_view.setCurrentVantoc(computedSpeedKmH)
                    // getMCurrentLocation() here reads the view model after
                    // findRealLocationInRoute may have moved its coordinates onto the route.
                    if (isFinishRouteDirection()) {
                        notificationFinishDirectionRoute()
                    } else if (isDiffirentStartPlaceLoc()) {
                        val locStart = PlaceLocation(location)
                        locStart.isCurrentLocation = true
                        viewModel.setStartPlaceLoc(locStart)
                        start_end_input_address_view.setStartPlaceLoc(locStart)

                        getDirectionsFromStartPlaceLocToEndPlaceLocAndDraw()
                    }
                    // Starts the address service on every route-screen fix, about every 1–2 s at
                    // the requested interval.
                    updateCurrentAddressStreet(location)
                } else {
                    if (isNeedForcusToCurrentWhenChanged()) {
                        removeNavigatorMarker()
                        focusToCurrentLocation()
                    } else {
                        removeNavigatorMarker()
                    }
                }
                // Runs in every mode, not only on the route screen.
                drawNearCanhBaoTocDo()
            }
        }
    }

    fun isLocationOnPath(latLng: LatLng, tolerance: Float): Boolean {
        // Uses the drawn route, polylinePoints, with the given tolerance.
        return isLocationOnPath(latLng, polylinePoints, tolerance.toDouble())
    }

    fun isLocationOnPath(latLng: LatLng): Boolean {
        return isLocationOnPath(latLng, MIN_TOLERANCE)
    }

    fun isLocationOnPath(latLng: LatLng, tolerance: Double): Boolean {
        return isLocationOnPath(latLng, polylinePoints, tolerance)
    }

    /**
     * PolyUtil treats the points as a path with geodesic segments and returns true when the point
     * lies within tolerance metres of any segment; an empty list gives false.
     */
    fun isLocationOnPath(latLng: LatLng, segs: List<LatLng>, tolerance: Double): Boolean {
        return PolyUtil.isLocationOnPath(
            latLng,
            segs,
            true,
            tolerance
        )
    }

    /**
     * Default 10 m tolerance against an explicit point list, used for single-segment checks.
     */
    fun isLocationOnPath(latLng: LatLng, segs: List<LatLng>): Boolean {
        return isLocationOnPath(latLng, segs, MIN_TOLERANCE)
    }


    /**
     * Snaps the fix onto the route and moves the camera. Below 1 m/s the tolerance stays at 10 m;
     * faster, it widens to the fix accuracy, e.g. 25 m accuracy gives 25 m. Inside the tolerance,
     * the nearest route point replaces the position; outside it, the point is used only when
     * moving and within the accuracy radius. Otherwise the marker is placed at whatever
     * mCurrentLatLng the view model already holds. Returns early, without a marker, when no route
     * is drawn.
     */
    fun findRealLocationInRoute(location: Location) {
        if (polylinePoints.isEmpty()) {
            return
        }
        val currentLatLng = latLngFromLocation(location)
        val projection = MapHelper.findNearestPoint (currentLatLng, polylinePoints)
        var minTolerance = MIN_TOLERANCE
        var isInZone = false
        // Location.speed is in metres per second, so this means faster than 3.6 km/h.
        if (location.speed > 1) {
            isInZone = true
            minTolerance = max(minTolerance, location.accuracy.toDouble())
        }
        if (isLocationOnPath(currentLatLng, minTolerance.toFloat())) {
            viewModel.setCurrentLatLng(projection)
            getMCurrentLocation()?.latitude = projection.latitude
            getMCurrentLocation()?.longitude = projection.longitude
        } else {
            if (!isLocationOnPath(
                    currentLatLng,
                    minTolerance.toFloat()
                ) && MyUtil.distance(
                    currentLatLng,
                    projection
                ) <= location.accuracy && isInZone
            ) {
                viewModel.setCurrentLatLng(projection)
                getMCurrentLocation()?.latitude = projection.latitude
                getMCurrentLocation()?.longitude = projection.longitude
            }
        }
        // The map's own dot is hidden so only the custom navigator marker shows the snapped
        // position.
        setMyLocationEnabled(false)
        navigatorMarker?.remove()
        navigatorMarker = mGoogleMap?.addMarker(
            MarkerOptions()
                .position(viewModel.mCurrentLatLng!!)
        )
        val icon =
            BitmapDescriptorFactory.fromBitmap(MapsFactory.drawMarkerCurrLoc(this))
        navigatorMarker?.setIcon(icon)

        bearingMapCurrentLocation()
    }

    /**
     * Adds a default pin tinted by the given hue (0–360); the marker is not stored, so it cannot
     * be removed later through this class.
     */
    fun testAddMarker(latLng: LatLng, color: Float) {
        mGoogleMap?.addMarker(
            MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.defaultMarker(color))
        )
    }


    fun disableCurrentSpeedLeftBottomView() {
        lnl_curr_speed.visibility = View.GONE
    }

    /**
     * Shows whole km/h only for a positive speed, e.g. 37.6 is shown as "38"; zero or less hides
     * the panel.
     */
    fun showAndSetCurrentSpeedLeftBottom(location: Location?) {
        val computedSpeedKmH = MapHelper.getSpeedKmh(location)
        if (computedSpeedKmH > 0) {
            lnl_curr_speed.visibility = View.VISIBLE
            tv_current_speed.text = Math.round(computedSpeedKmH).toString()
        } else {
            lnl_curr_speed.visibility = View.GONE
        }
    }


    /**
     * Requires a current fix.
     */
    fun isDiffirentStartPlaceLoc(): Boolean {
        return isDiffirentStartPlaceLoc(getMCurrentLocation()!!)
    }

    /**
     * False when the fix matches either the start used for the last API call or the start of the
     * drawn route, as judged by MyUtil.isSameLocations; true only when it matches neither.
     */
    fun isDiffirentStartPlaceLoc(location: Location): Boolean {
        if (MyUtil.isSameLocations(location, viewModel.startLatCallApi)) {
            return false
        }
        if (MyUtil.isSameLocations(location, startLatRoute)) {
            return false
        }
        return true
    }

    /**
     * Switches between the night style from R.raw.map_in_night and the default style, updating
     * currMapStyle first, so repeated calls with no change do nothing. From NOT_YET_SET_MAP_STYLE
     * the first call always applies one of the two. Any exception is swallowed.
     */
    fun refreshEnableDarkMode() {
        try {
            if (isNeedDarkModeStyle() && currMapStyle != CurrMapStyleEnum.ALREADY_OPEN_DARK_MORE) {
                currMapStyle = CurrMapStyleEnum.ALREADY_OPEN_DARK_MORE
                mGoogleMap?.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                        this, R.raw.map_in_night
                    )
                )
            } else if (!isNeedDarkModeStyle() && currMapStyle != CurrMapStyleEnum.ALREADY_EXIST_DARK_MODE) {
                currMapStyle = CurrMapStyleEnum.ALREADY_EXIST_DARK_MODE
                mGoogleMap?.setMapStyle(null)
            }
        } catch (e: Exception) {
        }
    }


    /**
     * Requires a current fix.
     */
    fun isFinishRouteDirection(): Boolean {
        return isFinishRouteDirection(getMCurrentLocation()!!)
    }

    /**
     * Arrival means the fix matches the end used for the API call or the end of the drawn route.
     */
    fun isFinishRouteDirection(location: Location): Boolean {
        if (MyUtil.isSameLocations(location, viewModel.endLatLngCallApi)) {
            return true
        } else if (MyUtil.isSameLocations(location, endLatLngRoute)) {
            return true
        } else {
            return false
        }
    }

    /**
     * setToAddress(null) resets the search field and mode, displayStartRouteDirection(false) hides
     * the route overlays, and the ON_BACK_FROM_START_END_INPUT_VIEW message then clears the end
     * place, markers and route through messageFromEventBus.
     */
    fun notificationFinishDirectionRoute() {
        showToastSuccessLong(R.string.already_finish_route)
        setToAddress(null)
        displayStartRouteDirection(false)

        eventBusPost(MessageTypeEventBus.ON_BACK_FROM_START_END_INPUT_VIEW)
    }

    /**
     * The street name arrives later through AddressResultReceiver; nothing is returned here.
     */
    fun updateCurrentAddressStreet(curLocation: Location) {
        startFetchAddressIntentService(curLocation)
    }

    /**
     * Posted to the UI thread so it is callable from any thread; the zoom buttons sit 50sdp from
     * the top on the route screen and 12sdp otherwise.
     */
    fun refreshPositionZoomInOutButton() {
        runOnUiThread {
            var params =
                btn_zoom_in.layoutParams as RelativeLayout.LayoutParams
            if (isRouteScreenShowIng()) {
                params.topMargin = getResources().getDimensionPixelSize(R.dimen._50sdp)
            } else {
                params.topMargin = getResources().getDimensionPixelSize(R.dimen._12sdp)
            }
            btn_zoom_in.layoutParams = params
        }
    }

    /**
     * While a route preview or a focused place is shown, new fixes must not pull the camera back
     * to the user; every other mode follows the fix.
     */
    fun isNeedForcusToCurrentWhenChanged(): Boolean {
        return when (viewModel.actionMapEnum) {
            (ActionMapEnum.GET_AND_SHOW_ROUTE_DIRECTION) -> false
            (ActionMapEnum.FOCUS_TO_LOCATION_SHOWING) -> false
            else -> true
        }
    }

    fun latLngFromLocation(location: Location): LatLng {
        // Asserts a non-null result from the view model.
        return viewModel.latLngFromLocation(location)!!
    }

    fun isRouteScreenShowIng(): Boolean {
        try {
            return viewModel.actionMapEnum == ActionMapEnum.ROUTE_SCREEN_SHOWING
        } catch (ex: Exception) {
            return false
        }

    }

    /**
     * True when the fix is at least 500 away by MyUtil.distance from the last accepted one, or 2
     * minutes have passed since then; both stamps are then updated. The time stamp starts at 0 and
     * elapsedRealtime counts from boot, so the first call is true once the device has been up 2
     * minutes. Any exception returns false and leaves the stamps as they are.
     */
    fun isNeedRefreshNewRouteAnDirection(newLocation: Location): Boolean {
        try {
            if (MyUtil.distance(
                    newLocation,
                    oldLastLocationCallDirectionRout
                ) >= 500 || SystemClock.elapsedRealtime() - lastimeRefreshNewRouteAnDirectionFLAG >= TimeUnit.MINUTES.toMillis(
                    2
                )
            ) {
                oldLastLocationCallDirectionRout = newLocation

                lastimeRefreshNewRouteAnDirectionFLAG = SystemClock.elapsedRealtime()
                return true
            }
        } catch (ex: Exception) {
        }
        return false
    }

    fun drawNearCanhBaoTocDo() {
        getMCurrentLocation()?.let {
            drawNearCanhBaoTocDo(it)
        }
    }

    /**
     * Takes points near the fix from FakeData and draws them and the nearest warning on the UI
     * thread; any exception or OutOfMemoryError skips warnings for this fix only.
     */
    fun drawNearCanhBaoTocDo(location: Location) {
        runOnUiThread {
            try {
                val nearCanhBaoTocDo = FakeData.getNearCanhBaoTocDo(location)
                drawAllCanhbaoTocDoMarker(
                    nearCanhBaoTocDo
                )
            } catch (ex: Exception) {
            } catch (e: OutOfMemoryError) {
            }
        }
    }

    fun focusToCurrentLocation() {
        focusToCurrentLocation(true)
    }

    /**
     * Requires a current fix.
     */
    fun zoomToCurrent(zoom: Float,isAnimate: Boolean){
        zoomTo(latLngFromLocation(getMCurrentLocation()!!),zoom,isAnimate)
    }

    /**
     * Animated moves are smooth, others jump; both do nothing before the map is ready.
     */
    fun zoomTo(latLng: LatLng,zoom: Float,isAnimate: Boolean){
        if(isAnimate){
            mGoogleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng,zoom))
        } else {
            mGoogleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,zoom))
        }

    }

    /**
     * Does nothing without a fix or a map; the first call zooms to 16 through mapZoomLevel.
     */
    fun focusToCurrentLocation(isAnimate: Boolean) {
        if (getMCurrentLocation() != null && mGoogleMap != null) {
            val currentLatLng = latLngFromLocation(getMCurrentLocation()!!)
            if(isAnimate){
                mGoogleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, mapZoomLevel()))
            } else {
                mGoogleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, mapZoomLevel()))
            }
        }
    }

    /**
     * Requires a fix and a map. Example: with a 1920 px tall screen and the fix drawn at y 960,
     * the point 640 px higher at y 320 becomes the camera target, so the fix ends up below the
     * centre. The map is rotated to the fix's heading only when the fix has one.
     */
    fun bearingMapCurrentLocation() {
        val currentLatLng = latLngFromLocation(getMCurrentLocation()!!)
        val point = mGoogleMap?.projection?.toScreenLocation(currentLatLng)
        // Shift the camera target up by a third of the screen so the current position sits lower on screen.
        point!!.set(point.x, point.y - MyUtil.getScreenHeight() / 3)
        val mapCameraPosition = CameraPosition.Builder()
            .target(
                mGoogleMap!!.projection.fromScreenLocation(
                    point
                )
            )
            .zoom(mapZoomLevel())
        if (getMCurrentLocation()!!.hasBearing()) {
            mapCameraPosition.bearing(getMCurrentLocation()!!.bearing)
        }
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(mapCameraPosition.build())
        mGoogleMap!!.animateCamera(cameraUpdate)
    }

    /**
     * Same camera as bearingMapCurrentLocation but centred on the given fix, without the upward
     * shift.
     */
    fun bearingMap(location: Location) {
        val mapCameraPosition = CameraPosition.Builder()
            .target(latLngFromLocation(location))
            .zoom(mapZoomLevel())
        if (location.hasBearing()) {
            mapCameraPosition.bearing(location.bearing)
        }
        val locationCam = CameraUpdateFactory.newCameraPosition(mapCameraPosition.build())
        mGoogleMap!!.animateCamera(locationCam)
    }


    fun getMCurrentLocation(): Location? {
        return viewModel.currentLocation
    }

    /**
     * Updates removed in onPause are requested again here, and the map style is re-checked.
     */
    override fun onResume() {
        super.onResume()
        requestLocationUpdates()
        mGoogleMap?.let {
            refreshEnableDarkMode()
        }
    }

    /**
     * Updates are removed only on a connected client, so no fixes arrive while paused.
     */
    override fun onPause() {
        super.onPause()
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient!!.isConnected) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this)
            }
        }
    }

    /**
     * The auth listener and the event-bus subscription both live from onStart to onStop.
     */
    override fun onStart() {
        super.onStart()
        mAuth.addAuthStateListener(mAuthListner)
        registerEvenBus()
    }

    override fun onStop() {
        super.onStop()
        mAuth.removeAuthStateListener(mAuthListner)
        unregisterEvenBus()
    }


    /**
     * Delivered on the main thread while subscribed; each type changes the view model's places or
     * mode and then updates the views to match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageFromEventBus(messageEventBus: MessageEventBus) {
        AppLogger.d("${TAG}: messageFromEventBus: ${messageEventBus.type}")
        when (messageEventBus.type) {
            MessageTypeEventBus.REFRESH_MAP_TYPE_DISPLAY -> {
                mGoogleMap?.mapType = prefManager().getMapType()
            }
            MessageTypeEventBus.PLACE_SEARCH_CLICK_ITEM -> {
                handleClickPlaceSearchItem()
            }
            MessageTypeEventBus.DIRECTION_FROM_CURRENT_TO_PLACE_ADDRESS -> {
                ViewUtil.showProgress(this)
                directionFromCurrentToPlaceLoc()
            }
            // Returns to single-destination search: the current fix becomes the start, the end is
            // cleared, the route and its markers go, the map's own dot returns and the camera
            // re-centres.
            MessageTypeEventBus.ON_BACK_FROM_START_END_INPUT_VIEW -> {
                viewModel.setCurrentIsStartPlaceLoc()
                viewModel.setEndPlaceLoc(null)
                viewModel.actionMapEnum = ActionMapEnum.ONLY_SEARCH_TO_ADDRESS

                ViewUtil.setVisibility(View.GONE, start_end_input_address_view)
                clearMarkersAndRoute()

                actions_in_map_view.enableGoAddressBtnAction()
                removeNavigatorMarker()
                focusToCurrentLocation()
            }
            MessageTypeEventBus.SWITCH_START_END_PLACE_LOCATION -> {
                viewModel.switchStartEndPlaceLoc()
                start_end_input_address_view.setStartPlaceLoc(viewModel.getStartPlaceLoc())
                start_end_input_address_view.setEndPlaceLoc(viewModel.getEndPlaceLoc())
                // The route follows the switched ends.
                showProgress()
                reviewRouteStartEndPlaceLoc()
            }
            MessageTypeEventBus.CHANGE_START_PLACE_LOCATION -> {
                val dialog =
                    ChangeStartOrEndPlaceLocDialog.newInstance(true)
                showDialog(dialog, "ChangeStartOrPlaceLocDialog")
            }
            MessageTypeEventBus.CHANGE_START_PLACE_JUST_SELECT_NOW -> {
                // The payload must be a PlaceAutocomplete; any other object throws
                // ClassCastException here.
                val placeAutocomplete = messageEventBus.`object` as PlaceAutocomplete
                viewModel.setStartPlaceLoc(PlaceLocation(placeAutocomplete))
                start_end_input_address_view.setStartPlaceLoc(viewModel.getStartPlaceLoc())
                showProgress()
                reviewRouteStartEndPlaceLoc()
            }
            MessageTypeEventBus.CHANGE_END_PLACE_LOCATION -> {
                val dialog =
                    ChangeStartOrEndPlaceLocDialog.newInstance(
                        false
                    )
                showDialog(dialog, "ChangeStartOrPlaceLocDialog")
            }
            MessageTypeEventBus.CHANGE_END_PLACE_JUST_SELECT_NOW -> {
                val placeAutocomplete = messageEventBus.`object` as PlaceAutocomplete
                viewModel.setEndPlaceLoc(PlaceLocation(placeAutocomplete))
                start_end_input_address_view.setEndPlaceLoc(viewModel.getEndPlaceLoc())

                showProgress()
                reviewRouteStartEndPlaceLoc()
            }

            // The current fix becomes the start again, and the route is fetched from it.
            MessageTypeEventBus.CHANGE_CURRENT_LOCATION_TO_START_PLACE -> {
                viewModel.setCurrentIsStartPlaceLoc()
                start_end_input_address_view.setStartPlaceLoc(viewModel.getStartPlaceLoc())
                showProgress()
                reviewRouteStartEndPlaceLoc()
            }
            MessageTypeEventBus.GO_TO_PICK_START_END_PLACE_LOC -> {
                // Sets the mode before opening the dialog, so a place picked in it is handled as a
                // start and end pair by handleClickPlaceSearchItem.
                viewModel.actionMapEnum = ActionMapEnum.SEARCH_BOTH_FROM_TO_ADDRESS
                val dialog = SearchBothFromToPlaceLocDialog()
                showDialog(dialog, "SearchBothFromToPlaceLocDialog")
            }
            // Hands places and positions to NavigationMapActivity through static setters on MyApp
            // rather than intent extras.
            MessageTypeEventBus.START_ROUTE_DIRECTION -> {
                MyApp.setStartPlaceLocation(viewModel.getStartPlaceLoc())
                MyApp.setEndPlaceLocation(viewModel.getEndPlaceLoc())
                MyApp.setMLastLatLng(viewModel.mCurrentLatLng)
                MyApp.setMLastLocation(getMCurrentLocation())
                startActivityNow(NavigationMapActivity::class.java, "NavigationMapActivity")
            }
            // Leaves the route screen for the route preview: displayStartRouteDirection(false)
            // sets SEARCH_BOTH_FROM_TO_ADDRESS, which is then overwritten with
            // GET_AND_SHOW_ROUTE_DIRECTION so fixes stop moving the camera.
            MessageTypeEventBus.CLOSE_ROUTE_DIRECTION_START_END -> {
                removeNavigatorMarker()
                displayStartRouteDirection(false)
                zoomToCurrent(ZOOM_LEVEL_DEFAULT,true)
                viewModel.actionMapEnum = ActionMapEnum.GET_AND_SHOW_ROUTE_DIRECTION
                actions_in_map_view.enableStartRouteBtnAction()
                refreshPositionZoomInOutButton()
            }
            else -> {}
        }
    }

    /**
     * The marker reference stays set after remove; the map's own dot is turned back on.
     */
    fun removeNavigatorMarker() {
        navigatorMarker?.remove()
        setMyLocationEnabled(true)
    }

    /**
     * true enters route-screen mode, showing the guidance, estimate and street views and hiding
     * the app bar; false does the reverse and sets the mode to SEARCH_BOTH_FROM_TO_ADDRESS.
     */
    fun displayStartRouteDirection(isDisplay: Boolean) {
        if (isDisplay) {
            viewModel.actionMapEnum = ActionMapEnum.ROUTE_SCREEN_SHOWING

            ViewUtil.setVisibility(
                View.VISIBLE,
                guidle_route_direction_view,
                estimate_route_view,
                tv_curr_route_street
            )
            actions_in_map_view.displayCurrentVantoc()
            app_bar.visibility = View.GONE
        } else {
            viewModel.actionMapEnum = ActionMapEnum.SEARCH_BOTH_FROM_TO_ADDRESS

            ViewUtil.setVisibility(
                View.GONE,
                guidle_route_direction_view,
                estimate_route_view,
                tv_curr_route_street
            )
            actions_in_map_view.enableGoAddressBtnAction()
            app_bar.visibility = View.VISIBLE
        }
    }

    /**
     * The mode decides what a picked place means: in the single-search modes it is shown as a
     * destination, in start-and-end mode a route is fetched; any other mode ignores it.
     */
    fun handleClickPlaceSearchItem() {
        when (viewModel.actionMapEnum) {
            // A place shown already gives way to the one just picked.
            ActionMapEnum.ONLY_SEARCH_TO_ADDRESS, ActionMapEnum.FOCUS_TO_LOCATION_SHOWING -> {
                start_end_input_address_view.visibility = View.GONE
                focusMapToPlace(viewModel.getEndPlaceLoc()?.placeData, false)
            }
            ActionMapEnum.SEARCH_BOTH_FROM_TO_ADDRESS -> {
                showProgress(R.string.loading_route_waiting)
                reviewRouteStartEndPlaceLoc()
            }
            else -> {
            }
        }
    }

    /**
     * Clears the old route and resets the search field, which also sets ONLY_SEARCH_TO_ADDRESS.
     * When start and end are the same place, it reports the error and goes back to single search.
     * Otherwise it switches to GET_AND_SHOW_ROUTE_DIRECTION, shows both places and requests
     * directions; the progress shown by callers is dismissed in the callback.
     */
    fun reviewRouteStartEndPlaceLoc() {
        polylinePoints.clear()
        clearMarkersAndRoute()
        setToAddress(null)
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
            this.start_end_input_address_view.visibility = View.VISIBLE
            this.start_end_input_address_view.setStartPlaceLoc(viewModel.getStartPlaceLoc())
            this.start_end_input_address_view.setEndPlaceLoc(viewModel.getEndPlaceLoc())
            actions_in_map_view.enableStartRouteBtnAction()
            getDirectionsFromStartPlaceLocToEndPlaceLocAndDraw()
        }
    }

    /**
     * The spinner is dismissed in both outcomes. A null result or a status other than "OK" (any
     * case) draws nothing and shows no error; only a failure shows the API error toast.
     */
    fun getDirectionsFromStartPlaceLocToEndPlaceLocAndDraw() {
        viewModel.getDirectionsFromStartPlaceLocToEndPlaceLoc(object :
            ApiCallbackInterface<Directions, String> {
            override fun onSuccess(result: Directions?) {
                dismissProgress()
                result?.status?.let {
                    if (it.equals("OK", true)) {
                        handleAndDrawDirectionRoute(result)
                    }
                }
            }

            override fun onFailure(error: String?) {
                dismissProgress()
                showToastErrorLong(R.string.title_api_error)
            }
        })
    }

    /**
     * Uses the first route only. Points are collected from every step of every leg, so the drawn
     * line follows the detailed step geometry, while the overview polyline only goes into the
     * Route object. Distance and time come from the first leg. Example: two steps decoding to 5
     * and 8 points give 13 entries, shared endpoints counted twice. The result must contain at
     * least one route with one leg.
     */
    fun handleAndDrawDirectionRoute(result: Directions) {

        val startPlaceAddress = viewModel.getStartPlaceLoc()?.placeData?.placeAddress
        val endPlaceAddress = viewModel.getEndPlaceLoc()?.placeData?.placeAddress
        val leg: Legs? = result.routes?.get(0)?.legs?.get(0)
        pointsRouteList.clear()
        for (leg in result.routes?.get(0)?.legs!!) {
            for (step in leg?.steps!!) {
                pointsRouteList.addAll(PolyUtil.decode(step?.polyline?.points))
            }
        }
        val polyLine = result.routes?.get(0)?.overviewPolyline
        val routeDire = Route(
            startPlaceAddress,
            endPlaceAddress,
            leg!!,
            polyLine?.points
        )
        estimate_route_view.setEstimateDistanceTime(leg!!)
        clearMarkersAndRoute()
        drawDirectionRoute(routeDire)
        // On the route screen the street label starts with the start address, or is looked up when
        // that address is empty; otherwise the label is hidden.
        if (isRouteScreenShowIng()) {
            if ((startPlaceAddress?:"").length > 0) {
                tv_curr_route_street.text = startPlaceAddress
            }else {
                startFetchAddressIntentService(viewModel.getStartPlaceLoc()?.location)
            }
        } else {
            tv_curr_route_street.visibility = View.GONE
        }
        guidle_route_direction_view.setRouteAddress(endPlaceAddress)
    }


    /**
     * Needs both a fix and a chosen destination. The current fix becomes the start, while the end
     * is whatever the view model already holds; reviewRouteStartEndPlaceLoc then moves the mode on
     * to GET_AND_SHOW_ROUTE_DIRECTION.
     */
    fun directionFromCurrentToPlaceLoc() {
        if (getMCurrentLocation() != null && toPlaceAutocomplete != null) {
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

    @OnClick(R.id.tv_search_to_address)
    fun tv_search_to_address()
    {
        val dialog = SearchOnlyToPlaceLocDialog()
        showDialog(dialog, "SearchOnlyToPlaceLocDialog")
    }

    @OnClick(R.id.detail_to_place_view)
    fun detail_to_place_view(){
        AppLogger.d("Nothing here")
    }

    /**
     * Non-empty text is shown in black, but the delete button is not shown here;
     * refreshButtonDeleteToAddress does that. Null or empty resets the hint, sets
     * ONLY_SEARCH_TO_ADDRESS and hides the delete button, which is why callers use
     * setToAddress(null) to reset the mode.
     */
    fun setToAddress(toAddress: String?) {
        if ((toAddress ?: "").length > 0) {
            tv_search_to_address.text = toAddress
            tv_search_to_address.setTextColor(ContextCompat.getColor(this, R.color.black))
        } else {
            viewModel.actionMapEnum = ActionMapEnum.ONLY_SEARCH_TO_ADDRESS
            tv_search_to_address.setText(R.string.search_map_address)
            tv_search_to_address.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.dark_text_second
                )
            )
            btn_delete_to_address.visibility = View.GONE
        }
    }

    /**
     * toPlaceAutocomplete is cleared before the two refresh calls so they hide the delete button
     * and the detail view.
     */
    @OnClick(R.id.btn_delete_to_address)
    fun btn_delete_to_address(){
        setToAddress(null)
        toPlaceAutocomplete = null
        toAddressMarker?.remove()
        refreshButtonDeleteToAddress()
        refreshDirectionFromCurrentToAddress()
        focusToCurrentLocation()
    }

    /**
     * When MyUtil reports GPS as off, the request is repeated, which also runs the settings check
     * that can open the enable-location dialog.
     */
    @OnClick(R.id.btn_my_location)
    fun btn_my_location(){
        if(MyUtil.isGpsAreadyEnable(this)){
            if(getMCurrentLocation() != null){
                focusToCurrentLocation()
            } else {
                showToastInfoLong(R.string.not_yet_get_curent_location)
            }
        } else {
            requestLocationUpdatesAndAskGpsEnable()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disconnecting releases the client; its location updates were already removed in onPause.
        mGoogleApiClient?.disconnect()
    }

    /**
     * With isFromLocation true, the stored destination is kept. The mode is set to
     * FOCUS_TO_LOCATION_SHOWING, but setToAddress then resets it to ONLY_SEARCH_TO_ADDRESS when
     * the place has no address. A place without coordinates adds no marker and leaves the camera
     * where it is.
     */
    fun focusMapToPlace(place: PlaceAutocomplete?,isFromLocation: Boolean){
        if(!isFromLocation){
            toPlaceAutocomplete = place
        }
        viewModel.actionMapEnum = ActionMapEnum.FOCUS_TO_LOCATION_SHOWING
        setToAddress(place?.placeAddress)
        place?.latLng()?.let {
            toAddressMarker?.remove()
            toAddressMarker = mGoogleMap?.addMarker(
                MarkerOptions()
                    .position(it)
            )
            val icon =
                BitmapDescriptorFactory.fromBitmap(MapsFactory.drawMarker(this, R.drawable.ic_end_location_red))
            toAddressMarker?.setIcon(icon)
            mGoogleMap!!.animateCamera(CameraUpdateFactory.newLatLngZoom(it, mapZoomLevel()))
        }
        refreshButtonDeleteToAddress()
        refreshDirectionFromCurrentToAddress()
    }

    /**
     * Visibility of the detail view follows toPlaceAutocomplete alone.
     */
    fun refreshDirectionFromCurrentToAddress(){
        if(toPlaceAutocomplete != null){
            detail_to_place_view.visibility = View.VISIBLE
            detail_to_place_view.setPlaceToDetail(toPlaceAutocomplete)
        }
        else {
            detail_to_place_view.setPlaceToDetail(null)
            detail_to_place_view.visibility = View.GONE
        }
    }
    fun refreshButtonDeleteToAddress(){
        if(toPlaceAutocomplete != null){
            btn_delete_to_address.visibility = View.VISIBLE
        }
        else{
            btn_delete_to_address.visibility = View.GONE
        }
    }
    /**
     * The start marker is added only when the route starts more than 100 (by MyUtil.distance) from
     * the current fix, so a route from the user's position shows only the end marker. The points
     * are appended to polylinePoints, so the caller must have cleared it first. The polyline
     * object is created once and reused after that. The camera fits the route only in preview
     * mode, so re-routes on the route screen leave it alone.
     */
    fun drawDirectionRoute(route: Route) {
        toAddressMarker?.remove()
        startLatRoute = LatLng(route.startLat!!, route.startLng!!)
        endLatLngRoute = LatLng(route.endLat!!, route.endLng!!)
        val markerEndRoute = MarkerOptions()
            .position(endLatLngRoute!!)
            .title(route.endName)
        val iconEnd = BitmapDescriptorFactory.fromBitmap(
            MapsFactory.drawMarker(this, R.drawable.ic_end_location_red)
        )
        markerEndRoute.icon(iconEnd)
        if (MyUtil.distance(getMCurrentLocation(), startLatRoute) > 100) {
            val startMarker = MarkerOptions()
                .position(startLatRoute!!)
                .title(route.startName)
            val icon =
                BitmapDescriptorFactory.fromBitmap(
                    MapsFactory.drawMarker(this, R.drawable.ic_point_location_2)
                )
            startMarker.icon(icon)
            mRouteMarkerList.add(mGoogleMap!!.addMarker(startMarker))
        }
        mRouteMarkerList.add(mGoogleMap!!.addMarker(markerEndRoute))
        polylinePoints.addAll(pointsRouteList)

        if(mRoutePolyline == null){
            val routeView = MapsFactory.drawRoute(this)
            routeView.addAll(polylinePoints)
            mRoutePolyline = mGoogleMap!!.addPolyline(routeView)
        } else {
            mRoutePolyline?.setPoints(polylinePoints)
        }
        if(viewModel.actionMapEnum == ActionMapEnum.GET_AND_SHOW_ROUTE_DIRECTION){
            var autoZoom = MapsFactory.autoZoomLevel(this,startLatRoute!!, endLatLngRoute!!)
            mGoogleMap!!.animateCamera(autoZoom)
        }
    }


    fun curLocationBelongPolylineRoute(): Boolean {
        return curLocationBelongPolylineRoute(viewModel.mCurrentLatLng)
    }

    /**
     * True when either the raw fix or the snapped position held by the view model lies on the
     * route.
     */
    fun curLocationBelongPolylineRoute(location: Location): Boolean {
        if(!curLocationBelongPolylineRoute(latLngFromLocation(location))){
            if(!curLocationBelongPolylineRoute(viewModel.mCurrentLatLng)){
                return false
            }
        }
        return true
    }
    /**
     * Tests each consecutive pair of points as its own segment; with n points there are n - 1
     * tests, and fewer than two points gives false.
     */
    fun curLocationBelongPolylineRoute(latLng: LatLng?): Boolean {
        if(latLng == null){
            return false
        }
        for (i in 0 until (polylinePoints.size - 1)) {
            var cutRoutePoints: ArrayList<LatLng> = arrayListOf()
            cutRoutePoints.clear()
            cutRoutePoints.add(polylinePoints[i])
            cutRoutePoints.add(polylinePoints[i + 1])
            if(isLocationOnPath(latLng,cutRoutePoints)){
                return true
            }
        }
        return false
    }

    /**
     * The polyline object is kept but emptied, so drawDirectionRoute can reuse it.
     */
    fun clearMarkersAndRoute() {
        for (mark in mRouteMarkerList) {
            mark.remove()
        }
        mRouteMarkerList.clear()
        polylinePoints.clear()
        removeDrawRouteDirection()
    }

    fun removeDrawRouteDirection() {
        mRoutePolyline?.setPoints(arrayListOf())
    }

    /**
     * For each nearby point, it draws a marker and finds the segments holding the current position
     * and the point. The loop stops at the first segment holding the point, so the position counts
     * only on that segment or an earlier one. A point ahead yields a distance along the route.
     * When several qualify, the later one in list order wins, since each overwrites nearestCanhbao
     * and distant. An empty list or an empty route hides the limit UI. A current fix is required.
     */
    fun drawAllCanhbaoTocDoMarker(list: List<CanhBaoTocDo>) {
        var nearestCanhbao: CanhBaoTocDo? = null
        var distant: Double = 0.0


        for (canhbao in list) {
            drawCanhbaoTocDoMarker(canhbao)
            val currLoc = latLngFromLocation(getMCurrentLocation()!!)
            val canhbaoLatLng = canhbao.latLng!!
            var slowPoiontIndex: Int = -1
            var fastPoiontIndex: Int = -1
            // Find the route segments containing the current position and the warning point.
            for (i in 0 until polylinePoints.size - 1) {
                var cutRoutePoints: ArrayList<LatLng> = arrayListOf()
                cutRoutePoints.add(polylinePoints[i])
                cutRoutePoints.add(polylinePoints[i + 1])
                if (isLocationOnPath(currLoc, cutRoutePoints)) {
                    slowPoiontIndex = i
                }
                if (isLocationOnPath(canhbaoLatLng, cutRoutePoints)) {
                    fastPoiontIndex = i
                }
                if ((slowPoiontIndex >= 0 && fastPoiontIndex >= 0) || ((slowPoiontIndex) < 0 && fastPoiontIndex >= 0) || i == polylinePoints.size - 2) {
                    break
                }
            }
            // Distance along the route to the warning when it lies on a later segment. With slow 2
            // and fast 4 the sum is currLoc→p3, then p3→p4 from the loop (j runs 3..3), then
            // p4→warning.
            if (slowPoiontIndex >= 0 && slowPoiontIndex < fastPoiontIndex) {
                distant = MyUtil.distance(currLoc, polylinePoints[slowPoiontIndex + 1]) + 0.0
                for (j in slowPoiontIndex + 1..fastPoiontIndex - 1) {
                    distant += MyUtil.distance(polylinePoints[j], polylinePoints[j + 1])
                }
                distant += MyUtil.distance(polylinePoints[fastPoiontIndex], canhbao.latLng)
                nearestCanhbao = canhbao
            } else if (slowPoiontIndex >= 0 && slowPoiontIndex == fastPoiontIndex) {
                val distantToCurr = MyUtil.distance(currLoc, polylinePoints[slowPoiontIndex])
                val distantToCbtd = MyUtil.distance(canhbao.latLng, polylinePoints[slowPoiontIndex])
                if (distantToCurr < distantToCbtd) {
                    nearestCanhbao = canhbao
                    distant = distantToCbtd - distantToCurr
                }
            }

        }
        if (nearestCanhbao != null) {
            actions_in_map_view.showLimitVanTocUi(true)
            actions_in_map_view.setLimitVantoc(nearestCanhbao.maxV)
            showWarningLimitTocDo(nearestCanhbao, distant)
        } else {
            actions_in_map_view.showLimitVanTocUi(false)
        }
    }

    /**
     * Only distances under 1000 are announced, rounded to the nearest 100: 649 gives 600, 950
     * gives 1000, and anything below 50 rounds to 0 and is skipped. A toast and a sound follow
     * when that bucket last announced a different point, so approaching one point announces each
     * bucket once. Failures are swallowed.
     */
    fun showWarningLimitTocDo(canhbao: CanhBaoTocDo, farAway: Double) {
        if (farAway < 1000) {
            try {
                val placeKey = canhbao.latLng?.latitude.toString() + "_" + canhbao.latLng?.longitude.toString()
                val farWayRegration =
                    (Math.round(farAway / 100).toInt()) * 100
                if (farWayRegration == 0) {
                    return
                }
                val alreadyPlaceIdShownOneTime =
                    mapShowWarningTocdo.get(farWayRegration)
                if (alreadyPlaceIdShownOneTime == null || !alreadyPlaceIdShownOneTime.equals(
                        placeKey
                    )
                ) {
                    mapShowWarningTocdo.put(farWayRegration, placeKey)
                    showToastErrorLong(
                        String.format(
                            getString(R.string.far_canh_bao_toc_do),
                            farWayRegration
                        )
                    )

                    SoundPlayer.getInstance(this)
                        .playWarningLimitVanToc(canhbao.maxV)
                }
            } catch (ex: Exception) {
            } catch (e: OutOfMemoryError) {
            }
        }
    }

    /**
     * The key is the "latitude_longitude" text, so one marker is drawn per coordinate; its title
     * and icon both show maxV.
     */
    fun drawCanhbaoTocDoMarker(canhbao: CanhBaoTocDo) {
        val keyCanhbaoServerId = canhbao.latLng?.latitude.toString() + "_" + canhbao.latLng?.longitude.toString()
        if (!canhbaoTocdoMapMarkers.containsKey(keyCanhbaoServerId)) {
            val markerOptions = MarkerOptions()
                .position(canhbao.latLng!!)
                .title(
                    String.format(
                        getString(R.string.limit_vantoc),
                        canhbao.maxV
                    )
                )
            val icon = BitmapDescriptorFactory.fromBitmap(
                MapsFactory.drawMarkerCanhBaoTocdo(
                    this,
                    canhbao.maxV.toString()
                )
            )
            markerOptions.icon(icon)
            canhbaoTocdoMapMarkers.put(keyCanhbaoServerId, mGoogleMap!!.addMarker(markerOptions))
        }
    }

    /**
     * Created in onCreate; it outlives single requests and is handed to every address service
     * start.
     */
    private lateinit var resultReceiver: AddressResultReceiver



    /**
     * A null location does nothing; otherwise the location and the receiver go to
     * FetchAddressIntentService, and the street name arrives through onReceiveResult.
     */
    private fun startFetchAddressIntentService(curLocation: Location?) {
        if (curLocation == null) return
        val intent = Intent(this, FetchAddressIntentService::class.java).apply {
            putExtra(AppConstant.RECEIVER, resultReceiver)
            putExtra(AppConstant.LOCATION_DATA_EXTRA, curLocation)
        }
        startService(intent)
    }


    /**
     * Nothing is done here; location updates are requested from onConnected, onResume and the
     * location button.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {

    }

    override fun onConnectionSuspended(cause: Int) {

    }


    /**
     * Runs on the main-thread Handler; the street label is shown only on the route screen with a
     * successful, non-null result and hidden in every other case.
     */
    private inner class AddressResultReceiver internal constructor(handler: Handler) :
        ResultReceiver(handler) {

        override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
            val streetName = resultData.getString(AppConstant.RESULT_DATA_KEY)
            if (resultCode == AppConstant.SUCCESS_RESULT) {
                if (isRouteScreenShowIng() && streetName != null) {
                    tv_curr_route_street.text = streetName
                    tv_curr_route_street.visibility = View.VISIBLE
                } else {
                    tv_curr_route_street.visibility = View.GONE
                }
            } else {
                tv_curr_route_street.visibility = View.GONE
            }
        }
    }
}
