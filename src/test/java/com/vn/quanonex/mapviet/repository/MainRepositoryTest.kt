/*
 * Robolectric tests of MainRepository. One observes the place-history LiveData while saving,
 * updating and deleting an entry, waiting for each change to reach the observer. The other fetches
 * directions from MapsWebServer, decodes them with MyUtil and compares the route count with a
 * direct Retrofit call.
 */
package com.vn.quanonex.mapviet.repository

import com.vn.quanonex.mapviet.awaitUntil
import com.vn.quanonex.mapviet.data.GoogleMapAPI
import com.vn.quanonex.mapviet.data.GoogleMapAPIClient
import com.vn.quanonex.mapviet.data.models.PlaceAutocomplete
import com.vn.quanonex.mapviet.data.models.map.Directions
import com.vn.quanonex.mapviet.resetAppState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sg.ixnotia.mbccsoperationsapp.utils.MyUtil
import stubs.maps_web.MapsWebServer

@RunWith(RobolectricTestRunner::class)
class MainRepositoryTest {

    @Test
    fun placeHistoryLiveDataFollowsSavesUpdatesAndDeletes() {
        resetAppState()
        var seen: List<PlaceAutocomplete>? = null
        // observeForever needs no LifecycleOwner; seen is polled with awaitUntil because each
        // write reaches the observer asynchronously.
        MainRepository.getPlaceAutocompletes().observeForever { seen = it }
        val place = PlaceAutocomplete("repo-test-1", "Hồ Hoàn Kiếm", "Hoàn Kiếm, Hà Nội")

        MainRepository.savePlaceAutocomplete(place)
        awaitUntil("insert") { seen.orEmpty().any { it.placeId == "repo-test-1" } }

        // appendNewSelect takes countSelect from 0 to 1 for a new entry, which the update wait
        // checks; the address assertion shows the update kept the other fields.
        place.appendNewSelect()
        MainRepository.updatePlaceAutocomplete(place)
        awaitUntil("update") { seen.orEmpty().firstOrNull { it.placeId == "repo-test-1" }?.countSelect == 1 }
        assertEquals("Hoàn Kiếm, Hà Nội", seen!!.first { it.placeId == "repo-test-1" }.address)

        MainRepository.deletePlaceAutocomplete(place)
        awaitUntil("delete") { seen.orEmpty().none { it.placeId == "repo-test-1" } }
    }

    @Test
    fun directionsFromTheServiceDecodeIntoARouteBetweenBothEnds() {
        System.setProperty("mapviet.maps.api.url", MapsWebServer.start())
        var result: Directions? = null
        // result is read right after subscribe, so the observable must emit on the calling thread;
        // with an asynchronous scheduler result would still be null here.
        MainRepository.getDirectionsMapApi("21.0287,105.8522", "21.0174,105.784", "key")
            .subscribe { result = it }

        // The decoded polyline must begin and end within 1e-5 degrees of the requested origin and
        // destination.
        val route = MyUtil.handleAndDrawDirectionRoute(result!!)
        assertEquals("OK", result!!.status)
        assertTrue(route.size > 2)
        assertEquals(21.0287, route.first().latitude, 1e-5)
        assertEquals(105.8522, route.first().longitude, 1e-5)
        assertEquals(21.0174, route.last().latitude, 1e-5)
        assertEquals(105.784, route.last().longitude, 1e-5)

        // The raw call gets "false" as its third argument and must report as many routes as the
        // repository result.
        val call = GoogleMapAPIClient.getClient().create(GoogleMapAPI::class.java)
            .getMapDirections("21.0287,105.8522", "21.0174,105.784", "false", "key")
        assertEquals(result!!.routes!!.size, call.execute().body()!!.routes!!.size)
    }
}
