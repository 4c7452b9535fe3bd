/*
 * Exercises the Google Maps-based MainMapActivity with a signed-in user, granted location
 * permissions, a GPS fix at here and the maps web stub. start launches the screen and waits until
 * both the map and a current location are set, so every test begins from a ready map. The tests
 * drive the search dialogs, route drawing and switching, and an intent carrying a place as JSON.
 * They also cover the saved map type, the search history and the speed limit warning, reading
 * markers and polylines back from the map and trip state from MyApp.
 */
package com.vn.quanonex.mapviet.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.support.v4.app.DialogFragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.auth.FirebaseAuth
import com.vn.quanonex.mapviet.MyApp
import com.vn.quanonex.mapviet.R
import com.vn.quanonex.mapviet.awaitBackgroundWork
import com.vn.quanonex.mapviet.awaitUntil
import com.vn.quanonex.mapviet.click
import com.vn.quanonex.mapviet.createAccount
import com.vn.quanonex.mapviet.idle
import com.vn.quanonex.mapviet.launch
import com.vn.quanonex.mapviet.pickPlace
import com.vn.quanonex.mapviet.navigation.ui.NavigationMapActivity
import com.vn.quanonex.mapviet.resetAppState
import com.vn.quanonex.mapviet.gpsFix
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import sg.ixnotia.mbccsoperationsapp.data.sharepreference.PrefManager
import sg.ixnotia.mbccsoperationsapp.utils.MyUtil
import stubs.maps_web.MapsWebServer

@RunWith(RobolectricTestRunner::class)
class MainMapActivityTest {
    private val here = LatLng(21.0245, 105.8412)
    private val keangnam = LatLng(21.0174, 105.784)
    private val hoanKiem = LatLng(21.0287, 105.8522)

    @Before
    fun setUp() {
        resetAppState()
        System.setProperty("mapviet.maps.api.url", MapsWebServer.start())
        val app = RuntimeEnvironment.getApplication()
        createAccount("map.user@mapviet.vn", "secret1", "user")
        FirebaseAuth.getInstance().signInWithEmailAndPassword("map.user@mapviet.vn", "secret1")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The first fix comes before any launch; start() then waits for the screen to report it as
        // its current location.
        fix(here)
    }

    private fun fix(latLng: LatLng) = gpsFix(latLng.latitude, latLng.longitude)

    private fun start(intent: Intent? = null): MainMapActivity {
        val activity = launch(MainMapActivity::class.java, intent)
        // The tests read markers and polylines from mGoogleMap, so they must not begin before it
        // is set.
        awaitUntil("map and location") { activity.mGoogleMap != null && activity.getMCurrentLocation() != null }
        return activity
    }

    private fun text(activity: MainMapActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun searchShowsThePlaceThenDeleteClearsIt() {
        val activity = start()
        activity.click(R.id.tv_search_to_address)
        activity.pickPlace("SearchOnlyToPlaceLocDialog", "Keangnam")

        // The picked place appears as a marker at exactly keangnam, with its address in the search
        // field and the detail panel visible.
        assertTrue(activity.mGoogleMap!!.markers.any { it.position == keangnam })
        assertEquals("Phạm Hùng, Nam Từ Liêm, Hà Nội", text(activity, R.id.tv_search_to_address))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.detail_to_place_view).visibility)

        PrefManager.getInstance(activity).saveLastTimeOpenDialog("SearchOnlyToPlaceLocDialog", 0) // past the 500 ms guard
        activity.click(R.id.tv_search_to_address)
        activity.pickPlace("SearchOnlyToPlaceLocDialog", "Hoàn Kiếm")
        // Picking a second place replaces the first marker instead of adding another one.
        assertTrue(activity.mGoogleMap!!.markers.none { it.position == keangnam })
        assertTrue(activity.mGoogleMap!!.markers.any { it.position == hoanKiem })
        assertEquals("Đinh Tiên Hoàng, Hoàn Kiếm, Hà Nội", text(activity, R.id.tv_search_to_address))

