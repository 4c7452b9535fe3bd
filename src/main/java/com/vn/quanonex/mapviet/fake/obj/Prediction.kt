/*
 * One place suggestion: its display text and its place id, both nullable.
 */
package com.vn.quanonex.mapviet.fake.obj

class Prediction {
    var description: String? = null
    var place_id: String? = null
}
