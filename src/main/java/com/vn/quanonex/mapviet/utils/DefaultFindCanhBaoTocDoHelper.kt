/*
 * Tracks the previous location fix in a shared field and picks a nearby speed warning that the
 * current fix lies on the way to. The way is modelled as the segment from the previous fix to the
 * warning's point, with a 10.0 tolerance passed to MyUtil.isLocationOnPath. The first usable call
 * only records the fix and returns null.
 */
package com.vn.quanonex.mapviet.utils

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.vn.quanonex.mapviet.data.models.CanhBaoQuaTocDo
import sg.ixnotia.mbccsoperationsapp.utils.MyUtil

object DefaultFindCanhBaoTocDoHelper {

    var lastLocation: Location? = null
    fun findCanhBaoInRouteNoNavigation(
        curLocation: Location?,
        nearCanhbaos: List<CanhBaoQuaTocDo>?
    ): CanhBaoQuaTocDo? {
        // Null inputs return early and leave lastLocation untouched.
        if (curLocation == null || nearCanhbaos == null) return null
        if (lastLocation == null) {
            lastLocation = curLocation
            return null
        }
        // Warnings are tested in list order, and the first match wins even if a later one is
        // closer.
        for (cbqtd in nearCanhbaos) {
            val pointsAll = arrayListOf<LatLng>()
            pointsAll.add(LatLng(lastLocation!!.latitude, lastLocation!!.longitude))
            pointsAll.add(cbqtd.latLng()!!)
            if (MyUtil.isLocationOnPath(curLocation, pointsAll, 10.0)) {
                lastLocation = curLocation
                return cbqtd
            }
        }
        // Every call that gets past the null checks ends by storing the current fix, whether or
        // not a warning matched.
        lastLocation = curLocation
        return null
    }
}
