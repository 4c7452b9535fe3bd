/*
 * Application class that stores itself and the device's Android ID at startup. Its companion
 * object holds process-wide state that screens share: the route's start and end places and the
 * last position. The map screen fills that state through the static setters before it starts
 * navigation. The values live only as long as the process, so after a restart they are null until
 * set again.
 */
package com.vn.quanonex.mapviet

import android.annotation.SuppressLint
import android.app.Application
import android.location.Location
import android.provider.Settings
import com.google.android.gms.maps.model.LatLng
import com.vn.quanonex.mapviet.data.models.PlaceLocation

class MyApp : Application() {

    @SuppressLint("HardwareIds")
    override fun onCreate() {
        super.onCreate()
        // Stored first, because BaseRepository and getInstance read it from anywhere in the app.
        instance = this
        ANDROID_ID = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
    }

    companion object {
        /**
         * The JvmName keeps the property's generated getter from clashing on the JVM with the
         * explicit getInstance() below.
         */
        @get:JvmName("instanceOrNull")
        var instance: MyApp? = null
            private set

        /**
         * Null until onCreate has run.
         */
        var ANDROID_ID: String? = null

        // The route handed from a map screen to the navigation screen.
        private var startPlaceLocation: PlaceLocation? = null
        private var endPlaceLocation: PlaceLocation? = null
        private var mLastLatLng: LatLng? = null
        private var mLastLocation: Location? = null

        @JvmStatic
        fun getInstance(): MyApp? = instance

        fun setStartPlaceLocation(place: PlaceLocation?) { startPlaceLocation = place }
        fun getStartPlaceLocation(): PlaceLocation? = startPlaceLocation
        fun setEndPlaceLocation(place: PlaceLocation?) { endPlaceLocation = place }
        fun getEndPlaceLocation(): PlaceLocation? = endPlaceLocation
        fun setMLastLatLng(latLng: LatLng?) { mLastLatLng = latLng }
        fun getMLastLatLng(): LatLng? = mLastLatLng
        fun setMLastLocation(location: Location?) { mLastLocation = location }
        fun getMLastLocation(): Location? = mLastLocation
    }
}
