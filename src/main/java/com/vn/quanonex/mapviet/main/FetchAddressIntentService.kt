package com.vn.quanonex.mapviet.main

import android.app.IntentService
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.os.ResultReceiver
import android.util.Log
import com.vn.quanonex.mapviet.R
import sg.ixnotia.mbccsoperationsapp.utils.AppConstant
import java.io.IOException
import java.util.ArrayList
import java.util.Locale

/**
 * A subclass of [IntentService] that handles asynchronous requests (expressed as [Intent]s) on a
 * worker thread.
 * A background service which uses the Android [Geocoder] to fetch an address based on the location. Receives a
 * ResultReceiver object and a location through an intent. After fetching the address, send the
 * address back to the caller using the ResultReceiver.
 */
class FetchAddressIntentService : IntentService("FetchAddress") {

	private var receiver: ResultReceiver? = null
	private val TAG = "FetchAddressService"

	/**
	 * Asynchronously handles an intent, using a worker thread.
	 * 1. Get the ResultReceiver and the location through the intent
	 * 2. Get the location data from the location
	 * 3. Call the Geocoder getFromLocation method with the location data
	 */
	override fun onHandleIntent(intent: Intent?) {
		var errorMessage = ""
		// A null intent also leaves receiver null, so both cases end here; with no receiver there
		// is nowhere to report the failure.
		receiver = intent?.getParcelableExtra(AppConstant.RECEIVER)

		// Check if receiver was properly registered.
		// If the receiver was not registered properly, log the error to the console.
		if (intent == null || receiver == null) {
			Log.wtf(TAG, "No receiver received. There is nowhere to send the results.")
			return
		}

		// Get the location passed to this service through an extra.
		val location = intent.getParcelableExtra<Location>(AppConstant.LOCATION_DATA_EXTRA)

		// If the location is null, send back an error message.
		if (location == null) {
			errorMessage = getString(R.string.title_api_error)
			// Result code 1 marks failure and 0 marks success; a failure bundle carries only the
			// message under RESULT_DATA_KEY.
			deliverResultToReceiver(AppConstant.FAILURE_RESULT, errorMessage)
			return
		}

		// Errors could still arise from using the Geocoder (for example, if there is no
		// connectivity, or if the Geocoder is given illegal location data). Or, the Geocoder may
		// simply not have an address for a location.
		val geocoder = Geocoder(this, Locale.getDefault())
		// Address found using the Geocoder.
		var addresses: List<Address> = listOf()

		try {
			// Only the first match is requested and used. If either exception is caught, addresses
			// stays empty and the error branch below runs.
			addresses = geocoder.getFromLocation(location.latitude, location.longitude, 1)
		} catch (e: IOException) {
			// Catch network or other I/O problems.

		} catch (e: IllegalArgumentException) {
			// Catch invalid latitude or longitude values.

		}
		// Handle case where no address was found
		if (addresses.isEmpty()) {
			if (errorMessage.isEmpty()) {
				errorMessage = getString(R.string.title_api_error)
				Log.e(TAG, errorMessage)
			}
			deliverResultToReceiver(AppConstant.FAILURE_RESULT, errorMessage)
		} else {
			val address = addresses[0]
			val addressFragments = ArrayList<String>()

			// Fetch the address lines using getAddressLine, join them, and send them back to the caller.
			for (i in 0..address.maxAddressLineIndex)
				addressFragments.add(address.getAddressLine(i))

			val addressData = addressFragments.joinToString("\n")
			var cityName : String? = null
			// City name order: locality, then adminArea, then the first city_vn entry found
			// case-insensitively in the address text. It can remain null.
			cityName = if((address.locality ?: "").isNotEmpty()) {
				address.locality
			} else {
				if((address.adminArea ?: "").isEmpty()) {
					// Fall back to the first known city name contained in the address text
					val cityArr = resources.getStringArray(R.array.city_vn)
					// Array order decides: if two entries both occur in the text, the earlier one
					// wins.
					for(i in cityArr.indices) {
						if(addressData.contains(cityArr[i], true)) {
							cityName = cityArr[i]
							break
						}
					}
					cityName
				} else {
					address.adminArea
				}
			}
			deliverResultToReceiver(AppConstant.SUCCESS_RESULT, cityName, addressData)
		}
	}

	/**
	 * Sends a resultCode and message to the receiver.
	 */
	private fun deliverResultToReceiver(resultCode: Int, address: String?) {
		val bundle = Bundle().apply { putString(AppConstant.RESULT_DATA_KEY, address) }
		receiver?.send(resultCode, bundle)
	}

	private fun deliverResultToReceiver(resultCode: Int, cityName: String?, address: String?) {
		val bundle = Bundle().apply {
			// These keys must match the ones the receiving side reads.
			putString(AppConstant.RESULT_DATA_CITY_NAME, cityName)
			putString(AppConstant.RESULT_DATA_KEY, address)
		}
		receiver?.send(resultCode, bundle)
	}
}
