/*
 * Shows a map on which the user pins a speed-limit warning near their position and passes it to
 * the view model, keyed by city. Location arrives two ways: a one-shot last-known fix from the
 * fused provider client at start, and steady updates through a GoogleApiClient. That client is
 * built only after fine-location permission is granted, and its onConnected creates the
 * LocationRequest that every update call needs. Each fix is stored in the view model, which alone
 * backs mCurrentLocation, and moves the camera unless the add-warning panel is open. The screen
 * also signs in to Firebase and watches for a newer app version.
 */
package com.vn.quanonex.mapviet.ztech_build

import android.Manifest
import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.PopupMenu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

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
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.raldatix.football.lover.base.BaseActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.vn.quanonex.mapviet.BuildConfig
import com.vn.quanonex.mapviet.R
import com.vn.quanonex.mapviet.data.models.CanhBaoQuaTocDo
import com.vn.quanonex.mapviet.data.models.LastestVersion
import com.vn.quanonex.mapviet.main.MapHelper
import com.vn.quanonex.mapviet.signin.REQUEST_LOCATION
import com.vn.quanonex.mapviet.utils.ViewUtil
import com.vn.quanonex.mapviet.ztech_build.ui.AddTrafficSignFragment

import io.reactivex.functions.Consumer

import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit

import sg.ixnotia.mbccsoperationsapp.utils.MyUtil

/**
 * Zoom used the first time the camera jumps to the user and when the map becomes ready with a fix
 * already known.
 */
val ZOOM_LEVEL_DEFAULT = 18f

/**
 * The map-click and marker-drag callbacks have empty bodies, and the warning marker is created
 * with draggable(false), so the pin stays where addMarkerCanhBao placed it.
 */
