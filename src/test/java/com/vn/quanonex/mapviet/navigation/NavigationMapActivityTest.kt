/*
 * Robolectric tests that drive NavigationMapActivity along a route served by MapsWebServer. Each
 * test calls startNavigation, which seeds the start, destination and last location on MyApp,
 * launches the screen and waits for the route source. It then sends GPS positions at route
 * coordinates through drive and checks the text views, map sources, camera, toasts and SoundPool
 * playbacks that result. Expected distances and times are rebuilt from the drawn line with
 * SphericalUtil and the MapsFactory formatters, so the assertions follow whatever geometry the
 * server returns rather than fixed strings.
 */
package com.vn.quanonex.mapviet.navigation

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.media.SoundPool
import android.widget.TextView
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.firestore.FirebaseFirestore
import com.google.maps.android.SphericalUtil
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.vn.quanonex.mapviet.MyApp
import com.vn.quanonex.mapviet.DeviceGeocoder
import com.vn.quanonex.mapviet.R
import com.vn.quanonex.mapviet.address
import com.vn.quanonex.mapviet.awaitUntil
import com.vn.quanonex.mapviet.click
import com.vn.quanonex.mapviet.data.models.CanhBaoQuaTocDo
import com.vn.quanonex.mapviet.data.models.PlaceAutocomplete
import com.vn.quanonex.mapviet.data.models.PlaceLocation
import com.vn.quanonex.mapviet.idle
import com.vn.quanonex.mapviet.launch
import com.vn.quanonex.mapviet.main.FetchAddressIntentService
import com.vn.quanonex.mapviet.navigation.ui.NavigationMapActivity
import com.vn.quanonex.mapviet.resetAppState
import com.vn.quanonex.mapviet.utils.MapsFactory
import com.vn.quanonex.mapviet.utils.SoundPlayer
import com.vn.quanonex.mapviet.gpsFix
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.maps_web.MapsWebServer

