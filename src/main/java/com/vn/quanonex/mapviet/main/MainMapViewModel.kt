/*
 * Holds the map screen's state: the current and previous positions, the start and end places as
 * LiveData, cached place suggestions and the name of the city the user is in. Route requests turn
 * coordinates into "lat,lng" strings and pass through one in-flight guard to the repository on a
 * computation thread, and results come back to the caller's callback on the main thread. Address
 * lookup runs the Android Geocoder in the background first and falls back to Mapbox geocoding
 * limited to country "vn". Location uploads are throttled by elapsed realtime, and speed warnings
 * are filtered by the current city's name.
 */
package com.vn.quanonex.mapviet.main

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.Observer
import android.location.Geocoder
import android.location.Location
import android.os.AsyncTask
import android.os.SystemClock

import com.google.android.gms.maps.model.LatLng
import com.mapbox.api.geocoding.v5.MapboxGeocoding
import com.mapbox.api.geocoding.v5.models.GeocodingResponse
import com.vn.quanonex.mapviet.MyApp
import com.vn.quanonex.mapviet.R
import com.vn.quanonex.mapviet.base.ApiCallbackInterface
import com.vn.quanonex.mapviet.data.models.CanhBaoQuaTocDo
import com.vn.quanonex.mapviet.data.models.MyLocationInfo
import com.vn.quanonex.mapviet.data.models.PlaceAutocomplete
import com.vn.quanonex.mapviet.data.models.PlaceLocation
import com.vn.quanonex.mapviet.data.models.map.Directions
import com.vn.quanonex.mapviet.fake.FakeData
import com.vn.quanonex.mapviet.repository.MainRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import sg.ixnotia.mbccsoperationsapp.modules.base.MyViewModel
import sg.ixnotia.mbccsoperationsapp.utils.AppConstant
import sg.ixnotia.mbccsoperationsapp.utils.MyUtil

import timber.log.Timber

class MainMapViewModel : MyViewModel() {
    // View:
    var isAlreadyFirstZoomed = false

    // Map
    var actionMapEnum = ActionMapEnum.ONLY_SEARCH_TO_ADDRESS
    /**
     * mCurrentLatLng is the newest position and mLastestLatLng the one before it. Both
     * setCurrentLatLng and the currentLocation setter shift them together.
     */
    var mCurrentLatLng: LatLng? = null
    var mLastestLatLng: LatLng? = null
    private var mCurentLocation: Location? = null
    /**
     * Holds the SystemClock.elapsedRealtime of the last upload. Because it starts at 0, the first
     * updateMyLocationToCloud call sends as long as device uptime already exceeds the interval.
     */
    var lastTimeUpdateMyLocationToCloud = 0L
    /**
     * Shifts the old value into mLastestLatLng before storing the new one, so passing null still
     * moves the previous current position into the latest slot.
     */
    fun setCurrentLatLng(newLatLng: LatLng?) {
        mLastestLatLng = mCurrentLatLng
        mCurrentLatLng = newLatLng
    }
    var currentLocation: Location?
        get() = mCurentLocation
        set(currentLocation) {
            // The previous LatLng is read from the old location before it is replaced, so
            // mLastestLatLng trails mCurrentLatLng by one update. A null location gives a null
            // LatLng.
            mLastestLatLng = latLngFromLocation(mCurentLocation)
            mCurentLocation = currentLocation
            mCurrentLatLng = latLngFromLocation(mCurentLocation)
        }

    fun latLngFromLocation(location: Location?): LatLng? {
        if (location == null) {
            return null
        }
        return LatLng(location.latitude, location.longitude)
    }

    // dung chip tinh nang location
    protected val mPlacesSuggessCached = MediatorLiveData<List<PlaceAutocomplete>>()
    /**
     * Forwards every value of the repository's LiveData into mPlacesSuggessCached. Observers of
     * observePlaceSuggessCached receive nothing until this has been called.
     */
    fun getPlacesSuggessFromCached() {
        mPlacesSuggessCached.addSource(
            MainRepository.getPlaceAutocompletes(),
            Observer { mPlacesSuggessCached.setValue(it) })
    }

