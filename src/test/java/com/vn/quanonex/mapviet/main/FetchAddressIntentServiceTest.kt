/*
 * Runs the address lookup intent service directly and reads what it sends back through a
 * ResultReceiver. fetch packs a location and the receiver into an intent, has Robolectric handle
 * that intent, and returns the code and bundle the service sent. The test registers one known
 * address in DeviceGeocoder. It then checks the success path for that point and the failure path
 * for a point that was never registered.
 */
package com.vn.quanonex.mapviet.main

import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.ResultReceiver
import com.google.android.gms.maps.model.LatLng
import com.vn.quanonex.mapviet.DeviceGeocoder
import com.vn.quanonex.mapviet.R
import com.vn.quanonex.mapviet.address
import com.vn.quanonex.mapviet.resetAppState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sg.ixnotia.mbccsoperationsapp.utils.AppConstant

@RunWith(RobolectricTestRunner::class)
class FetchAddressIntentServiceTest {

    private fun fetch(latLng: LatLng): Pair<Int, Bundle> {
        var result: Pair<Int, Bundle>? = null
        // With a null handler, ResultReceiver calls onReceiveResult on the sending thread, so
        // result is set before handleIntent returns. If the service sends nothing, result!!
        // throws.
        val receiver = object : ResultReceiver(null) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
                result = resultCode to resultData
            }
        }
        // Only latitude and longitude are set on this location; the provider name is just the
        // required constructor argument.
        val location = Location("gps").apply { latitude = latLng.latitude; longitude = latLng.longitude }
        val intent = Intent(RuntimeEnvironment.getApplication(), FetchAddressIntentService::class.java)
            .putExtra(AppConstant.RECEIVER, receiver)
            .putExtra(AppConstant.LOCATION_DATA_EXTRA, location)
        Robolectric.buildIntentService(FetchAddressIntentService::class.java, intent).handleIntent()
        return result!!
    }

    @Test
    fun knownLocationGivesStreetAndCityUnknownGivesCodeOne() {
        resetAppState()
        val street = LatLng(21.0287, 105.8522)
        // Only this point is registered, so the lookup at 10.0, 106.0 below finds no match and is
        // expected to produce FAILURE_RESULT.
        DeviceGeocoder.known.add(address(street, "Đinh Tiên Hoàng, Hoàn Kiếm, Hà Nội", "Hà Nội"))

        val (code, data) = fetch(street)
        assertEquals(AppConstant.SUCCESS_RESULT, code)
        assertEquals("Đinh Tiên Hoàng, Hoàn Kiếm, Hà Nội", data.getString(AppConstant.RESULT_DATA_KEY))
        assertEquals("Hà Nội", data.getString(AppConstant.RESULT_DATA_CITY_NAME))

        val (failCode, failData) = fetch(LatLng(10.0, 106.0))
        assertEquals(AppConstant.FAILURE_RESULT, failCode)
        // On failure, the RESULT_DATA_KEY entry holds the title_api_error string instead of an
        // address.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.title_api_error), failData.getString(AppConstant.RESULT_DATA_KEY))
    }
}
