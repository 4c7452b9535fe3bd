/*
 * Runs turn-by-turn navigation along one route, with the route's ends and last position taken from
 * MyApp when the screen is created. Once the map style loads, it connects the location client and
 * asks for directions, and the decoded route then fills routeLatLngs, routePoints and routeLeg.
 * Each location fix is snapped to the route and checked for arrival. It then drives the
 * driven-part line, the remaining estimate, the turn voices, the speed-limit warnings and the
 * camera. Each fix also starts the address service, whose reply sets the street label and the city
 * that picks the speed-limit points. The spokenSteps and warnedCanhBaoTocDo sets keep each voice
 * and warning to once per screen.
 */
package com.vn.quanonex.mapviet.navigation.ui

import android.Manifest
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.support.v4.content.ContextCompat
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import butterknife.ButterKnife
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.raldatix.football.lover.base.ActionTypeEnum
import com.raldatix.football.lover.base.BaseActivity
import com.raldatix.football.lover.base.ItemActionCallback
import com.vn.quanonex.mapviet.MyApp
import com.vn.quanonex.mapviet.R
import com.vn.quanonex.mapviet.base.ApiCallbackInterface
import com.vn.quanonex.mapviet.custom_view.ActionsInMapView
import com.vn.quanonex.mapviet.custom_view.EstimateRouteView
import com.vn.quanonex.mapviet.custom_view.GuildeRouteAddressView
import com.vn.quanonex.mapviet.data.models.map.Directions
import com.vn.quanonex.mapviet.data.models.map.Distance
import com.vn.quanonex.mapviet.data.models.map.Duration
import com.vn.quanonex.mapviet.data.models.map.Legs
import com.vn.quanonex.mapviet.main.FetchAddressIntentService
import com.vn.quanonex.mapviet.main.MainMapViewModel
import com.vn.quanonex.mapviet.main.MapHelper
import com.vn.quanonex.mapviet.utils.SoundPlayer
import kotlin.math.max
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import sg.ixnotia.mbccsoperationsapp.modules.evenbus.MessageEventBus
import sg.ixnotia.mbccsoperationsapp.modules.evenbus.MessageTypeEventBus
import sg.ixnotia.mbccsoperationsapp.utils.AppConstant
import sg.ixnotia.mbccsoperationsapp.utils.MyUtil
import com.mapbox.mapboxsdk.geometry.LatLng as MapboxLatLng

/**
 * Turn-by-turn navigation on Mapbox. The map screens put the route's start and end and the last
 * position into MyApp's static setters before starting it.
 */