class BuildMapWarningActivity : BaseActivity(), LocationListener, GoogleApiClient.ConnectionCallbacks,
        OnMapReadyCallback, GoogleApiClient.OnConnectionFailedListener ,
        GoogleMap.OnMarkerDragListener, GoogleMap.OnMapClickListener{


    /**
     * Holds the current fix, the first-zoom flag, version listening and the upload, so the
     * activity keeps no location of its own.
     */
    lateinit var viewModel: ZtechBuildViewModel
    /**
     * Stays null until the location permission is granted; every update request checks it is
     * non-null and connected.
     */
    var mGoogleApiClient: GoogleApiClient? = null
    /**
     * Null until onMapReady; camera calls use ?. so they do nothing before the map exists.
     */
    var mGoogleMap: GoogleMap? = null

    @BindView(R.id.btn_my_location)
    lateinit var btn_my_location: FloatingActionButton

    @BindView(R.id.tv_vesion)
    lateinit var tv_vesion: TextView


    @BindView(R.id.btn_zoom_in)
    lateinit var btn_zoom_in: TextView

    @BindView(R.id.btn_zoom_out)
    lateinit var btn_zoom_out: TextView

    @BindView(R.id.btn_back)
    lateinit var btn_back: ImageButton

    @BindView(R.id.tv_speed)
    lateinit var tv_speed: TextView

    @BindView(R.id.btn_them_canh_bao)
    lateinit var btn_them_canh_bao: Button

    @BindView(R.id.lnl_user_guilde)
    lateinit var lnl_user_guilde: ViewGroup

    @BindView(R.id.lnl_botom_action)
    lateinit var lnl_botom_action: ViewGroup

    @BindView(R.id.lnl_limit_speed)
    lateinit var lnl_limit_speed: ViewGroup

    /**
     * Placed when the add-warning panel opens and removed on cancel. Its position becomes the
     * saved point when it lies within 300 of the current fix.
     */
    var markerCanhBao: Marker? = null
    var addressText: String? = null
    /**
     * Set only by getAddressFromLocation and never cleared, so a city found once is reused when
     * later geocoding finds none.
     */
    var cityName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_build_map_warning)
        ButterKnife.bind(this)
        viewModel = ViewModelProviders.of(this).get(ZtechBuildViewModel::class.java)
        // Must be assigned before initViews, which dereferences it with !!.
        mRxPermissions = RxPermissions(this)
        initViews()
        loadFragment(AddTrafficSignFragment())

        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)

        // get last location
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        // Needs fusedLocationClient from the line above; reading the lateinit field earlier would
        // throw.
        listenLastLocation()

        ///// confirm version & show version code
        FirebaseAuth.getInstance().signInWithEmailAndPassword("user@app.example", "PASSWORD_PLACEHOLDER")
                .addOnSuccessListener(object : OnSuccessListener<AuthResult> {
                    override fun onSuccess(authResult: AuthResult?) {
                        // Version listening starts only after a successful sign-in; if sign-in
                        // fails, no update prompt can appear.
                        viewModel.listenVersionAppChange()
                    }
                })

        tv_vesion.text = String.format(getString(R.string.copy_right), "2.1")
        viewModel.observerLastestVersion().observe(this, object : Observer<LastestVersion> {
            override fun onChanged(lastestVersion: LastestVersion?) {
                // Prompts only when the published version code is above this build's and the
                // preference manager still wants that version; a null value is ignored.
                if (lastestVersion != null && BuildConfig.VERSION_CODE < lastestVersion.lastest_version) {
                    if (prefManager().isNeedDownloadNewVersion(lastestVersion.lastest_version)) {
                       askUserForAuthenAndUpdateNewVersion()
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Location updates are already removed in onPause; this stops version listening and drops
        // the client connection.
        viewModel.unListenVersionAppChange()
        mGoogleApiClient?.disconnect()
    }

    override fun initViews() {
        // On grant the client is built and connected, which leads to onConnected. On denial only a
        // toast is shown and no client exists, so the update and my-location methods stay no-ops.
        mRxPermissions!!.request(Manifest.permission.ACCESS_FINE_LOCATION)?.subscribe(object : Consumer<Boolean> {
            override fun accept(granted: Boolean) {
                if (granted) {
                    buildGoogleApiClient()
                } else {
                    showToastError(R.string.permission_access_location)
                }
            }
        })
    }

    @OnClick(R.id.btn_back)
    fun btn_back() {
        onBackPressed()
    }

    @OnClick(R.id.btn_zoom_out)
    fun btn_zoom_out() {
        mGoogleMap?.animateCamera(CameraUpdateFactory.zoomOut())
    }

    @OnClick(R.id.btn_zoom_in)
    fun btn_zoom_in() {
        mGoogleMap?.animateCamera(CameraUpdateFactory.zoomIn())
    }

    @OnClick(R.id.tv_change_account)
    fun btn_history() {

        // lấy địa chỉ từ đầu đọc GPS
        if (cityName == null){
            if (viewModel.getCurrentLocation() != null) {
                getAddressFromLocation()
            }
        }

         if (cityName.isNullOrEmpty()){
            return
        }

        prefManager().saveCityImHereAddCanhBao(cityName!!)
        startActivityNow(HistoryBuildCanhBaoActivity::class.java)
    }


    @OnClick(R.id.btn_my_location)
    fun btn_my_location() {
        // With GPS on, it moves to the fix or says none has arrived yet. With GPS off, it
        // re-subscribes and asks the user to turn location on.
        if (MyUtil.isGpsAreadyEnable(this)) {
            if (mCurrentLocation != null) {
                focusToCurrentLocation()
            } else {
                showToastInfoLong(R.string.not_yet_get_curent_location)
            }
        } else {
            requestLocationUpdatesAndAskGpsEnable()
        }
    }

    @Synchronized
    protected fun buildGoogleApiClient() {
        // Registers this activity for connection callbacks, so a successful connect continues in
        // onConnected.
        mGoogleApiClient = GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build()

        mGoogleApiClient?.connect()
    }

    fun requestLocationUpdatesAndAskGpsEnable() {
        // Does nothing unless permission is granted, the client is connected and onConnected has
        // created mLocationRequest.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && mGoogleApiClient != null
                && mLocationRequest != null
                && mGoogleApiClient!!.isConnected) {

            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest!!, this)
            val builder = LocationSettingsRequest.Builder()
                    .addLocationRequest(mLocationRequest!!)
            // Makes the settings dialog appear without a "never" option when location is off.
            builder.setAlwaysShow(true)
            val result =
                    LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build())
            result.setResultCallback(object : ResultCallback<LocationSettingsResult> {

                override fun onResult(result: LocationSettingsResult) {
                    val status = result.status
                    // Only RESOLUTION_REQUIRED is acted on. Success and other codes fall through,
                    // and the dialog's answer comes back in onActivityResult under
                    // REQUEST_LOCATION.
                    when (status.statusCode) {

                        LocationSettingsStatusCodes.RESOLUTION_REQUIRED ->

                            //  Location settings are not satisfied.
                            try {
                                // Show the dialog by calling startResolutionForResult(),and check the result in onActivityResult().

                                status.startResolutionForResult(this@BuildMapWarningActivity, REQUEST_LOCATION)
                            } catch (e: Exception) {
                                // Ignore the error.
                            }

                    }
                }
            })
        }
    }

    /**
     * Becomes true once the map's blue-dot layer has been switched on. onLocationChanged keeps
     * retrying until then, because the map or client may not exist at earlier calls.
     */
    var isAldreadySetMyLocationEnabled = false
    fun setMyLocationEnabled(isMyLocationEnabled: Boolean) {
        // Needs permission, a built client and a ready map; if any is missing, the flag stays
        // false.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && mGoogleApiClient != null) {
            if (mGoogleMap != null) {
                mGoogleMap!!.isMyLocationEnabled = isMyLocationEnabled
                isAldreadySetMyLocationEnabled = true
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Reached after the user accepts the location-settings dialog.
        if (requestCode == REQUEST_LOCATION && resultCode == Activity.RESULT_OK) {
            setMyLocationEnabled(true)
        }
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        mGoogleMap = googleMap

        // The client is built already when the permission was granted at start.
        if (mGoogleApiClient == null) buildGoogleApiClient()

        setMyLocationEnabled(true)

        // The map's own location and toolbar buttons are hidden; the floating button and zoom
        // buttons replace them.
        mGoogleMap!!.uiSettings.isMyLocationButtonEnabled = false
        mGoogleMap!!.uiSettings.isMapToolbarEnabled = false

        // A fix may come before the map is ready. In that case onMapReady does the first zoom,
        // because the earlier focus call found no map.
        if (viewModel.getCurrentLocation() != null) {
            zoomToCurrent(ZOOM_LEVEL_DEFAULT, true)
        }
    }


    fun zoomToCurrent(zoom: Float, isAnimate: Boolean) {
        // Callers must ensure a fix exists; the !! throws otherwise.
        zoomTo(latLngFromLocation(mCurrentLocation!!), zoom, isAnimate)
    }

    fun focusToCurrentLocation() {
        focusToCurrentLocation(true)
    }

    fun zoomTo(latLng: LatLng, zoom: Float, isAnimate: Boolean) {
        if (isAnimate) {
            mGoogleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
        } else {
            mGoogleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
        }
    }

    fun zoomTo(latLng: LatLng, isAnimate: Boolean) {
        zoomTo(latLng, mapZoomLevel(), isAnimate)
    }

    fun latLngFromLocation(location: Location): LatLng {
        // Throws if the view model cannot convert the location.
        return viewModel.latLngFromLocation(location)!!
    }

    fun focusToCurrentLocation(isAnimate: Boolean) {
        // Does nothing without both a fix and a map, so early fixes move nothing.
        if (mCurrentLocation != null && mGoogleMap != null) {
            val latLng = latLngFromLocation(mCurrentLocation!!)
            if (isAnimate) {
                mGoogleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, mapZoomLevel()))
            } else {
                mGoogleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, mapZoomLevel()))
            }
        }
    }

    /**
     * The first call for this view model returns 18 and sets the flag. Later calls keep the user's
     * zoom but never go below 12: at zoom 15 it returns 15, at zoom 8 it returns 12. After the
     * first call a map must exist.
     */
    fun mapZoomLevel(): Float {
        if (!viewModel.isAlreadyFirstZoomed) {
            viewModel.isAlreadyFirstZoomed = true
            return ZOOM_LEVEL_DEFAULT
        } else {
            if (mGoogleMap!!.cameraPosition.zoom >= 12f) {
                return mGoogleMap!!.cameraPosition.zoom
            } else {
                return 12f
            }
        }
    }

    /**
     * Read fresh from the view model on every access.
     */
    val mCurrentLocation: Location?
        get() = viewModel.getCurrentLocation()

    fun requestLocationUpdates() {
        // Same guards as requestLocationUpdatesAndAskGpsEnable but without the settings check. On
        // the first onResume the client is usually not connected yet, so onConnected makes the
        // first subscription.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && mGoogleApiClient != null
                && mLocationRequest != null
                && mGoogleApiClient!!.isConnected()) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this)
        }
    }

    @OnClick(R.id.btn_them_canh_bao)
    fun btn_them_canh_bao() {
        // Enters add-warning mode: shows the guide and hides the map controls, which
        // btn_close_guidle restores.
        lnl_user_guilde.visibility = View.VISIBLE
        ViewUtil.setVisibility(View.GONE, btn_back, btn_zoom_in, btn_zoom_out, btn_my_location)

        // Closes the guide after 7 seconds. If the user closed it earlier, btn_close_guidle finds
        // it gone and does nothing.
        lnl_user_guilde.postDelayed(object : Runnable {
            override fun run() {
                try {
                    btn_close_guidle()
                } catch (e: Exception) {
                }

            }
        }, TimeUnit.SECONDS.toMillis(7))

        // The visible bottom panel is also the flag read by isAddCanhbaoTocdoScreenShowing, which
        // stops the camera from following new fixes.
        lnl_botom_action.visibility = View.VISIBLE
        btn_them_canh_bao.visibility = View.GONE
        addMarkerCanhBao()
        // Opens the speed popup at once so the user picks a limit first.
        lnl_limit_speed() // confirm user speed
        showToastInfoLong("Chọn mức giới hạn tốc độ")
    }

    fun addMarkerCanhBao() {
        // With no fix yet, no marker is placed.
        if (mCurrentLocation == null) {
            return
        }
        val latLng = viewModel.latLngFromLocation(mCurrentLocation)
        addMarkerCanhBao(latLng!!)
    }

    fun addMarkerCanhBao(latLng: LatLng) {
        markerCanhBao = mGoogleMap?.addMarker(MarkerOptions().position(latLng).title(null).draggable(false))
    }

    @OnClick(R.id.tv_cancel)
    fun btn_cancel() {
        lnl_botom_action.visibility = View.GONE
        btn_them_canh_bao.visibility = View.VISIBLE
        markerCanhBao?.remove()
        btn_close_guidle()
    }

    @OnClick(R.id.lnl_limit_speed)
    fun lnl_limit_speed() {
        // The popup is anchored to tv_speed and lists the limit_speed array. The chosen title is
        // written into tv_speed, which btn_save and addCanhBaoTocDoToCloud read back.
        val popup = PopupMenu(this, tv_speed)
        val listItems: Array<String> = resources.getStringArray(R.array.limit_speed)
        for (speedLimit in listItems) {
            popup.menu.add(speedLimit)
        }

        popup.setOnMenuItemClickListener { item ->
            tv_speed.setText(item.title)
            true
        }
        popup.show()
    }

    @OnClick(R.id.tv_save)
    fun btn_save() {
        // While tv_speed still shows the empty_speed text, no limit has been chosen, so saving
        // stops.
        if (tv_speed.text.toString() == getString(R.string.empty_speed)) {
            showToastErrorLong("Chọn mức giới hạn tốc độ")
            return
        }
        confirmAddCanhBaoToCloud()
    }

    private fun confirmAddCanhBaoToCloud() {
        // Index 0 marks a start point and index 1 an end point; they map to true and false below.
        val listItems = arrayOf("Là điểm bắt đầu cảnh báo", "Là diểm kết thúc cảnh báo")

        var builder = AlertDialog.Builder(this)
        builder.setTitle("Vui lòng chọn")
        // -1 preselects nothing. Tapping an item saves at once, closes the panel and dismisses the
        // dialog, with no OK button.
        builder.setSingleChoiceItems(listItems, -1) { dialog, which ->
            when (which) {
                0 -> {
                    addCanhBaoTocDoToCloud(true)
                    btn_cancel()
                }
                1 -> {
                    addCanhBaoTocDoToCloud(false)
                    btn_cancel()
                }

            }
            dialog.dismiss()
        }

        var dialog = builder.create()
        dialog.show()
    }

    fun addCanhBaoTocDoToCloud(isStartCanhBaoPoint: Boolean) {
        try {
            var canhBao = CanhBaoQuaTocDo()
            // The popup title must parse as an integer, e.g. "60" gives 60 and a name ending in
            // 60. Any other text throws, which the outer catch sends to errorFromApiServer.
            canhBao.moving_speed = tv_speed.text.toString().trim().toInt()
            canhBao.name = "Giới hạn tốc độ " + canhBao.moving_speed
            // Records how fast the user was moving when adding, converted to km/h by MapHelper.
            canhBao.currentSpeedUserAdd = MapHelper.getSpeedKmh(mCurrentLocation).toInt()

            canhBao.isStartCanhBao = isStartCanhBaoPoint
            canhBao.ownerCreateId = MyUtil.myDeviceBuildCanhBaoId()

            // Coordinates are stored longitude first, then latitude.
            var lng_lat = ArrayList<Double>()
            // If the marker lies 300 or more from the current fix in MyUtil.distance's units, the
            // fix is saved; closer, the marker is saved. A marker 50 away therefore keeps its own
            // position.
            if (MyUtil.distance(viewModel.getCurrentLocation(), markerCanhBao?.position) >= 300){
                lng_lat.add(viewModel.getCurrentLocation()?.longitude!!)
                lng_lat.add(viewModel.getCurrentLocation()?.latitude!!)
            } else {
                lng_lat.add(markerCanhBao?.position?.longitude!!)
                lng_lat.add(markerCanhBao?.position?.latitude!!)
            }

            canhBao.createDate = MyUtil.now()
            canhBao.lng_lat = lng_lat

            // Fills addressText and cityName from the current fix. cityName keeps its earlier
            // value when geocoding finds no city; with none ever found, nothing is saved.
            getAddressFromLocation()
            // When geocoding returns nothing this keeps the address text from an earlier lookup.
            canhBao.address = addressText
            if (cityName.isNullOrEmpty()) {
                showToastErrorLong(R.string.city_not_found)
                return
            }

            // Upper-casing makes the key independent of letter case as the geocoder returned it,
            // using the default locale.
            val cityUppercase = cityName!!.toUpperCase()
            viewModel.addCanhBaoTocDo(cityUppercase, canhBao)

            // Shown once addCanhBaoTocDo returns, then the camera returns to the user.
            showToastSuccess(R.string.update_success)
            focusToCurrentLocation()
        } catch (e: Exception) {
            errorFromApiServer()
        }
    }


    /**
     * Needs a current fix; the !! throws before the try if there is none. Geocoder I/O or argument
     * errors leave the list empty, so both fields keep their earlier values.
     */
    fun getAddressFromLocation() {
        val geocoder = Geocoder(this, Locale.getDefault())
        var addresses: List<Address> = listOf()
        try {
            // Asks for one result only; a single address is enough for both fields.
            addresses = geocoder.getFromLocation(mCurrentLocation!!.latitude, mCurrentLocation!!.longitude, 1)
        } catch (ioException: IOException) {

        } catch (illegalArgumentException: IllegalArgumentException) {

        }

        if (addresses.isNotEmpty()) {
            val address = addresses[0]
            // Joins every address line with newlines, e.g. maxAddressLineIndex 1 gives two lines.
            addressText = (0..address.maxAddressLineIndex).map { address.getAddressLine(it) }
                    .joinToString("\n")

            // City priority is the locality, then adminArea, then the first city_vn entry found
            // case-insensitively in addressText. If none matches, cityName stays as before.
            if (!address.locality.isNullOrEmpty()) {
                cityName = address.locality
            } else {
                if (address.adminArea.isNullOrEmpty()) {
                    var arrCityVn = resources.getStringArray(R.array.city_vn)

                        for (index in arrCityVn.indices) {
                            if ((addressText ?: "").contains(arrCityVn[index], true)){
                                cityName = arrCityVn[index]
                                break
                            }
                        }
                } else {
                    cityName = address.adminArea
                }
            }
        }
    }



    @OnClick(R.id.btn_close_guidle)
    fun btn_close_guidle() {
        // Acts only while the guide is visible, so the delayed close and cancel can both call it;
        // later calls change nothing.
        if (lnl_user_guilde.visibility == View.VISIBLE) {
            lnl_user_guilde.visibility = View.GONE
            ViewUtil.setVisibility(View.VISIBLE, btn_back, btn_zoom_in, btn_zoom_out, btn_my_location)
        }
    }

    override fun onLocationChanged(location: Location?) {
        // Stored first so mCurrentLocation returns this fix for the focus call below.
        viewModel.setCurrentLocation(location)

        // don't move camera while the add-warning screen is showing
        if (!isAddCanhbaoTocdoScreenShowing()){
            focusToCurrentLocation()
            if (!isAldreadySetMyLocationEnabled){
                setMyLocationEnabled(true)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-subscribes after onPause removed the updates.
        requestLocationUpdates()
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume so no fixes arrive while the screen is in the background.
        if (mGoogleApiClient != null && mGoogleApiClient!!.isConnected) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this)
        }
    }

    override fun onConnected(bundle: Bundle?) {
        // One-second updates at balanced power. The request must exist before the subscribe call
        // below, which requires it.
        mLocationRequest = LocationRequest()
        mLocationRequest?.interval = 1000L
        mLocationRequest?.fastestInterval = 1000L
        mLocationRequest?.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY

        requestLocationUpdatesAndAskGpsEnable()
    }

    override fun onMapClick(latLng: LatLng?) {

    }

    override fun onMarkerDrag(marker: Marker?) {

    }

    override fun onMarkerDragEnd(marker: Marker?) {

    }

    override fun onMarkerDragStart(marker: Marker?) {

    }

    fun isAddCanhbaoTocdoScreenShowing(): Boolean {
        // The bottom action panel's visibility is the only record of add-warning mode.
        return lnl_botom_action.visibility == View.VISIBLE
    }

    override fun onConnectionSuspended(cause: Int) {
    }


    var mLocationRequest: LocationRequest? = null
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    fun listenLastLocation() {
        // Checks coarse rather than fine permission. On a first launch before the grant, no last
        // location is read.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fusedLocationClient.lastLocation
                    .addOnSuccessListener(object : OnSuccessListener<Location> {
                        override fun onSuccess(location: Location?) {
                            // Used only when no live fix has arrived, so it never overwrites a
                            // newer update.
                            if (viewModel.getCurrentLocation() == null && location != null) {
                                viewModel.setCurrentLocation(location)
                                // Moves without animation. If the map is not ready yet, onMapReady
                                // does the zoom instead.
                                focusToCurrentLocation(false)
                            }
                        }
                    })
        }
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
    }
}
