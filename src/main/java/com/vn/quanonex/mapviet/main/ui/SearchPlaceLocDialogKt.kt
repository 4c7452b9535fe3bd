package com.vn.quanonex.mapviet.main.ui

/**
 * The key newInstance uses to store the flag, which onCreate reads back.
 */
const val IS_SEARCH_FROM_PLACE = "IS_SEARCH_FROM_PLACE"
