/*
 * Three map-style states: not yet set, or one of two dark-mode constants.
 */
package com.vn.quanonex.mapviet.main

enum class CurrMapStyleEnum {
    NOT_YET_SET_MAP_STYLE, ALREADY_OPEN_DARK_MORE, ALREADY_EXIST_DARK_MODE
}