        // Deleting removes the marker, restores the placeholder text and hides the panel.
        activity.click(R.id.btn_delete_to_address)
        assertTrue(activity.mGoogleMap!!.markers.none { it.position == hoanKiem })
        assertEquals(activity.getString(R.string.search_map_address), text(activity, R.id.tv_search_to_address))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.detail_to_place_view).visibility)
    }

    @Test
    fun routeFromHereThenChangeSwitchAndGoBack() {
        val activity = start()
        activity.click(R.id.tv_search_to_address)
        activity.pickPlace("SearchOnlyToPlaceLocDialog", "Keangnam")
        activity.click(R.id.btn_direction_from_current_location)
        awaitUntil("route drawn") { activity.polylinePoints.isNotEmpty() }

        // single() requires exactly one polyline on the map.
        val route = activity.mGoogleMap!!.polylines.single().points
        // Only the start latitude and the end longitude are compared, each within 1e-5 degrees.
        assertEquals(here.latitude, route.first().latitude, 1e-5)
        assertEquals(keangnam.longitude, route.last().longitude, 1e-5)
        assertTrue(activity.mGoogleMap!!.markers.any { it.position.latitude == keangnam.latitude })
        assertTrue(text(activity, R.id.tv_estimate_distance).endsWith("km"))
        assertTrue(text(activity, R.id.tv_estimate_time).isNotEmpty())

        activity.click(R.id.edt_search_from)
        // The unaccented query still resolves to the stub's accented address.
        activity.pickPlace("ChangeStartOrPlaceLocDialog", "Hoan Kiem")
        // The wait also requires the first point to differ from here, so the route drawn before
        // the change does not satisfy it.
        awaitUntil("route from the chosen start") { activity.polylinePoints.isNotEmpty() && activity.polylinePoints.first().latitude != here.latitude }
        assertEquals("Đinh Tiên Hoàng, Hoàn Kiếm, Hà Nội", text(activity, R.id.edt_search_from))

        // Switching swaps the two field texts at once. The route from keangnam arrives later, so
        // it is awaited separately.
        activity.click(R.id.btn_switch_location)
        assertEquals("Đinh Tiên Hoàng, Hoàn Kiếm, Hà Nội", text(activity, R.id.edt_search_to))
        assertEquals("Phạm Hùng, Nam Từ Liêm, Hà Nội", text(activity, R.id.edt_search_from))
        awaitUntil("route from the switched start") { activity.polylinePoints.isNotEmpty() && MyUtil.distance(activity.polylinePoints.first(), keangnam) < 1 }

        // From here on the directions URL is unreachable. The next switch must report
        // title_api_error in a toast and leave no polyline.
        System.setProperty("mapviet.maps.api.url", "http://127.0.0.1:1/maps/api/")
        activity.click(R.id.btn_switch_location)
        awaitUntil("unreachable directions told") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.title_api_error) }
        assertTrue(activity.polylinePoints.isEmpty())

        activity.click(R.id.btn_back)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.start_end_input_address_view).visibility)
        assertTrue(activity.polylinePoints.isEmpty())
    }

    @Test
    fun routesToThePlaceFromAnotherAppAndStartsNavigation() {
        // The place is passed in the data extra as JSON, with the key names as they stand; its
        // coordinates equal keangnam.
        val place = """{"placeId":"place-keangnam","placeAddress":"Phạm Hùng","latitude":21.0174,"longtitue":105.784}"""
        val activity = start(Intent().putExtra("data", place))
        // The fix is fed again after launch, and the route is then expected from here to the
        // passed place.
        fix(here)
        awaitUntil("route drawn") { activity.polylinePoints.isNotEmpty() }

        activity.click(R.id.btn_start_route)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(NavigationMapActivity::class.java.name, started.component!!.className)
        // The start place is the fix here, and MyApp keeps the last location at here within 1e-9.
        assertEquals(keangnam, MyApp.getEndPlaceLocation()!!.latLng())
        assertEquals(here, MyApp.getStartPlaceLocation()!!.latLng())
        assertEquals(here.latitude, MyApp.getMLastLocation()!!.latitude, 1e-9)
    }

    @Test
    fun mapTypeIsSavedAndFollowed() {
        val activity = start()
        activity.click(R.id.btn_map_type)
        val dialog = activity.supportFragmentManager.findFragmentByTag("ChangeMapTypeDialog") as DialogFragment
        dialog.dialog!!.findViewById<View>(R.id.lnl_ve_tinh).performClick()
        idle()
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, activity.mGoogleMap!!.mapType)
        // A newly started activity also opens in satellite mode, so the choice outlives the first
        // screen.
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, start().mGoogleMap!!.mapType)
    }

    /**
     * Opens the search dialog on the given activity and returns the address text of each history
     * row in adapter order.
     */
    private fun historyAddresses(activity: MainMapActivity): List<String> {
        Thread.sleep(600) // the screen opens a dialog at most once in 500 ms
        awaitBackgroundWork() // the last pick is saved before the history is read
        activity.click(R.id.tv_search_to_address)
        val dialog = activity.supportFragmentManager.findFragmentByTag("SearchOnlyToPlaceLocDialog") as DialogFragment
        val list = dialog.dialog!!.findViewById<RecyclerView>(R.id.rv_suggess)
        awaitBackgroundWork()
        // Measures and lays out the list at 320 by 480 px so its rows get view holders.
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the !!
        // would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 320, 480)
        return (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_address).text.toString()
        }
    }

    @Test
    fun placeChosenTwiceComesFirstInTheHistory() {
        val activity = start()
        // San van is chosen twice, after Lang Chu tich is chosen once.
        for (query in listOf("Lang Chu tich", "San van", "San van")) {
            Thread.sleep(600) // the screen opens a dialog at most once in 500 ms
            activity.click(R.id.tv_search_to_address)
            activity.pickPlace("SearchOnlyToPlaceLocDialog", query)
        }
        // The history is read from a newly started activity, so it must persist past the first
        // screen. The place picked twice appears once and first, ahead of the one chosen earlier.
        assertEquals(listOf("Sân vận động Mỹ Đình", "Lăng Chủ tịch Hồ Chí Minh"), historyAddresses(start()))
    }

    @Test
    fun speedLimitPointAheadOnTheRouteIsWarned() {
        val origin = LatLng(21.029678, 105.775901) // 380 m south of a FakeData limit point
        fix(origin)
        val place = """{"placeId":"north","placeAddress":"Bắc","latitude":21.0400,"longtitue":105.7900}"""
        // The place lies north and east of the origin, toward the limit point that the comment
        // above places 380 m to the north.
        val activity = start(Intent().putExtra("data", place))
        fix(origin)
        awaitUntil("route drawn") { activity.polylinePoints.isNotEmpty() }
        // This last fix comes after the route is drawn, and the warning assertions follow it.
        fix(origin)

        // The warning toast is expected to format 400 into far_canh_bao_toc_do as its distance
        // value.
        assertEquals(String.format(activity.getString(R.string.far_canh_bao_toc_do), 400), ShadowToast.getTextOfLatestToast())
        val limit = activity.findViewById<TextView>(R.id.tv_limit_speed_value)
        assertEquals(View.VISIBLE, limit.visibility)
        // The speed value shown for the warned point is expected to read 60.
        assertEquals("60", limit.text.toString())
    }
}