    fun savePlaceAutoCompleteToCached(place: PlaceAutocomplete?) {
        if (place == null) return
        MainRepository.savePlaceAutocomplete(place)
    }

    fun observePlaceSuggessCached(): LiveData<List<PlaceAutocomplete>> {
        return mPlacesSuggessCached
    }

    private val currentInCityName = MediatorLiveData<String?>()
    /**
     * Stores only non-empty names that differ from the stored one, ignoring case, so observers are
     * not notified again for the same city. For example, "HÀ NỘI" arriving after "Hà Nội" is
     * ignored. LiveData.value must be set on the main thread.
     */
    fun saveCurrentInCityName(cityName: String?) {
        if ((cityName ?: "").length > 0 && !(cityName ?: "").equals(
                currentInCityName.value,
                ignoreCase = true
            )
        ) {
            currentInCityName.value = cityName
        }
    }

    fun observeCurrentInCityName(): LiveData<String?> {
        return currentInCityName
    }

    fun addFakeCanhbaoTocdoInHanToTest(canhBaoInCity: MutableList<CanhBaoQuaTocDo>) {
        // The !! throws if saveCurrentInCityName has not stored a city yet.
        val cityName = currentInCityName.value!!
        if (cityName.equals("Hà Nội", ignoreCase = true)) {
            val fakeList = FakeData.canhBaoQuaTocDoFakeHao()
            canhBaoInCity.addAll(fakeList!!)
        }
    }

    fun updateMyLocationToCloud(curentLocation: Location?) {
        // Example: with an interval of 30 seconds, a call 20000 ms after the last upload is
        // skipped and a call at 30000 ms sends. A null location never sends.
        val elapsedTimeInMs = SystemClock.elapsedRealtime() - lastTimeUpdateMyLocationToCloud
        if (elapsedTimeInMs >= TimeUnit.SECONDS.toMillis(AppConstant.TIME_FOREGROUND_SEND_LOCATION_SECONDS.toLong())
            && curentLocation != null
        ) {
            addMyLocationInfo(
                MyLocationInfo(
                    LatLng(curentLocation!!.latitude, curentLocation!!.longitude),
                    MapHelper.getSpeedKmh(curentLocation),
                    curentLocation!!.accuracy
                )
            )
            // The timestamp moves only after a send, so skipped calls do not push the next upload
            // later.
            lastTimeUpdateMyLocationToCloud = SystemClock.elapsedRealtime()
        }
    }

