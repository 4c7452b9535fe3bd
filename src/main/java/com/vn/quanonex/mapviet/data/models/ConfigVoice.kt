/*
 * Voice settings; a new instance starts with volume 100 and typeVoice 0.
 */
package com.vn.quanonex.mapviet.data.models

class ConfigVoice {
    var volume: Int = 100
    var typeVoice: Int = 0
}
