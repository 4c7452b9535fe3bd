package com.vn.quanonex.mapviet.ztech_build

/**
 * Top-level Float so any file in this package can share the default zoom.
 */
val ZOOM_LEVEL_DEFAULT = 18f