class NavigationMapActivity : BaseActivity(),
    OnMapReadyCallback,
    LocationListener,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener {

    /**
     * Zoom used only by focusToCurrentLocation, both when the style first loads and from the
     * my-location button.
     */
    val ZOOM_LEVEL_DEFAULT = 16.0
    /**
     * Default on-route tolerance in meters for snapping.
     */
    val MIN_TOLERANCE = 10.0
    /**
     * A step's turn is spoken when the position comes this many meters from the step's start.
     */
    val DISTANCE_PREPARE_TURN = 100.0

    lateinit var mainLayout: ViewGroup
    lateinit var mapView: MapView
    lateinit var tv_curr_route_street: TextView
    lateinit var actions_in_map_view: ActionsInMapView
    lateinit var guidle_route_direction_view: GuildeRouteAddressView
    lateinit var estimate_route_view: EstimateRouteView

    /**
     * Created in onCreate before anything else reads it, and the holder of the start, end and
     * current position used across the screen.
     */
    lateinit var viewModel: MainMapViewModel
    /**
     * Stays null until onMapReady's style callback builds it, so location calls made before that
     * do nothing.
     */
    var mGoogleApiClient: GoogleApiClient? = null
    var mLocationRequest: LocationRequest? = null
    /**
     * Set in onMapReady, so camera calls made before the map is ready are skipped by the safe
     * calls.
     */
    var mMapboxMap: MapboxMap? = null
    /**
     * Decoded step points of the route, empty until the directions arrive.
     */
    var routeLatLngs: List<LatLng> = listOf()
    /**
     * The same points as routeLatLngs in the same order, so a segment index found in one addresses
     * the same point in the other.
     */
    var routePoints: List<Point> = listOf()
    /**
     * First leg of the first route, whose steps drive the turn voices and whose total distance and
     * duration scale the remaining estimate.
     */
    var routeLeg: Legs? = null
    /**
     * Indexes of the steps whose turn was spoken, and keys of the speed-limit points warned of.
     */
    var spokenSteps = hashSetOf<Int>()
    /**
     * Keys are the point's lng_lat as text, so two points with equal coordinates count as one.
     */
    var warnedCanhBaoTocDo = hashSetOf<String>()
    /**
     * Built in onCreate with a Handler on the main thread, so address results can update views
     * directly.
     */
    private lateinit var resultReceiver: AddressResultReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display on for as long as this window shows.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Mapbox must be set up before the layout's MapView is inflated.
        Mapbox.getInstance(this, getString(R.string.mapbox_access_token))
        setContentView(R.layout.activity_navigation_map)
        ButterKnife.bind(this)
        SoundPlayer.getInstance(this)
        viewModel = ViewModelProviders.of(this).get(MainMapViewModel::class.java)
        // Copies the route's ends and the last known position from MyApp's static holders into the
        // view model; a null last LatLng leaves the view model's position unset.
        viewModel.setStartPlaceLoc(MyApp.getStartPlaceLocation())
        viewModel.setEndPlaceLoc(MyApp.getEndPlaceLocation())
        viewModel.currentLocation = MyApp.getMLastLocation()
        MyApp.getMLastLatLng()?.let { viewModel.setCurrentLatLng(it) }
        resultReceiver = AddressResultReceiver(Handler())
        // The speed-limit points are those of the city the address service reports.
        viewModel.observeCurrentInCityName().observe(this, Observer { viewModel.listenCanhBaoTocDoOfCity(it) })
        initViews()
        // The MapView must get onCreate before getMapAsync, and onMapReady is the entry point for
        // everything route related.
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync(this)
    }

    override fun initViews() {
        actions_in_map_view.displayCurrentVantoc()
    }

    /**
     * Location updates and the directions start once the style is loaded, so the route and the
     * route-passed layer always have a style to go on.
     */
    override fun onMapReady(mapboxMap: MapboxMap) {
        mMapboxMap = mapboxMap
        // The style comes from isNeedDarkModeStyle, and the callback runs only after it has
        // loaded.
        mapboxMap.setStyle(if (isNeedDarkModeStyle()) MapHelper.MY_MAP_STYLE_NIGHT else MapHelper.MY_MAP_STYLE_DAY) {
            focusToCurrentLocation()
            buildGoogleApiClient()
            getDirectionsFromStartPlaceLocToEndPlaceLocAndDraw()
        }
    }

    @Synchronized
    protected fun buildGoogleApiClient() {
        mGoogleApiClient = GoogleApiClient.Builder(this)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API).build()
        mGoogleApiClient?.connect()
    }

    override fun onConnected(bundle: Bundle?) {
        // Asks for fixes about every 2 seconds, never faster than every second, at high accuracy.
        mLocationRequest = LocationRequest()
        mLocationRequest?.interval = 2000
        mLocationRequest?.fastestInterval = 1000
        mLocationRequest?.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        requestLocationUpdates()
    }

    /**
     * Called from onConnected and again from onResume after onPause removed the updates; it does
     * nothing without fine-location permission or before the client and request exist.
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

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
    }

    override fun onConnectionSuspended(cause: Int) {
    }

    fun getDirectionsFromStartPlaceLocToEndPlaceLocAndDraw() {
        viewModel.getDirectionsFromStartPlaceLocToEndPlaceLoc(object :
            ApiCallbackInterface<Directions, String> {
            override fun onSuccess(data: Directions?) {
                // A null result or status compares unequal to "OK", so only successful directions
                // reach handleAndDrawDirectionRoute; otherwise the route stays empty and fixes
                // only record the position.
                if (data?.status.equals("OK", true)) {
                    handleAndDrawDirectionRoute(data!!)
                }
            }

            override fun onFailure(data: String?) {
            }
        })
    }

    /**
     * Only the first route and its first leg are used. The route-passed layer is added after the
     * route line, so the driven part is drawn over it.
     */
    fun handleAndDrawDirectionRoute(result: Directions) {
        routeLeg = result.routes?.get(0)?.legs?.get(0)
        // Decodes the route into step points, and the next line converts them to Mapbox Points
        // with longitude first.
        routeLatLngs = MyUtil.handleAndDrawDirectionRoute(result)
        routePoints = routeLatLngs.map { Point.fromLngLat(it.longitude, it.latitude) }
        mMapboxMap?.getStyle {
            MapHelper.drawRouteLine(routePoints, it)
            MapHelper.initDottedLineSourceAndLayer(mMapboxMap!!, it)
        }
        // Shows the whole leg's distance and time until the first fix on the route replaces them
        // with remaining values.
        estimate_route_view.setEstimateDistanceTime(routeLeg)
        // Prefers the chosen place's address and falls back to the leg's end address.
        guidle_route_direction_view.setRouteAddress(
            viewModel.getEndPlaceLoc()?.placeData?.placeAddress ?: routeLeg?.end_address
        )
    }

    /**
     * Fixes before the route is drawn only update the position. Arrival ends navigation before
     * anything else is updated.
     */
    override fun onLocationChanged(location: Location) {
        viewModel.currentLocation = location
        if (routeLatLngs.isEmpty()) return
        findRealLocationInRoute(location)
        // Reads the position as the view model holds it after snapping, so all later steps work on
        // the route point when the fix was close enough.
        val currentLatLng = viewModel.mCurrentLatLng!!
        // The computed speed goes to both speed displays on every fix, including the one that
        // arrives.
        val computedSpeedKmH = MapHelper.getSpeedKmh(location)
        actions_in_map_view.setCurrentVantoc(computedSpeedKmH)
        estimate_route_view.setCurrentVantoc(computedSpeedKmH)
        // Compared with the end point used for the directions request, and arrival skips every
        // later step, including the camera move.
        if (MyUtil.isSameLocations(currentLatLng, viewModel.endLatLngCallApi)) {
            notificationFinishDirectionRoute()
            return
        }
        drawRoutePassedAndEstimate(currentLatLng)
        speakTurnOfStepNear(currentLatLng)
        warnCanhBaoTocDoAheadOnRoute(location, currentLatLng)
        mMapboxMap?.animateCamera(CameraUpdateFactory.newLatLng(MapboxLatLng(currentLatLng.latitude, currentLatLng.longitude)))
        // Started on every fix that gets this far, up to about once a second.
        startFetchAddressIntentService(location)
    }

    /**
     * Snaps the position onto the route when it lies within the tolerance, widened to the fix's
     * accuracy. Otherwise the raw position stays.
     */
    fun findRealLocationInRoute(location: Location) {
        val currentLatLng = viewModel.mCurrentLatLng!!
        val projection = MapHelper.findNearestPoint(currentLatLng, routeLatLngs)
        // Example: accuracy 25 m gives a tolerance of max(10, 25) = 25, so a fix 18 m from the
        // route snaps; with accuracy 5 the tolerance is 10 and the same fix keeps its raw
        // position.
        if (MyUtil.distance(currentLatLng, projection) <= max(MIN_TOLERANCE, location.accuracy.toDouble())) {
            viewModel.setCurrentLatLng(projection)
        }
    }

    /**
     * The driven part runs from the route's start to the position on its segment. The remaining
     * time is the leg's time in proportion to the remaining distance. Off the route nothing
     * changes.
     */
    fun drawRoutePassedAndEstimate(currentLatLng: LatLng) {
        // Takes the first segment whose two ends contain the position; with fewer than two points
        // the range is empty and the method returns.
        val index = (0 until routePoints.size - 1).firstOrNull {
            MyUtil.currentLocationIsCenter(currentLatLng, routePoints[it], routePoints[it + 1])
        } ?: return
        val current = Point.fromLngLat(currentLatLng.longitude, currentLatLng.latitude)
        // Example: with the position on segment 3, the driven line is points 0 to 3 followed by
        // the position itself.
        MapHelper.drawNavigationPolylineRoutePassed(routePoints.subList(0, index + 1) + current)
        MapHelper.showLineLayerRoutePassed(true)
        // Remaining length runs from the position through every point after the segment's start,
        // measured on the sphere.
        val remainMeters = SphericalUtil.computeLength(listOf(currentLatLng) + routeLatLngs.subList(index + 1, routeLatLngs.size))
        val leg = routeLeg!!
        estimate_route_view.setEstimateDistanceTime(Legs().apply {
            distance = Distance().apply { value = Math.round(remainMeters).toInt() }
            // Example: a 10,000 m leg taking 900 s with 2,500 m left shows round(900 × 2500 /
            // 10000) = 225 s.
            duration = Duration().apply { value = Math.round(leg.duration!!.value * remainMeters / leg.distance!!.value).toInt() }
        })
    }

    /**
     * Every step whose start lies within DISTANCE_PREPARE_TURN of the position is voiced once;
     * several steps in range on the same fix are all voiced in step order.
     */
    fun speakTurnOfStepNear(currentLatLng: LatLng) {
        routeLeg?.steps?.forEachIndexed { i, step ->
            val start = step.start_location ?: return@forEachIndexed
            // The distance is checked first, so a step enters spokenSteps only when its voice is
            // actually played.
            if (MyUtil.distance(currentLatLng, LatLng(start.lat!!, start.lng!!)) <= DISTANCE_PREPARE_TURN && spokenSteps.add(i)) {
                playManeuverVoice(step.maneuver)
            }
        }
    }

    /**
     * Maneuvers without a voice of their own stay silent.
     */
    fun playManeuverVoice(maneuver: String?) {
        val soundPlayer = SoundPlayer.getInstance(this)
        // Sharp turns share the plain turn voice, and both U-turn directions share one voice.
        when (maneuver) {
            "turn-right", "turn-sharp-right" -> soundPlayer.turnRightVoice()
            "turn-slight-right" -> soundPlayer.turnLightRightVoice()
            "turn-left", "turn-sharp-left" -> soundPlayer.turnLeftVoice()
            "turn-slight-left" -> soundPlayer.turnLightLeftVoice()
            "uturn-left", "uturn-right" -> soundPlayer.uTurnVoice()
            "straight" -> soundPlayer.straightVoice()
        }
    }

    /**
     * Near points of the current city that lie on the route ahead are warned of once each, with
     * their distance along the route.
     */
    fun warnCanhBaoTocDoAheadOnRoute(location: Location, currentLatLng: LatLng) {
        // Only points the view model reports as near this fix are checked.
        for (canhBao in viewModel.getNearCanhBaoTocDo(location)) {
            val key = canhBao.lng_lat.toString()
            // Skips points already warned of and points that do not lie on the route.
            if (warnedCanhBaoTocDo.contains(key) || !MyUtil.isCanhBaoTocDoOnPath(canhBao, routePoints)) continue
            MyUtil.canhBaoTocDoInMyRoute(currentLatLng, canhBao, routePoints, object : ItemActionCallback<Double> {
                override fun onAction(distanceAhead: Double, actionType: ActionTypeEnum) {
                    // -1 is a point behind, 0 one passed on the same segment. The set also stops a
                    // second warning from a fix that asked before the first answer came.
                    if (distanceAhead > 0 && warnedCanhBaoTocDo.add(key)) {
                        // The distance ahead is rounded to a whole number before it is put into
                        // the warning text.
                        showToastErrorLong(String.format(getString(R.string.far_canh_bao_toc_do), Math.round(distanceAhead).toInt()))
                        // The point's moving_speed selects the spoken limit.
                        SoundPlayer.getInstance(this@NavigationMapActivity).playWarningLimitVanToc(canhBao.moving_speed)
                    }
                }
            })
        }
    }

    /**
     * Plays the arrival sound and shows the message before finish closes the screen, so no further
     * fixes are handled here.
     */
    fun notificationFinishDirectionRoute() {
        SoundPlayer.getInstance(this).playRouteArrivedSound()
        showToastSuccessLong(R.string.already_finish_route)
        finish()
    }

    /**
     * Does nothing until a position is known, and always returns to ZOOM_LEVEL_DEFAULT.
     */
    fun focusToCurrentLocation() {
        viewModel.mCurrentLatLng?.let {
            mMapboxMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(MapboxLatLng(it.latitude, it.longitude), ZOOM_LEVEL_DEFAULT))
        }
    }

    /**
     * Zooms out one level from the current camera.
     */
    fun btn_zoom_out() {
        mMapboxMap?.animateCamera(CameraUpdateFactory.zoomOut())
    }

    /**
     * Zooms in one level from the current camera.
     */
    fun btn_zoom_in() {
        mMapboxMap?.animateCamera(CameraUpdateFactory.zoomIn())
    }

    fun btn_my_location() {
        focusToCurrentLocation()
    }

    /**
     * Delivered on the main thread while the screen is between onStart and onStop, when it is
     * registered on the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageFromEventBus(messageEventBus: MessageEventBus) {
        when (messageEventBus.type) {
            // A close-route message ends navigation, and every other type is ignored.
            MessageTypeEventBus.CLOSE_ROUTE_DIRECTION_START_END -> finish()
            else -> {}
        }
    }

    private fun startFetchAddressIntentService(curLocation: Location) {
        // Passes the receiver along with the fix so the service can send the street and city back
        // to this screen.
        val intent = Intent(this, FetchAddressIntentService::class.java).apply {
            putExtra(AppConstant.RECEIVER, resultReceiver)
            putExtra(AppConstant.LOCATION_DATA_EXTRA, curLocation)
        }
        startService(intent)
    }

    private inner class AddressResultReceiver internal constructor(handler: Handler) :
        ResultReceiver(handler) {

        override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
            // Any result other than success leaves the street label and city unchanged.
            if (resultCode == AppConstant.SUCCESS_RESULT) {
                tv_curr_route_street.text = resultData.getString(AppConstant.RESULT_DATA_KEY)
                // Saving the city name fires the observer set up in onCreate, which switches the
                // speed-limit points listened to.
                viewModel.saveCurrentInCityName(resultData.getString(AppConstant.RESULT_DATA_CITY_NAME))
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The MapView gets each lifecycle call in step with the activity, as its own lifecycle
        // requires.
        mapView.onStart()
        registerEvenBus()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
        // Restarts the fixes that onPause removed, and does nothing while the client or request is
        // still missing.
        requestLocationUpdates()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
        // Removes updates only while connected, since the fused location API calls need a
        // connected client.
        if (mGoogleApiClient?.isConnected == true) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this)
        }
    }

    override fun onStop() {
        super.onStop()
        mapView.onStop()
        // Unregisters in onStop to pair with the registration in onStart.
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
        // Drops the location client and stops listening to the last city's speed-limit points when
        // the screen is destroyed.
        mGoogleApiClient?.disconnect()
        viewModel.unListenCanhBaoOfLastCity()
    }
}
