/*
 * Holds an integer maxV, 50 by default, and a LatLng built from latitude and longitude strings;
 * setData assigns both in one call.
 */
package com.vn.quanonex.mapviet.fake.obj

import com.google.android.gms.maps.model.LatLng

class CanhBaoTocDo {
    var maxV: Int = 50
    var latLng: LatLng? = null

    fun setData(maxV: Int, lat: String, lon: String) {
        this.maxV = maxV
        setLatLngStr(lat, lon)
    }

	fun setLatLngStr(lat: String, lon: String) {
        val lat1 = lat.trim().toDouble()
        val lon1 = lon.trim().toDouble()
        latLng = LatLng(lat1, lon1)
    }
}
