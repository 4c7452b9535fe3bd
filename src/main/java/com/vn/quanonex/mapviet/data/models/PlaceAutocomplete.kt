/*
 * Room entity for a place suggestion, keyed by placeId, that counts how often it was picked and
 * sorts by that count. setPlace fills the coordinate, address and rating from a Places API Place,
 * and latLng joins the two coordinate fields back together.
 */
package com.vn.quanonex.mapviet.data.models

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import android.support.annotation.NonNull
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import java.io.Serializable

/** hay bind vào android.libraries.places.api.model.Place */
@Entity(tableName = "PlaceAutocomplete")
class PlaceAutocomplete : Comparable<PlaceAutocomplete>, Serializable {
    @PrimaryKey
    @NonNull
    var placeId: String? = null
    var address: String? = null
    var latitude: Double? = null
    var longtitue: Double? = null
    var countSelect = 0
    var area: String? = null
    var ratingPlace: Double? = null
    var placeAddress: String? = null
    var isSuggessFromCached = false

    constructor(latitude: Double?, longtitue: Double?) {
        this.latitude = latitude; this.longtitue = longtitue
    }

    constructor(placeId: CharSequence?, area: CharSequence?, address: CharSequence?) {
        this.placeId = placeId?.toString()
        this.area = area?.toString()
        this.address = address?.toString()
    }

    constructor()

    /**
     * A null place clears placeAddress, latitude, longtitue and ratingPlace; placeId, area,
     * address and countSelect are left alone.
     */
    fun setPlace(place: Place?) {
        placeAddress = place?.address
        val latlng = place?.latLng
        latitude = latlng?.latitude
        longtitue = latlng?.longitude
        ratingPlace = place?.rating
    }

    fun appendNewSelect() {
        ++this.countSelect
    }

    // most selected first
    override fun compareTo(other: PlaceAutocomplete): Int {
        // Counts 5 and 2 give -1, so sorting puts the 5 first; equal counts give 0 and keep their
        // order in a stable sort.
        if (this.countSelect > other.countSelect) {
            return -1
        } else if (this.countSelect < other.countSelect) {
            return 1
        }
        return 0
    }

    fun latLng(): LatLng? {
        // Both parts must be set; if either is null the result is null.
        return if (latitude != null && longtitue != null) {
            LatLng(latitude!!, longtitue!!)
        } else null
    }

}
