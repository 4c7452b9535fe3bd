/*
 * Keeps the last known device location and turns locations into map coordinates and string keys;
 * setCurrentLocation stores the value that getCurrentLocation and mCurrLatLng read back.
 */
package com.vn.quanonex.mapviet.ztech_build

import android.location.Location

import com.google.android.gms.maps.model.LatLng
import com.vn.quanonex.mapviet.data.models.TrafficSignMap

import sg.ixnotia.mbccsoperationsapp.modules.base.MyViewModel

class ZtechBuildViewModel : MyViewModel() {
    var signMapAddedLocation : TrafficSignMap? = null;

    val MAX_DISTANCE_IS_SAME = 200
    var isAlreadyFirstZoomed = false;

    /**
     * Requires a prior non-null setCurrentLocation; with no location stored, the !! throws
     * NullPointerException.
     */
    fun mCurrLatLng() : LatLng {
        return LatLng(mCurentLocation!!.latitude, mCurentLocation!!.longitude)
    }

    /**
     * Joins latitude and longitude with an underscore, e.g. LatLng(21.0, 105.8) gives
     * "21.0_105.8", so equal coordinates always yield equal keys.
     */
    fun idKey(latLng: LatLng) : String {
        return StringBuilder(latLng.latitude.toString()).append('_').append(latLng.longitude.toString()).toString()
    }

    var mCurentLocation : Location? = null

    fun getCurrentLocation(): Location? {
        return mCurentLocation
    }

    fun setCurrentLocation(curentLocation: Location?) {
        mCurentLocation = curentLocation
    }

    fun latLngFromLocation(location: Location?): LatLng? {
        if (location == null) {
            return null
        }
        return LatLng(location.latitude, location.longitude)
    }

}
