/*
 * Five constants naming map actions: address searches, route display, and focusing on a location.
 */
package com.vn.quanonex.mapviet.main

enum class ActionMapEnum {
    ONLY_SEARCH_TO_ADDRESS,
    SEARCH_BOTH_FROM_TO_ADDRESS,
    ROUTE_SCREEN_SHOWING,
    GET_AND_SHOW_ROUTE_DIRECTION,
    FOCUS_TO_LOCATION_SHOWING
}
