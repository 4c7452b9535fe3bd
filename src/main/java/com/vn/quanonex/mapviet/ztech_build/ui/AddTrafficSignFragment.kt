/*
 * Records a speed-limit warning point at the device's current location, which comes from a view
 * model shared with the host activity. Views are bound in onCreateView, and the view model is
 * fetched in onActivityCreated, so both must happen before either click handler runs. Pressing add
 * checks the speed and location, builds the record, reverse-geocodes the location into addressText
 * and cityName, and hands the record to the view model keyed by the upper-cased city. Pressing
 * delete clears the note first, and on a later press resets the whole form.
 */
package com.vn.quanonex.mapviet.ztech_build.ui

import android.arch.lifecycle.ViewModelProviders
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.vn.quanonex.mapviet.R
import com.vn.quanonex.mapviet.data.models.CanhBaoQuaTocDo
import com.vn.quanonex.mapviet.ztech_build.ZtechBuildViewModel
import java.io.IOException
import java.util.Locale
import sg.ixnotia.mbccsoperationsapp.modules.base.BaseFragment
import sg.ixnotia.mbccsoperationsapp.utils.MyUtil

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class AddTrafficSignFragment : BaseFragment() {
  @BindView(R.id.btn_delete)
  lateinit var btn_delete: ImageButton

  @BindView(R.id.btn_add)
  lateinit var btn_add: Button

  @BindView(R.id.edt_note)
  lateinit var edt_note: EditText

  @BindView(R.id.edt_speed)
  lateinit var edt_speed: EditText

  lateinit var viewModel: ZtechBuildViewModel

  private var cityName: String? = null
  private var addressText: String? = null

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Inflate the layout for this fragment
    val rootView = inflater.inflate(R.layout.fragment_add_traffic_sign, container, false)
    // Binding must come before initViews, because the lateinit view fields are set only here.
    mUnbinder = ButterKnife.bind(this, rootView)
    initViews()
    return rootView
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // The view model is scoped to the activity, so its state is shared with other fragments of
    // that activity; activity!! throws if the fragment is detached.
    viewModel = ViewModelProviders.of(activity!!).get(ZtechBuildViewModel::class.java)
    viewModel?.signMapAddedLocation = null
  }

  @OnClick(R.id.btn_add)
  fun btn_add() {
    if (edt_speed.text.isNullOrEmpty()) {
      showToastLongError("Giới hạn tốc độ (km/h)...")
      return
    }
    if (viewModel?.getCurrentLocation() == null) {
      showToastLongError("Chưa xác định được vị trí hiện tại...")
      return
    }
    try {
      val cbqtd = CanhBaoQuaTocDo()
      // Surrounding spaces are trimmed, so " 60 " gives 60, while text such as "60a" throws
      // NumberFormatException and gets the same toast as an empty field.
      cbqtd.moving_speed = edt_speed.text.toString().trim().toInt()

      if (edt_note.text.length > 0) {
        cbqtd.name = edt_note.text.toString()
      } else {
        cbqtd.name = "Giới hạn tốc độ " + cbqtd.moving_speed
      }
      // Longitude is stored first: a location at latitude 21.0, longitude 105.8 is stored as
      // [105.8, 21.0].
      cbqtd.lng_lat = arrayListOf<Double>(
          viewModel?.getCurrentLocation()?.longitude!!,
          viewModel?.getCurrentLocation()?.latitude!!
      )
      // The device's id lists the point in this device's history of added points.
      cbqtd.ownerCreateId = MyUtil.myDeviceBuildCanhBaoId()


      // This fills addressText and cityName, so it must run before they are read. When no city
      // is found, nothing is saved.
      getAddressFromLocation()
      cbqtd.address = addressText
      if (cityName.isNullOrEmpty()) {
        showToastLongError(R.string.city_not_found)
        return
      }
      // toUpperCase uses the default locale, so the key depends on the device's locale settings.
      viewModel.addCanhBaoTocDo(cityName!!.toUpperCase(), cbqtd)

      showToastSuccess(R.string.update_success)
    } catch (e: NumberFormatException) {
      showToastLongError("Giới hạn tốc độ (km/h)...")
    } catch (e: Exception) {
      errorFromApiServer()
    }
  }

  fun getAddressFromLocation(
  ) {
    // A point without an address of its own takes none from the previous point.
    addressText = null
    cityName = null
    val geoCoder = Geocoder(context,
        Locale.getDefault())
    val addresses: List<Address> =
        try {
          // At most one result is asked for; a failed lookup yields an empty list, which leaves
          // both fields null so btn_add reports that no city was found.
          geoCoder.getFromLocation(viewModel.getCurrentLocation()!!.latitude, viewModel.getCurrentLocation()!!.longitude, 1)
        } catch (ioException: IOException) {
          listOf<Address>()
        } // Catch invalid latitude or longitude values.
        catch (illegalArgumentException: IllegalArgumentException) {
          listOf<Address>()
        }
    if (addresses.isNotEmpty()) { // Don't bother with creating/sending an address
      // if no address is found.
      val address = addresses[0]
      // Every address line is joined with newlines; when maxAddressLineIndex is -1 the range is
      // empty and addressText becomes "".
      val addressFragments = (0..address.maxAddressLineIndex).map { address.getAddressLine(it) }
      addressText = addressFragments.joinToString(separator = "\n")

      // The city is chosen in this order: the locality first, otherwise the adminArea, and the
      // city_vn list is searched only when both are empty.
      if (!address.locality.isNullOrEmpty()) {
        cityName = address.locality
      } else if (address.adminArea.isNullOrEmpty()) {
        // Fall back to matching a known city name inside the address text
        for (city in resources.getStringArray(R.array.city_vn)) {
          // The match is a case-insensitive substring test, and the first entry of city_vn that
          // matches wins, so the order of that array decides ties.
          if ((addressText ?: "").contains(city, true)) {
            cityName = city
            break
          }
        }
        return
      } else {
        cityName = address.adminArea
      }

    }
  }


  /**
   * These accessors expose the result of the last lookup; a value set through them is overwritten
   * by the next call to getAddressFromLocation.
   */
  fun getCityName(): String? {
    return cityName
  }

  fun setCityName(cityName: String?) {
    this.cityName = cityName
  }

  fun getAddressText(): String? {
    return addressText
  }

  fun setAddressText(addressText: String?) {
    this.addressText = addressText
  }

  @OnClick(R.id.btn_delete)
  fun btn_delete() {
    // A note holding only whitespace counts as empty, so it goes to resetUI, which clears it
    // anyway.
    if (edt_note.text.trim().isNotEmpty()) {
      edt_note.text.clear()
    } else {
      resetUI()
    }
  }

  fun resetUI() {
    edt_note.isEnabled = true
    // Clearing the marker in the shared view model also affects other users of that view model.
    viewModel?.signMapAddedLocation = null
    btn_add.setText(R.string.add_location)
    edt_note.text.clear()
    edt_note.clearFocus()
    btn_delete.visibility = View.GONE
  }

  override fun initViews() {
    edt_note.isEnabled = true
  }

  fun distance(
    latLng1: LatLng?,
    latLng2: LatLng?
  ): Double {
    // -1.0 marks a missing point or a failed calculation; otherwise the result is the spherical
    // distance in meters.
    if (latLng1 == null || latLng2 == null)
      return -1.0
    return try {
      SphericalUtil.computeDistanceBetween(latLng1, latLng2)
    } catch (e: Exception) {
      -1.0
    }
  }
}
