/*
 * Robolectric tests of stand-alone helpers in MyUtil, MapHelper, MapsFactory, TimeUtil and
 * FakeData: location equality and distance, nearest point on a polyline, estimate texts, month
 * comparison, speed-limit marker bitmaps and the nearby speed-warning filter.
 */
package com.vn.quanonex.mapviet.utils

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.vn.quanonex.mapviet.fake.FakeData
import com.vn.quanonex.mapviet.main.MapHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar
import sg.ixnotia.mbccsoperationsapp.utils.MyUtil

@RunWith(RobolectricTestRunner::class)
class RouteRulesTest {

    private fun location(lat: Double, lng: Double) = Location("gps").apply { latitude = lat; longitude = lng }

    @Test
    fun sameLocationMeansWithinTenMetresAndMissingIsNeverSame() {
        val here = LatLng(21.0, 105.8)
        // 0.00005° of latitude is about 5.6 m, inside ten metres, while 0.0002° is about 22 m,
        // outside; a null location is never the same, and distance returns -1 when an end is null.
        assertTrue(MyUtil.isSameLocations(here, LatLng(21.00005, 105.8)))
        assertFalse(MyUtil.isSameLocations(here, LatLng(21.0002, 105.8)))
        assertFalse(MyUtil.isSameLocations(location(21.0, 105.8), null as Location?))
        assertEquals(-1.0, MyUtil.distance(null as LatLng?, here), 0.0)
        // One degree of latitude is about 111,195 m on a spherical Earth.
        assertEquals(111_195.0, MyUtil.distance(here, LatLng(22.0, 105.8)), 200.0)
    }

    @Test
    fun nearestPointIsTheProjectionOnTheClosestSegment() {
        val line = listOf(LatLng(0.0, 0.0), LatLng(0.0, 2.0), LatLng(2.0, 2.0))
        // (0.1, 1.0) projects onto the first segment at (0, 1); a point before a segment's start
        // clamps to that start; a null line returns the very same instance.
        val onFirst = MapHelper.findNearestPoint(LatLng(0.1, 1.0), line)
        assertEquals(0.0, onFirst.latitude, 1e-9)
        assertEquals(1.0, onFirst.longitude, 1e-9)
        val pastTheEnd = MapHelper.findNearestPoint(LatLng(0.0, -1.0), LatLng(0.0, 0.0), LatLng(0.0, 2.0))
        assertEquals(LatLng(0.0, 0.0), pastTheEnd)
        val alone = LatLng(1.0, 1.0)
        assertSame(alone, MapHelper.findNearestPoint(alone, null))
    }

    @Test
    fun estimatesSpellDaysHoursMinutesAndKilometres() {
        // 90061 s is 86400 + 3600 + 60 + 1, giving one day, hour and minute with the second
        // dropped; 7259 s is 2 h 0 min 59 s, so zero minutes are left out; under a minute gives an
        // empty string.
        assertEquals("1 ngày 1 giờ 1 phút", MapsFactory.setEstimateTime(90061))
        assertEquals("2 giờ", MapsFactory.setEstimateTime(7259))
        assertEquals("", MapsFactory.setEstimateTime(59))
        // Built with %.1f in the default locale, so 1234 m reads as 1.2 km with that locale's
        // decimal separator.
        assertEquals(String.format("%.1f km", 1.2), MapsFactory.setEstimateDistance(1234.0))
        assertEquals("", MapHelper.estimateArrivalTime(5.0, location(21.0, 105.8)))
    }

    @Test
    fun monthsAreTheSameOnlyInTheSameYear() {
        // The same month one year back differs, so the year must match as well as the month.
        val lastYear = Calendar.getInstance().apply { add(Calendar.YEAR, -1) }.time
        assertTrue(TimeUtil.isInCurrentMonth(TimeUtil.now()))
        assertFalse(TimeUtil.isInCurrentMonth(lastYear))
        assertFalse(TimeUtil.isSameMonth(lastYear, TimeUtil.now()))
    }

    @Test
    fun eachSpeedLimitMarkerKeepsItsOwnBitmap() {
        val app = RuntimeEnvironment.getApplication()
        // Different speeds must yield separate bitmap objects rather than one shared instance
        // redrawn.
        assertNotSame(MapsFactory.drawMarkerCanhBaoTocdo(app, 60), MapsFactory.drawMarkerCanhBaoTocdo(app, 80))
    }

    @Test
    fun nearSpeedWarningsAreAtMostFiveWithin500Metres() {
        // At most five warnings, each within 500 m of the query point; a distant point or a null
        // location gives an empty list.
        val first = FakeData.fakeCanhBaoTocDo().first().latLng!!
        val near = FakeData.getNearCanhBaoTocDo(location(first.latitude, first.longitude))
        assertTrue(near.isNotEmpty() && near.size <= 5)
        near.forEach { assertTrue(MyUtil.distance(first, it.latLng) in 0.0..500.0) }
        assertTrue(FakeData.getNearCanhBaoTocDo(location(0.0, 0.0)).isEmpty())
        assertTrue(FakeData.getNearCanhBaoTocDo(null).isEmpty())
    }
}
