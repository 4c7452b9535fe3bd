/*
 * Flattened route summary holding start and end names, endpoint coordinates and the overview
 * polyline string.
 */
package com.vn.quanonex.mapviet.data.models.map

class Route(fromName: String?, endName: String?, fromLat: Double?, fromLng: Double?, endLat: Double?, endLng: Double?, overviewPolyline: String?) {
    /**
     * Takes coordinates from the leg's start and end locations; if a location is missing, both its
     * lat and lng become null.
     */
    constructor(startName: String?, endName: String?, leg: Legs, overviewPolyline: String?) : this(
            startName,
            endName,
            leg.start_location?.lat,
            leg.start_location?.lng,
            leg.end_location?.lat,
            leg.end_location?.lng,
            overviewPolyline
    )

    var startName: String? = fromName
    var endName: String? = endName

    var startLat: Double? = fromLat
    var startLng: Double? = fromLng

    var endLat: Double? = endLat
    var endLng: Double? = endLng

    var overviewPolyline: String? = overviewPolyline

}
