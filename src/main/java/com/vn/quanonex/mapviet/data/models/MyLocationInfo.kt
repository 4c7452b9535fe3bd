/*
 * Serializable location sample carrying a LatLng, speed, accuracy and generated id strings. LatLng
 * is not serializable, so writeObject and readObject move every field through one array. Both
 * methods must keep the same index order.
 */
package com.vn.quanonex.mapviet.data.models

import com.google.android.gms.maps.model.LatLng
import com.vn.quanonex.mapviet.utils.TimeUtil
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.Date

class MyLocationInfo : Serializable {
    var address: String? = null
    var description: String? = null
    /**
     * Initializers run for every constructor, so each new instance gets fresh TimeUtil values;
     * deserialization skips them and sets these fields from the stream instead.
     */
    var uuuid: String = TimeUtil.uuidMyLocationInfo(1)
    var uuuid_date: String = TimeUtil.uuidMyLocationInfo(2)
    var uuuid_time: String = TimeUtil.uuidMyLocationInfo(3)
    var date: Date? = TimeUtil.now()
    var latLng: LatLng? = null
    var speedKmh = 0.0
    var accuracy: Float? = null

    constructor()
    constructor(latLng: LatLng?) { this.latLng = latLng }
    constructor(latLng: LatLng?, speed: Double) { this.latLng = latLng; this.speedKmh = speed }
    constructor(latLng: LatLng?, speedKmh: Double, accuracy: Float) {
        this.latLng = latLng
        this.speedKmh = speedKmh
        this.accuracy = accuracy
    }

    // LatLng is not serializable, so the fields are written by hand, the coordinate as its degrees.
    private fun writeObject(out: ObjectOutputStream) {
        out.writeObject(arrayOf(address, description, uuuid, uuuid_date, uuuid_time, date,
                latLng?.latitude, latLng?.longitude, speedKmh, accuracy))
    }

    private fun readObject(input: ObjectInputStream) {
        val fields = input.readObject() as Array<*>
        address = fields[0] as String?
        description = fields[1] as String?
        uuuid = fields[2] as String
        uuuid_date = fields[3] as String
        uuuid_time = fields[4] as String
        date = fields[5] as Date?
        latLng = (fields[6] as Double?)?.let { LatLng(it, fields[7] as Double) }
        speedKmh = fields[8] as Double
        accuracy = fields[9] as Float?
    }
}
