/*
 * Account record whose role string picks one of two mutually exclusive roles.
 */
package com.vn.quanonex.mapviet.data.models

import java.util.Date

class MyAccount {
    var email: String? = null
    var phone: String? = null
    var deviceIDLastSignIn: String? = null
    var lastTimeSignIn: Date? = null
    var deviceName: String? = null
    var role: String? = null
    var enable: Boolean = true
    var createDate: Date? = null
    var lastUpdate: Date? = null

    fun isAdminRole(): Boolean {
        // The match ignores case, so "Admin" matches; a null role gives false, which makes
        // isDeployRole true.
        return "admin".equals(this.role, true)
    }

    fun isDeployRole(): Boolean {
        return !isAdminRole()
    }
}
