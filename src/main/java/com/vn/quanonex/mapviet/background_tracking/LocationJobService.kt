/*
 * Job that reads the fused provider's last known location when the scheduler runs it. It stores
 * that location as a location record through SignInViewModel, then saves the send time and
 * position in PrefManager. A run does nothing when the last send was too recent, no account email
 * is stored, or fine location permission is missing. The saved send time is what throttles the
 * next run, and it is written only after a location was actually sent.
 */
package com.vn.quanonex.mapviet.background_tracking

import android.Manifest
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.pm.PackageManager
import android.location.Location
import android.support.v4.content.ContextCompat
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.vn.quanonex.mapviet.data.models.MyLocationInfo
import com.vn.quanonex.mapviet.main.MapHelper
import com.vn.quanonex.mapviet.signin.SignInViewModel
import sg.ixnotia.mbccsoperationsapp.data.sharepreference.PrefManager
import sg.ixnotia.mbccsoperationsapp.utils.AppConstant
import java.util.concurrent.TimeUnit

/**
 * Sends the last known location under the signed-in account's lastLocations, at most once every
 * TIME_BACKGROUND_SEND_LOCTION_MINUTES.
 */
class LocationJobService : JobService() {

    override fun onStartJob(params: JobParameters?): Boolean {
        val prefManager = PrefManager.getInstance(this)
        val sinceLastSend = System.currentTimeMillis() - prefManager.getUpdateBackgroundLocationLastTime()
        // The interval is in minutes and the saved time in milliseconds, so the constant is
        // converted first; for example, a setting of 15 allows a send only once 900000 ms have
        // passed.
        if (sinceLastSend < TimeUnit.MINUTES.toMillis(AppConstant.TIME_BACKGROUND_SEND_LOCTION_MINUTES.toLong())
            || prefManager.getMyEmail().isNullOrEmpty()
            || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            // False tells the scheduler the work is already done, so nothing is left running for
            // this call.
            return false
        }
        // Returning true below keeps the job open until one of these listeners calls jobFinished;
        // a null last location finishes the job without sending and without updating the send
        // time.
        LocationServices.getFusedLocationProviderClient(this).lastLocation
            .addOnSuccessListener { location ->
                location?.let { sendLocation(prefManager, it) }
                jobFinished(params, false)
            }
            .addOnFailureListener { jobFinished(params, false) }
        return true
    }

    private fun sendLocation(prefManager: PrefManager, location: Location) {
        val myLocationInfo = MyLocationInfo(
            LatLng(location.latitude, location.longitude),
            MapHelper.getSpeedKmh(location),
            location.accuracy
        )
        SignInViewModel().addMyLocationInfo(myLocationInfo)
        prefManager.saveUpdateBackgroundLocationLastTime(System.currentTimeMillis())
        prefManager.saveLastLatLngUpdate(myLocationInfo)
    }

    /**
     * False means a job stopped during the fetch is not rescheduled.
     */
    override fun onStopJob(params: JobParameters?): Boolean = false
}
