/*
 * Describes one step within a leg: distance, duration, endpoints, instruction HTML, polyline,
 * travel mode and maneuver.
 */
package com.vn.quanonex.mapviet.data.models.map

class Steps {
    var distance: Distance? = null

    var duration: Duration? = null

    var end_location: Location? = null

    var html_instructions: String? = null

    var polyline: PolyLine? = null

    var start_location: Location? = null

    var travel_mode: String? = null

    var maneuver: String? = null

}
