/*
 * Robolectric tests of the tracking flavor: activation-code checks in TrackingFlavorActivity, the
 * LocationJobService that writes the last GPS position under the signed-in account's lastLocations
 * collection, and the restart job that schedules that service. Firestore results are read by
 * registering a success listener and running idle() before looking at the captured value.
 */
package com.vn.quanonex.mapviet.tracking

import android.Manifest
import android.app.job.JobScheduler
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.vn.quanonex.mapviet.R
import com.vn.quanonex.mapviet.accountsOfVietnam
import com.vn.quanonex.mapviet.background_tracking.LocationJobService
import com.vn.quanonex.mapviet.click
import com.vn.quanonex.mapviet.createAccount
import com.vn.quanonex.mapviet.data.models.MyLocationInfo
import com.vn.quanonex.mapviet.idle
import com.vn.quanonex.mapviet.launch
import com.vn.quanonex.mapviet.resetAppState
import com.vn.quanonex.mapviet.tracking.restart_service.JobPrediodicRestartTrackingService
import com.vn.quanonex.mapviet.type
import com.vn.quanonex.mapviet.gpsFix
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import sg.ixnotia.mbccsoperationsapp.data.sharepreference.PrefManager

@RunWith(RobolectricTestRunner::class)
class TrackingTest {

    @Before
    fun setUp() = resetAppState()

    @Test
    fun emptyOrUnknownCodeLeavesTheDeviceNotActivated() {
        val activity = launch(TrackingFlavorActivity::class.java)
        activity.click(R.id.btn_done)
        // An empty code gives active_code_empty, and a code not found gives active_code_wrong; in
        // both cases the not-activated panel stays shown.
        assertEquals(activity.getString(R.string.active_code_empty), ShadowToast.getTextOfLatestToast())

        activity.type(R.id.edt_active_code, "NOT-A-CODE")
        activity.click(R.id.btn_done)
        assertEquals(activity.getString(R.string.active_code_wrong), ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.lnl_not_yet_actived).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.lnl_actived).visibility)
        // Starts true, so the assertion passes only once the listener has run and found no
        // documents in activeCodes.
        var activated = true
        FirebaseFirestore.getInstance().collection("activeCodes").get().addOnSuccessListener { activated = it.documents.isNotEmpty() }
        idle()
        assertFalse(activated)
    }

    /**
     * Returns an empty list when the read has not completed after idle(), since documents starts
     * empty.
     */
    private fun lastLocations(email: String): List<DocumentSnapshot> {
        var documents = listOf<DocumentSnapshot>()
        accountsOfVietnam().document(email).collection("lastLocations").get().addOnSuccessListener { documents = it.documents }
        idle()
        return documents
    }

    @Test
    fun jobSendsTheLastLocationOnceAnInterval() {
        val app = RuntimeEnvironment.getApplication()
        createAccount("tracked@mapviet.vn", "secret6", "user")
        // Prepares a signed-in account, its email in preferences, location permission and a
        // position at 21.03, 105.85 before the job runs.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("tracked@mapviet.vn", "secret6")
        PrefManager.getInstance(app).saveMyEmail("tracked@mapviet.vn")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        gpsFix(21.03, 105.85)

        val service = Robolectric.setupService(LocationJobService::class.java)
        // true from onStartJob means the work continues after return; idle() lets it complete and
        // call jobFinished, which the shadow records.
        assertTrue(service.onStartJob(null))
        idle()
        assertTrue(shadowOf(service).isJobFinished)
        val sent = lastLocations("tracked@mapviet.vn")
        assertEquals(1, sent.size)
        @Suppress("UNCHECKED_CAST")
        val latLng = sent[0].get("latLng") as Map<String, Double>
        assertEquals(21.03, latLng["latitude"]!!, 1e-9)
        assertEquals(105.85, latLng["longitude"]!!, 1e-9)
        // Round-trips the stored MyLocationInfo through Java serialization; writeObject throws
        // unless its whole object graph is Serializable.
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).writeObject(sent[0].toObject(MyLocationInfo::class.java)) }
        val copy = ObjectInputStream(bytes.toByteArray().inputStream()).readObject() as MyLocationInfo
        assertEquals(105.85, copy.latLng!!.longitude, 1e-9)

        // A second job right after returns false and writes nothing, so at most one location is
        // sent per interval.
        assertFalse(Robolectric.setupService(LocationJobService::class.java).onStartJob(null))
        idle()
        assertEquals(1, lastLocations("tracked@mapviet.vn").size)
    }

    @Test
    fun restartJobSchedulesTheLocationJob() {
        // onStartJob's result is ignored; what counts is that job 111 is pending afterwards and
        // targets LocationJobService.
        Robolectric.setupService(JobPrediodicRestartTrackingService::class.java).onStartJob(null)
        val scheduler = RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        val job = scheduler.getPendingJob(111)!!
        assertEquals(LocationJobService::class.java.name, job.service.className)
    }
}
