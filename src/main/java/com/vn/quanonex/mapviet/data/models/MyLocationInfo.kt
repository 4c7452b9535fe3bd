package com.vn.quanonex.mapviet.data.models

import com.google.android.gms.maps.model.LatLng
import com.vn.quanonex.mapviet.utils.TimeUtil
import java.io.Serializable
import java.util.Date

class MyLocationInfo : Serializable {
    var address: String? = null
    var description: String? = null
    /**
     * Ids and date are computed afresh each time an instance is constructed, via TimeUtil
     * selectors 1, 2 and 3.
     */
    var uuuid: String = TimeUtil.uuidMyLocationInfo(1)
    var uuuid_date: String = TimeUtil.uuidMyLocationInfo(2)
    var uuuid_time: String = TimeUtil.uuidMyLocationInfo(3)
    var date: Date? = TimeUtil.now()
    var latLng: LatLng? = null
    var speedKmh = 0.0
    /**
     * Only the four-argument constructor sets this; otherwise it stays null.
     */
    var accuracy: Float? = null

    constructor()
    constructor(latLng: LatLng?) { this.latLng = latLng }
    constructor(latLng: LatLng?, speed: Double) { this.latLng = latLng; this.speedKmh = speed }
    constructor(latLng: LatLng?, speedKmh: Double, accuracy: Float) {
        this.latLng = latLng
        this.speedKmh = speedKmh
        this.accuracy = accuracy
    }
}
