/*
 * Describes one leg of a route: its distance, duration, start and end addresses and locations, and
 * its list of steps.
 */
package com.vn.quanonex.mapviet.data.models.map

class Legs {

    var distance: Distance? = null

    var duration: Duration? = null

    var end_address: String? = null

    var end_location: Location? = null

    var start_address: String? = null

    var start_location: Location? = null

    var steps: MutableList<Steps>? = null

    var traffic_speed_entry: MutableList<*>? = null

    var via_waypoint: MutableList<*>? = null

}
