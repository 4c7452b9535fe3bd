/*
 * Drives the place autocomplete adapter's filter against the local maps web stub. It checks that
 * an unaccented query yields, as its first prediction, the accented address the stub returns.
 */
package com.vn.quanonex.mapviet.fake

import com.vn.quanonex.mapviet.awaitUntil
import com.vn.quanonex.mapviet.fake.obj.Prediction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.maps_web.MapsWebServer

@RunWith(RobolectricTestRunner::class)
class PlacesAutoCompleteAdapter2Test {
    @Test
    fun filteringAsksTheWebServiceForMatchingPlaces() {
        System.setProperty("mapviet.maps.api.url", MapsWebServer.start())
        val adapter = PlacesAutoCompleteAdapter2(RuntimeEnvironment.getApplication(), mutableListOf<Prediction>())
        adapter.filter.filter("Hoan Kiem")
        // Filter.filter does its work asynchronously, so the count is polled here instead of being
        // read right after the call.
        awaitUntil("predictions") { adapter.count > 0 }
        assertEquals("Hồ Hoàn Kiếm, Đinh Tiên Hoàng, Hoàn Kiếm, Hà Nội", adapter.getItem(0)!!.description)
    }
}
