/*
 * Holds an area given by two nullable corner locations, northeast and southwest.
 */
package com.vn.quanonex.mapviet.data.models.map

class Bounds {
    var northeast: Location? = null
    var southwest: Location? = null
}
