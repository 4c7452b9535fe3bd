/*
 * Holds one waypoint's geocoder status, place id and list of type strings.
 */
package com.vn.quanonex.mapviet.data.models.map

class GeocodedWayPoints {

    var geocoder_status: String? = null

    var place_id: String? = null

    var types: MutableList<String>? = null

}
