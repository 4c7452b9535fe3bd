/*
 * Mutable record that keeps its position as a list, which latLng turns into a map coordinate.
 */
package com.vn.quanonex.mapviet.data.models

import com.google.android.gms.maps.model.LatLng
import java.util.Date

class CanhBaoQuaTocDo {

    var name: String? = null
    var address: String? = null
    var currentSpeedUserAdd: Int? = null
    var createDate: Date? = null
    var ownerCreateId: String? = null
    var moving_speed: Int = 0
    // stored as [longitude, latitude]
    var lng_lat: List<Double>? = null
    var isStartCanhBao: Boolean = true
    var isAlreadConfirm: Boolean = false

    /**
     * Swaps the list order, so [106.7, 10.8] gives LatLng(10.8, 106.7); a null or one-element list
     * gives null.
     */
    fun latLng(): LatLng? {
        return if ((lng_lat ?: listOf()).size < 2) null else LatLng(
            lng_lat!![1],
            lng_lat!![0]
        )
    }
}
