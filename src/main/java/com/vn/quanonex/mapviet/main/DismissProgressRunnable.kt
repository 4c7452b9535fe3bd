/*
 * Shared Runnable whose run only calls ViewUtil.dismissProgress, so it can be posted for later.
 */
package com.vn.quanonex.mapviet.main

import com.vn.quanonex.mapviet.utils.ViewUtil

internal object DismissProgressRunnable : Runnable {
	override fun run() {
		ViewUtil.dismissProgress()
	}
}
