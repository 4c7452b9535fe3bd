package com.vn.quanonex.mapviet.base

/**
 * Covariant, so a callback for a non-null result also serves where a nullable one is expected.
 */
interface ApiCallbackInterface<out T, out E> {
    fun onSuccess(data: @UnsafeVariance T?)
    fun onFailure(data: @UnsafeVariance E?)
}