    /**
     * Returns at most 10 warnings from the current city's list with moving_speed above 0 and
     * MyUtil.distance from location between 0 and 1000. It returns an empty list when no city is
     * stored or the city has no entries. An exception on one entry skips only that entry, and the
     * outer catch returns whatever was collected so far.
     */
    fun getNearCanhBaoTocDo(location: Location?): List<CanhBaoQuaTocDo> {
        var canhBaoList = ArrayList<CanhBaoQuaTocDo>()
        try {
            if (currentInCityName.value == null) return canhBaoList
            var listCanhBaoQuaTocDo: MutableList<CanhBaoQuaTocDo> =
                canhBaoTocDoCityMaps[currentInCityName.value!!].orEmpty().toMutableList()
            // size - 1 < 0 only when the list is empty.
            if (listCanhBaoQuaTocDo.size - 1 < 0) {
                return canhBaoList
            }
            for (i in 0..listCanhBaoQuaTocDo.size - 1) {
                try {
                    // The loop still visits every remaining entry after 10 matches but adds no
                    // more.
                    if (canhBaoList.size < 10) {
                        val canhBaoQuaTocDo = listCanhBaoQuaTocDo[i]
                        val canhBaoLatLng = canhBaoQuaTocDo!!.latLng()
                        // A negative distance is excluded by the first comparison.
                        if (canhBaoQuaTocDo!!.moving_speed > 0 &&
                            MyUtil.distance(location, canhBaoLatLng) >= 0 && MyUtil.distance(
                                location, canhBaoLatLng!!
                            ) <= 1000
                        ) {
                            canhBaoList.add(canhBaoQuaTocDo)
                        }
                    }
                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
        }
        return canhBaoList
    }

    // dung cho call API:
    var startLatCallApi: LatLng? = null
    var endLatLngCallApi: LatLng? = null
    var isNeedAutoStartNavigationAfterGetAndDisplayRoute = false
    /**
     * Uses the current values of the start and end LiveData. The next overload throws through !!
     * if either place, or its latLng, is missing.
     */
    fun getDirectionsFromStartPlaceLocToEndPlaceLoc(callback: ApiCallbackInterface<Directions?, String?>?) {
        getDirectionsMapApi(mStartPlaceLocation.value, mEndPlaceLocation.value, callback)
    }

    fun getDirectionsMapApi(
        startPlace: PlaceLocation?,
        toPlace: PlaceLocation?,
        callback: ApiCallbackInterface<Directions?, String?>?
    ) {
        val fromLatLng: LatLng? = startPlace?.latLng()
        val toLatLng: LatLng? = toPlace?.latLng()

        // Throws before any request is made when either place is null or has no coordinates.
        getDirectionsMapApi(fromLatLng!!, toLatLng!!, callback)
    }

    /**
     * The destination becomes "place_id:<id>" when toPlaceID is non-empty and the coordinates
     * otherwise. endLatLngCallApi still records toLatLng in both cases.
     */
    private fun getDirectionsMapApi(
        fromLatLng: LatLng,
        toLatLng: LatLng,
        toPlaceID: String?,
        callback: ApiCallbackInterface<Directions?, String?>?
    ) {
        startLatCallApi = fromLatLng
        endLatLngCallApi = toLatLng
        val origin =
            StringBuilder().append(fromLatLng.latitude).append(",").append(fromLatLng.longitude)
                .toString()
        if ((toPlaceID ?: "").isNotEmpty()) {
            val destination = "place_id:" + toPlaceID;
            getDirectionsMapApi(origin, destination, callback)
        } else {
            val destination: String =
                StringBuilder().append(toLatLng.latitude).append(",").append(toLatLng.longitude)
                    .toString()
            getDirectionsMapApi(origin, destination, callback)
        }
    }

    /**
     * Example: a start of (21.0, 105.8) gives the origin "21.0,105.8" through StringBuilder's
     * Double formatting. The endpoint fields are written before the in-flight guard runs, so they
     * change even when the request itself is dropped.
     */
    fun getDirectionsMapApi(
        fromLatLng: LatLng,
        toLatLng: LatLng,
        callback: ApiCallbackInterface<Directions?, String?>?
    ) {
        startLatCallApi = fromLatLng
        endLatLngCallApi = toLatLng
        val origin: String =
            StringBuilder().append(fromLatLng.latitude).append(",").append(fromLatLng.longitude)
                .toString()
        val destination: String =
            StringBuilder().append(toLatLng.latitude).append(",").append(toLatLng.longitude)
                .toString()
        getDirectionsMapApi(origin, destination, callback)
    }

    /**
     * True from subscribe until a result or error arrives. A call made during that time returns
     * without ever invoking its callback.
     */
    private var isInSessionCallDirectionApi = false
    private fun getDirectionsMapApi(
        origin: String,
        destination: String,
        callback: ApiCallbackInterface<Directions?, String?>?
    ) {
        if (isInSessionCallDirectionApi) {
            return
        }
        isInSessionCallDirectionApi = true
        compositeDisposable.add(
            MainRepository.getDirectionsMapApi(
                origin, destination, MyApp.instance?.getString(R.string.google_maps_key)!!
            )
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { it ->
                        isInSessionCallDirectionApi = false
                        callback?.onSuccess(data = it)
                    },
                    Consumer { e ->
                        isInSessionCallDirectionApi = false
                        callback?.onFailure(e?.message)
                    }
                )
        )
    }

    /**
     * Each setter notifies observers on its own, so after setEndPlaceLoc runs, both LiveData
     * briefly hold the old start place.
     */
    fun switchStartEndPlaceLoc() {
        val tempEndPlace = mEndPlaceLocation.value
        setEndPlaceLoc(mStartPlaceLocation.value)
        setStartPlaceLoc(tempEndPlace)
    }

    fun setCurrentIsStartPlaceLoc(currentLocation: Location?) {
        // Writes the field directly rather than through the currentLocation setter, so
        // mCurrentLatLng and mLastestLatLng are not updated.
        mCurentLocation = currentLocation
        setCurrentIsStartPlaceLoc()
    }

    fun setCurrentIsStartPlaceLoc() {
        // Wraps the stored location, which may be null, as a PlaceLocation flagged
        // isCurrentLocation and publishes it as the start place.
        val currentPlaceLocation = PlaceLocation(mCurentLocation)
        currentPlaceLocation.isCurrentLocation = true
        mStartPlaceLocation.setValue(currentPlaceLocation)
    }
    // START PLACE LOCATION:
    private val mStartPlaceLocation = MediatorLiveData<PlaceLocation>()
    fun setStartPlaceLoc(startPlaceLoc: PlaceLocation?) {
        mStartPlaceLocation.setValue(startPlaceLoc)
    }

    fun getStartPlaceLoc(): PlaceLocation? {
        // Returns null until a start place has been set.
        return observeStartPlaceLoc().getValue()
    }

    fun observeStartPlaceLoc(): LiveData<PlaceLocation> {
        return mStartPlaceLocation
    }

    private val mEndPlaceLocation = MediatorLiveData<PlaceLocation>()
    fun setEndPlaceLoc(destinationPlaceLoc: PlaceLocation?) {
        mEndPlaceLocation.setValue(destinationPlaceLoc)
    }

    fun getEndPlaceLoc(): PlaceLocation? {
        return observeEndPlaceLoc().getValue()
    }

    fun observeEndPlaceLoc(): LiveData<PlaceLocation> {
        return mEndPlaceLocation
    }

    /**
     * doInBackground returns the first Geocoder match, or null when there are no results or an
     * exception occurs. onPostExecute then runs on the main thread and either reports success or
     * falls back to Mapbox with the same callback.
     */
    fun getLatLngFromAddress(address: String, callback: ApiCallbackInterface<LatLng?, String?>?) {
        object : AsyncTask<Void?, Void?, LatLng?>() {
            protected override fun doInBackground(vararg params: Void?): LatLng? {
                return try {
                    val geocoder = Geocoder(MyApp.instance)
                    val addresses = geocoder.getFromLocationName(address, 1)
                    if (addresses == null || addresses.size <= 0) {
                        return null
                    }
                    val lat = addresses[0].latitude
                    val lng = addresses[0].longitude
                    LatLng(lat, lng)
                } catch (e: Exception) {
                    null
                }
            }

            protected override fun onPostExecute(latLng: LatLng?) {
                super.onPostExecute(latLng)
                if (latLng != null) {
                    callback?.onSuccess(data = latLng)
                } else {
                    findLatLngFromAddressWithMapbox(address, callback)
                }
            }
        }.execute()
    }

    // tim toa do voi Mapbox:
    fun findLatLngFromAddressWithMapbox(
        address: String,
        callback: ApiCallbackInterface<LatLng?, String?>?
    ) {
        // Builds the query with the token from resources and limits results to country "vn".
        val mapboxGeocoding = MapboxGeocoding.builder()
            .accessToken(MyApp.instance!!.resources.getString(R.string.mapbox_access_token))
            .query(address)
            .country("vn")
            .build()
        mapboxGeocoding.enqueueCall(object : Callback<GeocodingResponse> {
            override fun onResponse(
                call: Call<GeocodingResponse>,
                response: Response<GeocodingResponse>
            ) {
                val body = response.body()
                val listFutures =
                    body?.features().orEmpty()
                // Takes the center of the first feature. When there are no features or no center,
                // it reports onSuccess with null rather than onFailure, so success handlers must
                // check for null.
                if (listFutures.size > 0) {
                    var lat: Double? =listFutures[0].center()?.latitude()
                    var lng: Double? =listFutures[0].center()?.longitude()
                    if (lat != null && lng != null) {
                        callback?.onSuccess(data = LatLng(lat, lng))
                        return
                    }
                }
                callback?.onSuccess(data = null)
                return
            }
            // A network failure is only logged here. The caller receives onFailure with a null
            // message.
            override fun onFailure(call: Call<GeocodingResponse>, throwable: Throwable) {
                Timber.e("Geocoding Failure: ${throwable.message}")
                callback?.onFailure(data = null)
            }
        })
    }
}
