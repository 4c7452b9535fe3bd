/*
 * Pairs a device Location with an optional saved place; latLng prefers the place.
 */
package com.vn.quanonex.mapviet.data.models

import android.location.Location
import com.google.android.gms.maps.model.LatLng

class PlaceLocation {
    var location: Location? = null
    var placeData: PlaceAutocomplete? = null
    var isCurrentLocation: Boolean = false

    constructor()
    constructor(place: PlaceAutocomplete?) { this.placeData = place }
    constructor(location: Location?) { this.location = location }
    constructor(location: Location?, place: PlaceAutocomplete?) { this.location = location; this.placeData = place }

    fun latLng(): LatLng? {
        // With a place set, its coordinate wins even when null; otherwise location must be
        // non-null or !! throws.
        if (placeData != null) return placeData?.latLng()
        return LatLng(location!!.latitude, location!!.longitude)
    }
}