@RunWith(RobolectricTestRunner::class)
class NavigationMapActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        resetAppState()
        // The maps API base URL is taken from this property, so it is set before any activity
        // launches; MapsWebServer.start() supplies the URL of the local server.
        System.setProperty("mapviet.maps.api.url", MapsWebServer.start())
        // Granted before each test so every launch starts with fine-location permission already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * Every position is sent with 10 as its third argument; the "36" asserted later in both speed
     * views equals this 10 times 3.6.
     */
    private fun drive(p: Point) = gpsFix(p.latitude(), p.longitude(), 10f)

    /**
     * Reads the coordinates of the first feature in a GeoJSON source: "line-source" holds the
     * whole route and "SOURCE_ID" the part already driven. A missing style, source or feature
     * throws through the !! chain instead of yielding an empty list.
     */
    private fun line(activity: NavigationMapActivity, source: String) =
        (activity.mMapboxMap!!.style!!.getSourceAs<GeoJsonSource>(source)!!.featureCollection!!.features()!![0].geometry() as LineString).coordinates()

    /**
     * Geodesic length in metres of the polyline, used to rebuild the distance and time texts the
     * activity should show.
     */
    private fun meters(points: List<Point>) = SphericalUtil.computeLength(points.map { LatLng(it.latitude(), it.longitude()) })

    private fun NavigationMapActivity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /**
     * SoundPlayer keeps its SoundPool in a private static field, hence get(null); it is read by
     * reflection and wrapped in its Robolectric shadow so playbacks can be counted per raw
     * resource.
     */
    private val soundPool get() = shadowOf(SoundPlayer::class.java.getDeclaredField("soundPool").apply { isAccessible = true }.get(null) as SoundPool)

    /** From Hồ Hoàn Kiếm to Lăng Bác (stubs/places.json): north, then a left turn to the west. */
    private fun startNavigation(): NavigationMapActivity {
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 21.0287; longitude = 105.8522 }
        MyApp.setStartPlaceLocation(PlaceLocation(here).apply { isCurrentLocation = true })
        MyApp.setEndPlaceLocation(PlaceLocation(PlaceAutocomplete(21.0368, 105.8347).apply { placeAddress = "2 Hùng Vương, Ba Đình, Hà Nội" }))
        MyApp.setMLastLocation(here)
        MyApp.setMLastLatLng(LatLng(here.latitude, here.longitude))
        val activity = launch(NavigationMapActivity::class.java)
        // "SOURCE_ID" only exists once the route has been drawn, so this wait keeps the later line
        // reads from failing on a null.
        awaitUntil("route drawn") { activity.mMapboxMap?.style?.getSource("SOURCE_ID") != null }
        // Drops any sound played during start-up, so the playback counts below reflect only the
        // positions a test sends.
        soundPool.clearPlayed()
        return activity
    }

    @Test
    fun routeIsDrawnAndFollowedItsTurnSpokenOnceAndCloseEnds() {
        val activity = startNavigation()
        val route = line(activity, "line-source")
        assertEquals(MapsFactory.setEstimateDistance(meters(route)), activity.text(R.id.tv_estimate_distance))
        // The expected time is metres × 3.6 / 40 seconds, the route length at 40 km/h, rounded;
        // for example 2000 m gives 180 s.
        assertEquals(MapsFactory.setEstimateTime(Math.round(meters(route) * 3.6 / 40)), activity.text(R.id.tv_estimate_time))
        assertEquals("2 Hùng Vương, Ba Đình, Hà Nội", activity.text(R.id.tv_route_address))

        // The route runs north first, so every point of the first leg shares route[0]'s longitude;
        // the first index with another longitude, minus one, is the corner where the left turn
        // happens.
        val corner = route.indexOfFirst { it.longitude() != route[0].longitude() } - 1
        // Halfway along the straight leg: with corner = 10 the position is route[5], and the
        // driven line must then hold route[0] through route[5], six points.
        drive(route[corner / 2])
        val passed = line(activity, "SOURCE_ID")
        assertEquals(corner / 2 + 1, passed.size)
        assertEquals(route[corner / 2].latitude(), passed.last().latitude(), 1e-7)
        assertEquals("visible", activity.mMapboxMap!!.style!!.getLayer("route_passed_id")!!.visibility.value)
        assertEquals("36", activity.text(R.id.tv_current_vantoc))
        assertEquals("36", activity.text(R.id.tv_estimate_speed))
        // The remaining distance is measured from the driven point to the end of the route, so it
        // shrinks with progress.
        assertEquals(MapsFactory.setEstimateDistance(meters(route.subList(corner / 2, route.size))), activity.text(R.id.tv_estimate_distance))
        assertEquals(0, soundPool.getResourcePlaybacks(R.raw.prepare_turn_left).size)

        // The car approaches through the point before the corner and then the corner itself;
        // single() fails if the left-turn prompt played zero or two times, so it must not repeat
        // on the second position.
        drive(route[corner - 1])
        drive(route[corner])
        val turn = soundPool.getResourcePlaybacks(R.raw.prepare_turn_left).single()
        assertEquals(turn.leftVolume, turn.rightVolume, 0f)

        activity.click(R.id.btn_close_route)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun streetAndCityComeFromTheAddressServiceAndALimitAheadIsWarnedOnce() {
        val activity = startNavigation()
        val route = line(activity, "line-source")
        // Stores a limit of 50 at route[4] under a street document whose id is the upper-case form
        // of the street name the geocoder entry below returns.
        FirebaseFirestore.getInstance().collection("countries").document("vietnam").collection("canhBaoTocDoFinal")
            .document("PHỐ DẪN ĐƯỜNG").collection("ListCanhBao").document("nav-limit")
            .set(CanhBaoQuaTocDo().apply { moving_speed = 50; lng_lat = listOf(route[4].longitude(), route[4].latitude()) })
        DeviceGeocoder.known.add(address(LatLng(route[1].latitude(), route[1].longitude()), "Đinh Tiên Hoàng, Hoàn Kiếm", "Phố Dẫn Đường"))

        drive(route[1])
        // Driving to route[1] starts FetchAddressIntentService; Robolectric does not run started
        // services, so its intent is taken from the application's queue and handled by hand, and
        // idle() delivers the result.
        Robolectric.buildIntentService(FetchAddressIntentService::class.java, shadowOf(app).nextStartedService).create().handleIntent()
        idle()
        assertEquals("Đinh Tiên Hoàng, Hoàn Kiếm", activity.text(R.id.tv_curr_route_street))

        drive(route[2])
        // At route[2] the limit at route[4] lies ahead; the wait covers the asynchronous Firestore
        // read behind the warning.
        awaitUntil("limit warned") { soundPool.getResourcePlaybacks(R.raw.limit_vantoc_50).size == 1 }
        // The toast carries the distance from route[2] to route[4], measured over indices 2, 3 and
        // 4 and rounded to whole metres.
        val warning = String.format(activity.getString(R.string.far_canh_bao_toc_do), Math.round(meters(route.subList(2, 5))).toInt())
        assertEquals(warning, ShadowToast.getTextOfLatestToast())
        val toasts = ShadowToast.shownToastCount()
        // A further position nearer the same limit must add neither a toast nor a second playback.
        drive(route[3])
        assertEquals(toasts, ShadowToast.shownToastCount())
        assertEquals(1, soundPool.getResourcePlaybacks(R.raw.limit_vantoc_50).size)
    }

    @Test
    fun zoomAndMyLocationMoveTheCameraAndArrivalPlaysItsSoundAndEnds() {
        val activity = startNavigation()
        val map = activity.mMapboxMap!!
        // Starting from zoom 16, one zoom-in gives 17 and two zoom-outs give 15; my-location then
        // returns the camera to 16.
        activity.click(R.id.btn_zoom_in)
        assertEquals(17.0, map.cameraPosition.zoom, 0.0)
        activity.click(R.id.btn_zoom_out)
        activity.click(R.id.btn_zoom_out)
        assertEquals(15.0, map.cameraPosition.zoom, 0.0)
        activity.click(R.id.btn_my_location)
        assertEquals(16.0, map.cameraPosition.zoom, 0.0)

        // A position on the last route point counts as arrival: the arrival sound, the finished
        // toast and the activity finishing.
        drive(line(activity, "line-source").last())
        assertEquals(1, soundPool.getResourcePlaybacks(R.raw.route_arrived).size)
        assertEquals(activity.getString(R.string.already_finish_route), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }
}
