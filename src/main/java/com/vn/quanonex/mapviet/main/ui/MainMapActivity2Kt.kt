package com.vn.quanonex.mapviet.main.ui

/**
 * Public string keys. Any code matching these values breaks if they change.
 */
const val JOB_STATE_CHANGED = "jobStateChanged"

const val LOCATION_ACQUIRED = "locAcquired"

private const val ZERO_PADDING: Int = 0
