/*
 * Mutable latitude and longitude holder; both fields start null and stay null unless set.
 */
package com.vn.quanonex.mapviet.data.models.map

class Location {
    var lat: Double? = null
    var lng: Double? = null
}
