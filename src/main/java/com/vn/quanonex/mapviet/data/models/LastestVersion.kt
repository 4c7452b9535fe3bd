/*
 * Holds a single version number that defaults to 1 when unset.
 */
package com.vn.quanonex.mapviet.data.models

class LastestVersion {
    var lastest_version: Int = 1
}
