/*
 * Holds one route of a directions result: bounds, legs, overview polyline and read-only text
 * metadata.
 */
package com.vn.quanonex.mapviet.data.models.map

import com.google.gson.annotations.SerializedName

class Routes {

    val bounds: Bounds? = null

    val copyrights: String? = null

    val legs: List<Legs>? = null

    /**
     * Gson reads the JSON key overview_polyline into this camelCase property.
     */
    @SerializedName("overview_polyline")
    val overviewPolyline: PolyLine? = null

    val summary: String? = null

    val warnings: List<*>? = null

    val waypointOrder: List<Int>? = null

}
