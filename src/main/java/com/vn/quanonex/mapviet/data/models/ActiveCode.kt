/*
 * Mutable record whose toMap copies its four fields into a map keyed by property name.
 */
package com.vn.quanonex.mapviet.data.models

import com.google.firebase.database.Exclude

class ActiveCode {
    var code: String? = null
    var d: String? = null
    var status: Any? = null
    var imei: String? = null

    /**
     * Exclude keeps Firebase from treating toMap as a stored property.
     */
    @Exclude
    fun toMap(): Map<String, Any?> {
        return mapOf(
            "code" to code,
            "d" to d,
            "imei" to imei,
            "status" to status
        )
    }
}
