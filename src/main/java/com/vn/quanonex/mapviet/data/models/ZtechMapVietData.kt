/*
 * Serializable holder of an action, coordinate, address, package and device names, and a timeCall
 * defaulting to 0.
 */
package com.vn.quanonex.mapviet.data.models

import java.io.Serializable

class ZtechMapVietData : Serializable {
    var action: String? = null
    var latitude: Double? = null
    var longtitude: Double? = null
    var address: String? = null
    var packgeName: String? = null
    var deviceName: String? = null
    var timeCall: Long = 0
}
