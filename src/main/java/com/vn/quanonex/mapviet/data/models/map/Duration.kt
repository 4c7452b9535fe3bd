/*
 * Pairs a readable duration text with an integer value that defaults to 0.
 */
package com.vn.quanonex.mapviet.data.models.map

class Duration {

    var text: String? = null

    var value: Int = 0

}
