package com.vn.quanonex.mapviet.base

/**
 * Covariant, so a callback for a non-null result also serves where a nullable one is expected.
 */
interface ApiCallbackInterface<out T, out E> {
    fun onSuccess(result: @UnsafeVariance T?)
    fun onFailure(error: @UnsafeVariance E?)
}
