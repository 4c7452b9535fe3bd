/*
 * Decides whether a request from another app should be handled. It returns true only when the
 * package name matches one fixed value, ignoring case, and the device name matches one of two
 * fixed model strings.
 */
package com.vn.quanonex.mapviet.utils

import com.vn.quanonex.mapviet.data.models.ZtechMapVietData

object ZtechHelper {

    public fun isNeedHandleActionFromOtherApp(dataMap: ZtechMapVietData?): Boolean {
        // A null dataMap makes !! throw. The empty catch swallows that, so null input falls
        // through to false.
        try {
            if ("com.product.driverapp.idrivers".equals(dataMap!!.packgeName, true)) {
                return "Z800_500".equals(
                    dataMap.deviceName,
                    true
                ) || "Z900".equals(
                    dataMap.deviceName,
                    true
                )
            }
        } catch (e: Exception) {
        }
        return false
    }
}
