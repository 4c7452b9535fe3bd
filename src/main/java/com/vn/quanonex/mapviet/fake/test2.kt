package com.vn.quanonex.mapviet.fake

import android.content.IntentSender

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.vn.quanonex.mapviet.main.MainMapActivity

class test2 {
    /**
     * Request code given to startResolutionForResult; the dialog's outcome returns to the activity
     * under 131.
     */
    internal var REQUEST_CHECK_SETTINGS_GPS = 131
    internal var googleApiClient: GoogleApiClient? = null
    internal var locationRequest: LocationRequest? = null
    internal var context: MainMapActivity? = null
    /**
     * Throws at the !! if locationRequest was never set.
     */
    internal fun `fun`() {
        // Create LocationSettingsRequest object using location request
        val builder = LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest!!)
        // Asks the settings dialog to show without offering a "never" choice.
        builder.setAlwaysShow(true)

        // Updates start before the settings check.
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, context)
        val result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build())
        result.setResultCallback { settingsResult ->
            val status = settingsResult.status
            when (status.statusCode) {
                // Only this status is handled; success and unresolvable results do nothing.
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED ->
                    // Location settings are not satisfied. But could be fixed by showing the user
                    // a dialog.
                    try {
                        // Show the dialog by calling startResolutionForResult().
                        status.startResolutionForResult(context, REQUEST_CHECK_SETTINGS_GPS)
                    } catch (e: IntentSender.SendIntentException) {
                        // Ignore the error.
                    }

            }
        }
    }
}
