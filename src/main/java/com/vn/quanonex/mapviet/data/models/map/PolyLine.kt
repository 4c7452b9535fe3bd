/*
 * Wraps one points string; Routes maps its overview_polyline JSON key onto this type.
 */
package com.vn.quanonex.mapviet.data.models.map

class PolyLine {

    var points: String? = null

}
