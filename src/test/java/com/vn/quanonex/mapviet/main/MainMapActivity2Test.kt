/*
 * Exercises the Mapbox-based main map screen under Robolectric, with a signed-in user, granted
 * location permissions and the maps web stub answering places and directions requests. Each test
 * launches the activity through start, which feeds a GPS fix after launch. Tests then drive clicks
 * and search dialogs and assert on GeoJSON sources read back from the map style, on view
 * visibility, and on the activities or services the screen starts. setUp calls resetAppState first
 * and then sets the stub URL property, so a test that needs another URL overrides it after setUp
 * and before launching.
 */
package com.vn.quanonex.mapviet.main

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.support.v4.app.DialogFragment
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.vn.quanonex.mapviet.MyApp
import com.vn.quanonex.mapviet.DeviceGeocoder
import com.vn.quanonex.mapviet.R
import com.vn.quanonex.mapviet.address
import com.vn.quanonex.mapviet.awaitUntil
import com.vn.quanonex.mapviet.click
import com.vn.quanonex.mapviet.createAccount
import com.vn.quanonex.mapviet.data.models.CanhBaoQuaTocDo
import com.vn.quanonex.mapviet.firstRow
import com.vn.quanonex.mapviet.idle
import com.vn.quanonex.mapviet.launch
import com.vn.quanonex.mapviet.pickPlace
import com.vn.quanonex.mapviet.main.ui.MainMapActivity2
import com.vn.quanonex.mapviet.navigation.ui.NavigationMapActivity
import com.vn.quanonex.mapviet.resetAppState
import com.vn.quanonex.mapviet.setting.SettingActivity
import com.vn.quanonex.mapviet.signin.SignInActivity
import com.vn.quanonex.mapviet.gpsFix
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import sg.ixnotia.mbccsoperationsapp.utils.MyUtil
import stubs.maps_web.MapsWebServer

@RunWith(RobolectricTestRunner::class)
class MainMapActivity2Test {
    private val app = RuntimeEnvironment.getApplication()
    private val hoanKiem = LatLng(21.0287, 105.8522)
    private val keangnam = LatLng(21.0174, 105.784)

    @Before
    fun setUp() {
        resetAppState()
        System.setProperty("mapviet.maps.api.url", MapsWebServer.start())
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The account must exist before signIn uses the same email and password.
        createAccount("map2@mapviet.vn", "secret9", "user")
        signIn()
    }

    private fun signIn() {
        FirebaseAuth.getInstance().signInWithEmailAndPassword("map2@mapviet.vn", "secret9")
        idle()
    }

    private fun fix(lat: Double, lng: Double) = gpsFix(lat, lng)

    /**
     * The fix is fed after launch, so the running screen receives it. The default 21.02, 105.84 is
     * the start point later expected at the front of routes from the current location.
     */
    private fun start(lat: Double = 21.02, lng: Double = 105.84) =
        launch(MainMapActivity2::class.java).also { fix(lat, lng) }

    /**
     * Both !! chains throw if the map, its style, the named source or its feature list is not set
     * yet, which fails the test at that point.
     */
    private fun MainMapActivity2.features(source: String) =
        mapboxMap!!.style!!.getSourceAs<GeoJsonSource>(source)!!.featureCollection.features()!!

    /**
     * Indexing [0] requires the source to hold at least one feature. A cleared route is therefore
     * expected as a LineString with no coordinates, which is what route().isEmpty() checks after
     * arrival and after going back.
     */
    private fun MainMapActivity2.route() = (features("line-source")[0].geometry() as LineString).coordinates()

    /**
     * Point.fromLngLat takes longitude first while LatLng holds latitude first, so the values are
     * swapped. For hoanKiem this gives 105.8522, 21.0287.
     */
    private fun point(latLng: LatLng) = Point.fromLngLat(latLng.longitude, latLng.latitude)

    /**
     * A route counts only when its first and last coordinates lie within 1 of from and to by
     * MyUtil.distance. This way a route still drawn between other ends does not end the wait.
     */
    private fun MainMapActivity2.awaitRoute(from: LatLng, to: LatLng) = awaitUntil("route") {
        route().isNotEmpty() && MyUtil.distance(route().first(), from) < 1 && MyUtil.distance(route().last(), to) < 1
    }

