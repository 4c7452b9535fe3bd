/*
 * Plain holder with no behaviour; every field is nullable and starts null, the position kept as a
 * LatLng.
 */
package com.vn.quanonex.mapviet.data.models

import com.google.android.gms.maps.model.LatLng
import java.util.Date

class TrafficSignMap {
    var id: String? = null
    var createDate: Date? = null
    var address: String? = null
    var typeSign: String? = null
    var latLng: LatLng? = null
    var description: String? = null
}
