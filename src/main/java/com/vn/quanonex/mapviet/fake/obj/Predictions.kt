/*
 * Suggestion result that holds a status string and a mutable list of Prediction items.
 */
package com.vn.quanonex.mapviet.fake.obj

class Predictions {
    var status: String? = null
    var predictions: MutableList<Prediction>? = null
}