    @Test
    fun searchRouteFromHereStartNavigationAndArrive() {
        val activity = start()
        activity.click(R.id.tv_search_to_address)
        val search = activity.supportFragmentManager.findFragmentByTag("SearchOnlyToPlaceLocDialog") as DialogFragment
        val list = search.view!!.findViewById<RecyclerView>(R.id.rv_suggess)
        // A known name must bring suggestions and the nonsense query below must empty the list, so
        // both the filled and the empty result are checked before a place is picked.
        search.view!!.findViewById<EditText>(R.id.edt_search_to_place).setText("Keangnam")
        awaitUntil("suggestions") { firstRow(list) != null }
        search.view!!.findViewById<EditText>(R.id.edt_search_to_place).setText("zzzz")
        awaitUntil("no suggestions") { firstRow(list) == null }
        activity.pickPlace("SearchOnlyToPlaceLocDialog", "Hoàn Kiếm")
        // single() fails unless the end marker source holds exactly one feature, so no older
        // marker may be left beside the new one.
        assertEquals(point(hoanKiem), activity.features("end-place-source").single().geometry())
        assertEquals(View.VISIBLE, activity.detail_to_place_view.visibility)
        assertEquals("Đinh Tiên Hoàng, Hoàn Kiếm, Hà Nội", activity.findViewById<TextView>(R.id.tv_to_address_from_current).text.toString())

        // Routes from the fix set by start(), so the route must begin at 21.02, 105.84 and end at
        // the picked place.
        activity.click(R.id.btn_direction_from_current_location)
        activity.awaitRoute(LatLng(21.02, 105.84), hoanKiem)
        assertEquals(View.VISIBLE, activity.lnl_review_estimate.visibility)
        // These strings come from the stub's directions response as formatted by the screen: the
        // review totals, then the distance and instruction shown in tv_direction_km and
        // tv_instruction_address_to.
        assertEquals("2.2 km", activity.tv_review_distance.text.toString())
        assertEquals("3 phút", activity.tv_review_estimate_time.text.toString())
        assertEquals("967 m", activity.tv_direction_km.text.toString())
        assertEquals("Đi về hướng bắc", activity.tv_instruction_address_to.text.toString())

        // Starting navigation hands the trip over through MyApp. The start is marked as the
        // current location, the end is the picked place, and the last LatLng and location equal
        // the fix from start().
        activity.click(R.id.btn_start_route)
        assertEquals(NavigationMapActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(MyApp.getStartPlaceLocation()!!.isCurrentLocation)
        assertEquals(hoanKiem, MyApp.getEndPlaceLocation()!!.latLng())
        assertEquals(LatLng(21.02, 105.84), MyApp.getMLastLatLng())
        assertEquals(21.02, MyApp.getMLastLocation()!!.latitude, 0.0)

        // A fix at the destination is expected to switch to the arrival view, show the destination
        // address and leave the route source with an empty line.
        fix(hoanKiem.latitude, hoanKiem.longitude)
        assertEquals(View.VISIBLE, activity.route_arrival_view.visibility)
        assertEquals("Đinh Tiên Hoàng, Hoàn Kiếm, Hà Nội", activity.findViewById<TextView>(R.id.tv_address).text.toString())
        assertTrue(activity.route().isEmpty())
        activity.click(R.id.btn_close)
        assertEquals(View.GONE, activity.route_arrival_view.visibility)
    }

    @Test
    fun routeBetweenTwoPlacesFollowsChangedAndSwitchedEndsAndMapType() {
        val activity = start()
        // This button opens the two-field dialog. Tapping its to field opens a separate
        // SearchPlaceLocDialog, so the place is picked under that tag.
        activity.click(R.id.btn_go_address)
        val both = activity.supportFragmentManager.findFragmentByTag("SearchBothFromToPlaceLocDialog") as DialogFragment
        both.view!!.findViewById<View>(R.id.edt_search_to).performClick()
        idle()
        activity.pickPlace("SearchPlaceLocDialog", "Keangnam")
        // No start has been chosen yet, so the route is expected to begin at the current fix from
        // start().
        activity.awaitRoute(LatLng(21.02, 105.84), keangnam)

        activity.click(R.id.edt_search_from)
        activity.pickPlace("ChangeStartOrPlaceLocDialog", "Hoàn Kiếm")
        activity.awaitRoute(hoanKiem, keangnam)

        // Switching swaps the ends, so the route must now run from keangnam to hoanKiem and the
        // from field must show Keangnam's address.
        activity.click(R.id.btn_switch_location)
        activity.awaitRoute(keangnam, hoanKiem)
        assertEquals("Phạm Hùng, Nam Từ Liêm, Hà Nội", activity.findViewById<TextView>(R.id.edt_search_from).text.toString())

        activity.click(R.id.btn_map_type)
        (activity.supportFragmentManager.findFragmentByTag("ChangeMapTypeDialog") as DialogFragment).view!!.findViewById<View>(R.id.lnl_ve_tinh).performClick()
        idle()
        // Choosing the satellite entry sets the style uri to Style.SATELLITE_STREETS. The
        // awaitRoute after it checks that the route is drawn again on the new style.
        assertEquals(Style.SATELLITE_STREETS, activity.mapboxMap!!.style!!.uri)
        activity.awaitRoute(keangnam, hoanKiem)

        // Back is expected to hide the start and end input panel and clear the route line.
        activity.click(R.id.btn_back)
        assertEquals(View.GONE, activity.start_end_input_address_view.visibility)
        assertTrue(activity.route().isEmpty())
    }

    @Test
    fun draggingTheMapShowsRecenterWhichBringsTheCameraBack() {
        val activity = start()
        // Camera target after the first fix; recenter must restore exactly this position.
        val user = activity.mapboxMap!!.cameraPosition.target
        // A down at y 100, a move to y 300 and an up at y 300, all at x 100, drag the finger 200
        // px downward. The asserts expect this to move the camera target north, to a higher
        // latitude.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_UP to 300f)) {
            activity.mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100f, y, 0))
        }
        assertEquals(View.VISIBLE, activity.recenterBtn.visibility)
        assertTrue(activity.mapboxMap!!.cameraPosition.target.latitude > user.latitude)
        // A new fix while the map has been dragged away must not pull the camera back, so the
        // latitude stays above the original.
        fix(21.02, 105.84)
        assertTrue(activity.mapboxMap!!.cameraPosition.target.latitude > user.latitude)

        activity.click(R.id.recenterBtn)
        assertEquals(View.GONE, activity.recenterBtn.visibility)
        assertEquals(user, activity.mapboxMap!!.cameraPosition.target)
    }

    @Test
    fun unreachableDirectionsServiceShowsTheError() {
        // Overrides the stub URL from setUp with a local port the test expects no service on, so
        // the directions request fails.
        System.setProperty("mapviet.maps.api.url", "http://127.0.0.1:1/maps/api/")
        val activity = start()
        activity.click(R.id.tv_search_to_address)
        activity.pickPlace("SearchOnlyToPlaceLocDialog", "Hoàn Kiếm")
        activity.click(R.id.btn_direction_from_current_location)
        awaitUntil("error notice") { activity.tv_noti_error.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.title_api_error), activity.tv_noti_error.text.toString())
        // After the failure, the review panel with distance and time stays hidden.
        assertEquals(View.GONE, activity.lnl_review_estimate.visibility)
    }

    @Test
    fun directionsBeforeTheFirstFixCloseTheProgressAndSayWhy() {
        // Uses launch instead of start, so no fix is fed and the screen has no current location
        // when directions are requested.
        val activity = launch(MainMapActivity2::class.java)
        activity.click(R.id.tv_search_to_address)
        activity.pickPlace("SearchOnlyToPlaceLocDialog", "Hoàn Kiếm")
        activity.click(R.id.btn_direction_from_current_location)
        assertEquals(activity.getString(R.string.not_yet_get_curent_location), ShadowToast.getTextOfLatestToast())
        // getLatestDialog returns the last dialog shown, so this expects a progress dialog to have
        // been shown and then closed. If none was ever shown, the call yields null and the test
        // fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun limitOfTheNearestWarningPointOfTheCity() {
        // Registers the city for the fix point, so the address lookup can name Hải Phòng. The
        // Firestore path below is keyed by that city name in capitals.
        DeviceGeocoder.known.add(address(LatLng(20.845, 106.688), "Lạch Tray, Hải Phòng", "Hải Phòng"))
        val points = FirebaseFirestore.getInstance().collection("countries").document("vietnam")
            .collection("canhBaoTocDoFinal").document("HẢI PHÒNG").collection("ListCanhBao")
        // lng_lat stores longitude first. This point lies 0.005 degrees of latitude south of the
        // fix, about 556 m. The next lies 0.0005 degrees south, about 56 m, so the nearer one,
        // with speed 50, is the one expected on screen.
        points.document("20.84_106.688").set(CanhBaoQuaTocDo().apply { moving_speed = 60; lng_lat = listOf(106.688, 20.84) })
        points.document("20.8445_106.688").set(CanhBaoQuaTocDo().apply { moving_speed = 50; lng_lat = listOf(106.688, 20.8445) })
        val activity = start(20.845, 106.688)
        // No limit shows yet, because the address lookup that supplies the city has not run.
        assertEquals(View.GONE, activity.limit_vantoc_view.visibility)

        // Robolectric only records the service the screen started. The recorded intent is
        // therefore run through FetchAddressIntentService here, and its result is delivered before
        // the next fix.
        val address = shadowOf(app).nextStartedService
        Robolectric.buildIntentService(FetchAddressIntentService::class.java, address).create().handleIntent()
        idle()
        // The limit view is expected to appear only on a fix that arrives after the city is known.
        fix(20.845, 106.688)
        assertEquals(View.VISIBLE, activity.limit_vantoc_view.visibility)
        assertEquals("50", activity.findViewById<TextView>(R.id.tv_limit_vantoc_value).text.toString())
    }

    @Test
    fun drawerOpensSettingsTheOtherMapAndSignInAfterLogout() {
        val activity = start()
        // Both labels are expected to format the version name 2.1 into their string resources.
        assertEquals(String.format(activity.getString(R.string.version_app), "2.1"), activity.tvVersion.text.toString())
        assertEquals(String.format(activity.getString(R.string.copy_right), "2.1"), activity.tv_copy_right.text.toString())
        activity.click(R.id.nav_setting)
        assertEquals(SettingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Logout is expected to clear the FirebaseAuth user, open the sign-in screen and finish
        // this activity.
        activity.click(R.id.nav_logout)
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertEquals(SignInActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)

        // The user is signed back in before a second screen is launched.
        signIn()
        val other = start()
        // The about item is expected to open the Google Maps-based MainMapActivity and finish this
        // screen.
        other.click(R.id.nav_about_me)
        assertEquals(MainMapActivity::class.java.name, shadowOf(other).nextStartedActivity.component!!.className)
        assertTrue(other.isFinishing)
    }
}
