/*
 * Robolectric tests for the screen that records speed-limit warning points. Each test drives the
 * screen with a fixed GPS position whose address was registered with the geocoder beforehand, then
 * reads back what landed in Firestore. Points go under
 * countries/vietnam/canhBaoTocDoFinal/<CITY>/ListCanhBao, with the city upper-cased and the
 * document named latitude_longitude. setUp clears app state, grants location permissions and
 * publishes version 11 as the cloud's latest, which a test may overwrite. Asynchronous work is
 * waited on with idle() and awaitUntil() before anything is asserted.
 */
package com.vn.quanonex.mapviet.ztech_build

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.location.Location
import android.location.LocationManager
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.ListView
import com.google.firebase.firestore.FirebaseFirestore
import com.google.android.gms.maps.model.LatLng
import com.vn.quanonex.mapviet.DeviceGeocoder
import com.vn.quanonex.mapviet.R
import com.vn.quanonex.mapviet.address
import com.vn.quanonex.mapviet.awaitUntil
import com.vn.quanonex.mapviet.click
import com.vn.quanonex.mapviet.createAccount
import com.vn.quanonex.mapviet.data.models.CanhBaoQuaTocDo
import com.vn.quanonex.mapviet.data.models.LastestVersion
import com.vn.quanonex.mapviet.idle
import com.vn.quanonex.mapviet.launch
import com.vn.quanonex.mapviet.main.TestActivity
import com.vn.quanonex.mapviet.resetAppState
import com.vn.quanonex.mapviet.type
import com.vn.quanonex.mapviet.gpsFix
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import sg.ixnotia.mbccsoperationsapp.data.sharepreference.PrefManager
import sg.ixnotia.mbccsoperationsapp.utils.MyUtil
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class BuildMapTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        resetAppState()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        cloudVersion(11)
    }

    private fun cloudVersion(version: Int) = FirebaseFirestore.getInstance().collection("lastest_version")
        .document("com.vn.quanonex.mapviet.tracking").set(LastestVersion().apply { lastest_version = version })

    private fun pointsOf(city: String) =
        FirebaseFirestore.getInstance().collection("countries").document("vietnam")
            .collection("canhBaoTocDoFinal").document(city).collection("ListCanhBao")

    private fun stored(city: String, key: String): CanhBaoQuaTocDo? {
        var point: CanhBaoQuaTocDo? = null
        // toObject gives null for a missing document, so null means nothing was saved under that
        // key; idle() lets the listener run before point is returned.
        pointsOf(city).document(key).get().addOnSuccessListener { point = it.toObject(CanhBaoQuaTocDo::class.java) }
        idle()
        return point
    }

    /** The build-map screen with a GPS fix at [lat], [lng] in [city]. */
    private fun startAt(lat: Double, lng: Double, city: String): BuildMapWarningActivity {
        // Only positions registered here resolve to a city; the later fix at 10.5, 105.5 has no
        // address, so the save there is refused.
        DeviceGeocoder.known.add(address(LatLng(lat, lng), "1 Đường Số 1, $city", city))
        val activity = launch(BuildMapWarningActivity::class.java)
        gpsFix(lat, lng)
        return activity
    }

    private fun lastToast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun pointIsAddedUnderItsCityAndListedInTheHistory() {
        val activity = startAt(16.0471, 108.2068, "Đà Nẵng")
        // A point from another device already sits in the city, yet the history further down is
        // still expected to list a single entry.
        pointsOf("ĐÀ NẴNG").document("16.05_108.2").set(CanhBaoQuaTocDo().apply { ownerCreateId = "other device"; lng_lat = listOf(108.2, 16.05) })
        activity.click(R.id.btn_them_canh_bao)
        // Cleared so that lastToast() shows only what the save click raised.
        ShadowToast.reset()
        activity.click(R.id.tv_save)
        assertEquals("Chọn mức giới hạn tốc độ", lastToast())
        assertNull(ShadowDialog.getLatestDialog())

        val speeds = shadowOf(app).latestPopupWindow.contentView as ListView
        // Row 4 of the speed list is expected to put 60 into tv_speed.
        speeds.performItemClick(null, 4, 0)
        idle()
        assertEquals("60", activity.tv_speed.text.toString())
        activity.click(R.id.tv_save)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 0)
        idle()
        assertEquals(app.getString(R.string.update_success), lastToast())
        // Worked key: the fix 16.0471, 108.2068 gives document 16.0471_108.2068, while lng_lat
        // stores longitude first, [108.2068, 16.0471].
        val point = stored("ĐÀ NẴNG", "16.0471_108.2068")!!
        assertEquals(60, point.moving_speed)
        assertEquals(listOf(108.2068, 16.0471), point.lng_lat)
        assertFalse(point.isStartCanhBao)
        assertEquals(MyUtil.myDeviceBuildCanhBaoId(), point.ownerCreateId)

        activity.click(R.id.tv_change_account)
        // Robolectric only records the started intent, so the history screen is launched by hand
        // on the next line.
        assertEquals(HistoryBuildCanhBaoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val history = launch(HistoryBuildCanhBaoActivity::class.java)
        assertEquals(1, history.rv_history.adapter!!.itemCount)
        assertEquals(View.GONE, history.tv_empty.visibility)
    }

    @Test
    fun historyOfACityWithoutPointsShowsTheEmptyView() {
        // The saved city has no points, so the list is hidden and the empty view shown.
        PrefManager.getInstance(app).saveCityImHereAddCanhBao("Cà Mau")
        val history = launch(HistoryBuildCanhBaoActivity::class.java)
        assertEquals(View.VISIBLE, history.tv_empty.visibility)
        assertEquals(View.GONE, history.rv_history.visibility)
    }

    @Test
    fun pointIsAddedThroughTheSignForm() {
        val activity = startAt(10.0452, 105.7469, "Cần Thơ")
        activity.click(R.id.btn_add)
        assertEquals("Giới hạn tốc độ (km/h)...", lastToast())
        activity.type(R.id.edt_speed, "40")
        activity.click(R.id.btn_add)
        assertEquals(app.getString(R.string.update_success), lastToast())
        val point = stored("CẦN THƠ", "10.0452_105.7469")!!
        assertEquals(40, point.moving_speed)
        assertEquals(MyUtil.myDeviceBuildCanhBaoId(), point.ownerCreateId)

        // Moves off the registered address, so no city is found and nothing may be stored.
        gpsFix(10.5, 105.5)
        activity.click(R.id.btn_add)
        assertEquals("Chưa xác định được thành phố tại vị trí này", lastToast())
        assertNull(stored("CẦN THƠ", "10.5_105.5"))
    }

    private fun startWithCloudVersion(version: Int): BuildMapWarningActivity {
        createAccount("user@app.example", "PASSWORD_PLACEHOLDER", "user")
        cloudVersion(version)
        val activity = startAt(21.0285, 105.8542, "Hà Nội")
        // The version arrives asynchronously through the view model's LiveData; waiting for it
        // first makes a missing dialog afterwards mean "not offered" rather than "not read yet".
        awaitUntil("version read") { activity.viewModel.observerLastestVersion().value?.lastest_version == version }
        return activity
    }

    @Test
    fun newerVersionIsOfferedDownloadedAndNotInstalledWhenItsSignatureDiffers() {
        val storage = Files.createTempDirectory("storage").toFile()
        File(storage, "lastest_version/com.vn.quanonex.mapviet").mkdirs()
        // 11 shl 20 is 11 × 1,048,576 = 11,534,336 bytes, placed in the directory then given as
        // firebase.storage.dir.
        File(storage, "lastest_version/com.vn.quanonex.mapviet/lastest_version.apk").writeBytes(ByteArray(11 shl 20))
        System.setProperty("firebase.storage.dir", storage.path)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val activity = startWithCloudVersion(12)

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The download runs asynchronously, so the test waits for the toast that ends it.
        awaitUntil("downloaded") { lastToast() == app.getString(R.string.ask_update_new_version) }
        assertEquals(String.format(app.getString(R.string.downloaded_progress), 100), shadowOf(activity.progressDialog).message)
        // Saved under PATH_SAVE_DOWNLOADED and named after the cloud version, here 12.
        assertTrue(File(activity.PATH_SAVE_DOWNLOADED + "update_to_v12.apk").length() > MyUtil.MIN_APK_FILE_SIZE)
        // No started activity means no install screen was opened.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun currentVersionIsNotOffered() {
        startWithCloudVersion(11)
        // The cloud version equals the one set in setUp, so no update dialog may appear.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun bulkUploadSavesEachPointOfTheDataFileUnderItsCity() {
        val activity = launch(TestActivity::class.java)
        activity.click(R.id.btn)
        activity.testData()
        assertNull(shadowOf(activity).nextStartedActivity)
        // HÀ NỘI appears twice because two points of the data file fall in that city, each with
        // its own latitude_longitude key.
        for ((city, key) in listOf("HÀ NỘI" to "21.0108_105.8096", "HÀ NỘI" to "20.9876_105.8412",
                "ĐÀ NẴNG" to "16.059_108.212", "HỒ CHÍ MINH" to "10.768_106.698"))
            // Kotlin's uppercase() ignores the locale, so an address ending in "Hà Nội" ends in
            // "HÀ NỘI", like the key.
            assertTrue(stored(city, key)!!.address!!.uppercase().endsWith(city))
    }
}
