/*
 * Holds a directions result: a status string plus nullable lists of waypoints and routes.
 */
package com.vn.quanonex.mapviet.data.models.map

class Directions {

    var status: String? = null

    var geocodedWaypoints: MutableList<GeocodedWayPoints>? = null

    var routes: MutableList<Routes>? = null

}
