/*
 * Collects stateless helpers in one singleton. They cover accent stripping and Base64 text,
 * lenient number parsing from strings or EditText fields, connectivity and location-setting
 * checks, dial and browser intents, and geographic distance and on-path tests built on the Maps
 * utility library. Every distance overload ends in the LatLng/LatLng version, which returns -1.0
 * for null or failing input; the isSameLocations overloads depend on that sentinel falling outside
 * their 0..10 m range. The speed-warning route method searches segments on an AsyncTask and hands
 * the along-route distance, or -1.0, to the callback on the main thread.
 */
package sg.ixnotia.mbccsoperationsapp.utils

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.util.Base64
import android.widget.EditText

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.google.maps.android.SphericalUtil
import com.raldatix.football.lover.base.ActionTypeEnum
import com.raldatix.football.lover.base.ItemActionCallback
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.Mapbox
import com.vn.quanonex.mapviet.MyApp
import com.vn.quanonex.mapviet.data.models.CanhBaoQuaTocDo
import com.vn.quanonex.mapviet.data.models.map.Directions
import com.vn.quanonex.mapviet.fake.obj.CanhBaoTocDo

import java.io.File
import java.text.Normalizer
import java.util.Calendar
import java.util.Date
import java.util.regex.Pattern

import kotlin.jvm.JvmStatic
import kotlin.text.Charsets

object MyUtil {

    /**
     * The value is 10 * 1024 * 1024 = 10,485,760 bytes; the L suffix makes the product a Long.
     */
    val MIN_APK_FILE_SIZE = 1024 * 1024 * 10L

    @JvmStatic
    fun removeAccents(s: String): String {
        // NFD splits each accented letter into its base letter followed by combining marks, and
        // the pattern then deletes those marks, so "Việt" becomes "Viet".
        val temp = Normalizer.normalize(s, Normalizer.Form.NFD)
        val pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
        return pattern.matcher(temp).replaceAll("")
    }

    @JvmStatic
    fun <T> isNullOrEmpty(list : List<T>?) = list == null || list.isEmpty()

    @JvmStatic
    fun isConnectInternet(context: Context?): Boolean {
        if (context == null) return false
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        return if (null != activeNetwork) {
            if (activeNetwork.type == ConnectivityManager.TYPE_WIFI) true
            else activeNetwork.type == ConnectivityManager.TYPE_MOBILE
        } else false
    }

    @JvmStatic
    fun dialCallPhone(activity: Activity, phoneNumber: String?) {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null)))
    }

    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

    @JvmStatic
    fun encodeToBase64(input: String): String {
        // With Base64.DEFAULT the output is wrapped every 76 characters and ends with a newline,
        // so callers comparing encoded strings must allow for that.
        return String(Base64.encode(input.toByteArray(charset = Charsets.UTF_8), Base64.DEFAULT), Charsets.UTF_8)
    }

    @JvmStatic
    fun decodeBase64(inputBas64 : String) : String {
        return String(Base64.decode(inputBas64, Base64.DEFAULT), Charsets.UTF_8)
    }

    fun encodeStringToBase64(input: String): String {
        return String(Base64.encode(input.toByteArray(charset = Charsets.UTF_8), Base64.DEFAULT), Charsets.UTF_8)
    }

    fun decodeBase64ToString(inputBas64 : String) : String {
        return String(Base64.decode(inputBas64, Base64.DEFAULT), Charsets.UTF_8)
    }

    /**
     * Returns a byte count: the file's size for content URIs, file.length()
     * for file URIs, and 0 for other or null schemes or when opening fails.
     */
    fun getImageSizeFromUriInBytes(context: Context, uri: Uri) : Long {
        uri.scheme?.let {
            if (it == ContentResolver.SCHEME_CONTENT) {
                //media uri ví dụ : content://media/external/images/media/123456
                try {
                    val imageDescriptor = context.contentResolver.openFileDescriptor(uri, "r")
                    // use closes the descriptor even on the early return; statSize can be -1 when
                    // the descriptor does not refer to a regular file.
                    imageDescriptor?.use { descriptor ->
                        return descriptor.statSize
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (it == ContentResolver.SCHEME_FILE) {
                //uri ví dụ file:///storage/emulated/0/Pictures/test.png
                val file = try { File(uri.path) } catch (e : Exception){
                    e.printStackTrace()
                    null
                }
                // File(null) throws when the URI has no path, and the catch above turns that into
                // null and so 0; a missing file also gives 0 through length().
                file?.let {
                    return file.length()
                }
            }
        }
        return 0
    }

    @JvmStatic
    fun getInt(string: String?) : Int? {
        return try {
            // A null input turns into the text "null", which fails to parse; blanks are trimmed,
            // so " 42 " gives 42, while "abc" or "3000000000" (beyond Int range) give null.
            string?.trim().toString().toInt()
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun getInt(editText: EditText?) : Int? {
        // A null EditText also becomes "null" and so returns null.
        return getInt(editText?.text.toString())
    }

    @JvmStatic
    fun getLong(editText: EditText?) : Long {
        return getLong(editText?.text.toString())
    }

    @JvmStatic
    fun getLong(string: String?) : Long {
        // Unlike getInt, failure returns 0, so an unparsable entry cannot be told apart from a
        // typed "0".
        return try {
            string?.trim().toString().toLong()
        } catch (e: Exception) {
            0
        }
    }

    @JvmStatic
    fun isGpsAreadyEnable(context: Context): Boolean {
        // From API 28 the LocationManager flag is used; older versions read the LOCATION_MODE
        // secure setting, treating a missing setting as off and any other mode as enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            return  locationManager.isLocationEnabled
        } else {
            return android.provider.Settings.Secure.getInt(context.contentResolver, android.provider.Settings.Secure.LOCATION_MODE, android.provider.Settings.Secure.LOCATION_MODE_OFF) != android.provider.Settings.Secure.LOCATION_MODE_OFF
        }
    }

    fun isSameLocations(lo1: Location?, lo2: Location?): Boolean {
        val dist = distance(lo1, lo2)
        // The bound is inclusive, 10 m. The -1.0 that distance returns for null input lies outside
        // the range, so nulls give false.
        return dist in 0.0..10.0
    }

    fun isSameLocations(lo1: Location?, lo2: LatLng?): Boolean {
        val dist = distance(lo1, lo2)
        return dist in 0.0..10.0
    }

    fun isSameLocations(lo1: LatLng?, lo2: LatLng?): Boolean {
        val dist = distance(lo1, lo2)
        return dist in 0.0..10.0
    }

    fun distance(lo1: Location?, lo2: Location?): Double {
        return try {
            // A null argument makes !! throw, and the catch maps that to -1.0.
            distance(LatLng(lo1!!.latitude, lo1.longitude), LatLng(lo2!!.latitude, lo2.longitude))
        } catch (e: Exception) {
            -1.0
        }
    }

    fun distance(lo1: Location?, lo2: LatLng?): Double {
        return try {
            // A null lo2 passes through unchanged, and the LatLng version returns -1.0 for it.
            distance(LatLng(lo1!!.latitude, lo1.longitude), lo2)
        } catch (e: Exception) {
            -1.0
        }
    }

    fun distance(point1: Point, point2: Point): Double {
        // Point accessors return latitude and longitude by name, so the LatLng is built in (lat,
        // lng) order whatever the GeoJSON storage order.
        return distance(point1, LatLng(point2.latitude(), point2.longitude()))
    }

    @JvmStatic
    fun distance(point1: Point, latLng2: LatLng?): Double {
        return distance(LatLng(point1.latitude(), point1.longitude()), latLng2)
    }

    @JvmStatic
    fun distance(latLng1: LatLng?, latLng2: LatLng?): Double {
        if (latLng1 != null && latLng2 != null) {
            return try {
                SphericalUtil.computeDistanceBetween(latLng1, latLng2)
            } catch (e: Exception) {
                -1.0
            }
        }
        return -1.0
    }

    fun getMapboxAccessToken(context: Context): String? {
        var token: String?
        try {
            // An empty or null token is forced into the catch block so that both cases use the
            // resource fallback.
            token = Mapbox.getAccessToken()
            if (token == null || token.isEmpty()) {
                throw IllegalArgumentException()
            }
        } catch (e: Exception) {
            // getIdentifier returns 0 when no string resource has that name, and then the result
            // is null.
            val tokenResId: Int = context.resources.getIdentifier("mapbox_access_token", "string", context.packageName)
            token = if (tokenResId != 0) context.getString(tokenResId) else null
        }
        return token
    }

    fun gsmLatLng(point: Point): LatLng {
        return LatLng(point.latitude(), point.longitude())
    }

    /**
     * coordinates is the route polyline in travel order. The callback receives the metres along
     * the route from curLatLng to the warning, or -1.0 when the warning is not found ahead on the
     * route.
     */
    fun canhBaoTocDoInMyRoute(curLatLng: LatLng, canhBao: CanhBaoQuaTocDo, coordinates: List<Point>, callback: ItemActionCallback<Double>) {
        object : AsyncTask<Void, Void, Void>() {
            /**
             * These fields are written in doInBackground and read in onPostExecute, which
             * AsyncTask runs after the background work completes.
             */
            var canhBaoInMyRoute : CanhBaoQuaTocDo? = null
            var farCanhbao = 0.0
            override fun doInBackground(vararg voids: Void?): Void? {
                var currentSegmentIndex = -1
                var canhBaoSegmentIndex = -1
                // Finds the segment index of the current position and of the warning; a point
                // within 10 m of two adjacent segments keeps the later index. canhBao.latLng() must be
                // non-null. With fewer than two coordinates no segment is tested and the callback
                // receives -1.0.
                if (coordinates.isNotEmpty()) {
                    // Each consecutive pair of coordinates forms a two-point path, tested with the
                    // 10 m default tolerance.
                    for (ii in 0..coordinates.size-2) {
                        val path = ArrayList<LatLng>()
                        path.add(gsmLatLng(coordinates[ii]))
                        path.add(gsmLatLng(coordinates[ii+1]))
                        if (isLocationOnPath(curLatLng, path)) {
                            currentSegmentIndex = ii
                        }
                        if (isLocationOnPath(canhBao.latLng()!!, path)) {
                            canhBaoSegmentIndex = ii
                        }
                        // The condition reduces to canhBaoSegmentIndex >= 0, so the loop stops at
                        // the first segment that holds the warning whether or not the current
                        // position has been found.
                        if ((currentSegmentIndex >= 0 && canhBaoSegmentIndex >= 0) || (currentSegmentIndex < 0 && canhBaoSegmentIndex >= 0 ) ) {
                            break
                        }
                    }
                }
                // Warning on a later segment: the sum is current position to the end of its
                // segment, plus each whole segment in between, plus the warning segment's start to
                // the warning. Example: current on 2, warning on 5 gives cur→c[3], c[3]→c[4],
                // c[4]→c[5], c[5]→warning.
                if (currentSegmentIndex >= 0 && currentSegmentIndex < canhBaoSegmentIndex) {
                    this.canhBaoInMyRoute = canhBao
                    //cộng dồn khoảng cách dọc theo đường tới cảnh báo
                    farCanhbao = 0.0
                    farCanhbao += distance(curLatLng, gsmLatLng(coordinates[currentSegmentIndex + 1]))
                    // When the warning segment directly follows the current one, there are no
                    // whole segments in between, and only the two partial legs are added.
                    if (currentSegmentIndex + 1 <= canhBaoSegmentIndex - 1)
                        for (ii in currentSegmentIndex+1..canhBaoSegmentIndex-1) {
                            farCanhbao += distance(gsmLatLng(coordinates[ii]), gsmLatLng(coordinates[ii+1]))
                        }
                    farCanhbao += distance(gsmLatLng(coordinates[canhBaoSegmentIndex]), canhBao.latLng())
                } else if (currentSegmentIndex >= 0 && currentSegmentIndex == canhBaoSegmentIndex) {
                    //CẢnh báo cùng 1 đường thì tính khoảng cách 2 điểm trên đường
                    val curFar = distance(curLatLng, gsmLatLng(coordinates[currentSegmentIndex]))
                    // Both points are measured from the shared segment start. For example, current
                    // 40 m and warning 100 m from c[i] give 60; a warning level with or behind the
                    // current position gives 0.0, not -1.0.
                    val canhbaoFar = distance(canhBao.latLng(), gsmLatLng(coordinates[currentSegmentIndex]))
                    this.canhBaoInMyRoute = canhBao
                    this.farCanhbao = if (curFar < canhbaoFar) canhbaoFar - curFar else 0.0
                } else this.canhBaoInMyRoute = null
                return null
            }

            override fun onPostExecute(aVoid: Void?) {
                super.onPostExecute(aVoid)
                // A warning on an earlier segment, or a point not found on any segment, leaves
                // canhBaoInMyRoute null and reports -1.0.
                if (this.canhBaoInMyRoute != null) {
                    callback.onAction(this.farCanhbao, ActionTypeEnum.CLICK)
                } else {
                    callback.onAction(-1.0, ActionTypeEnum.CLICK)
                }
            }
        }.execute()
    }

    fun isCanhBaoTocDoOnPath(canhbao: CanhBaoQuaTocDo, points: List<Point>) : Boolean {
        // The default tolerance here is 3 m, tighter than the 10 m default of isLocationOnPath.
        return isCanhBaoTocDoOnPath(canhbao, points, 3.0)
    }

    fun isCanhBaoTocDoOnPath(canhbao: CanhBaoQuaTocDo, points: List<Point>, tolerance: Double) : Boolean {
        val pointsToLatLngs = ArrayList<LatLng>()
        for (point in points) {
            pointsToLatLngs.add(LatLng(point.latitude(), point.longitude()))
        }
        // All points are joined into one polyline; latLng() must be non-null or !! throws.
        return isLocationOnPath(canhbao.latLng()!!, pointsToLatLngs, tolerance)
    }

    fun isLocationOnPath(latLng: LatLng, segs: List<LatLng>, tolerance: Double) : Boolean {
        // With geodesic set to true, segments are treated as great-circle arcs, and the tolerance
        // is in metres.
        return PolyUtil.isLocationOnPath(latLng, segs, true, tolerance)
    }

    fun isLocationOnPath(latLng: LatLng, segs: List<LatLng>) : Boolean {
        return isLocationOnPath(latLng, segs, 10.0)
    }

    fun isLocationOnPath(location: Location, segs: List<LatLng>) : Boolean {
        return isLocationOnPath(LatLng(location.latitude, location.longitude), segs)
    }

    fun isLocationOnPath(location: Location, segs: List<LatLng>, tolecance: Double) : Boolean {
        return isLocationOnPath(LatLng(location.latitude, location.longitude), segs, tolecance)
    }

    fun openUrl(activity: Activity, url: String) {
        // If the Chrome package is not installed, startActivity throws and the generic intent is
        // tried; that one starts only when some activity resolves it, and otherwise nothing
        // happens.
        try { openUrlInChrome(activity, url) } catch (e: Exception) { openUrlViaIntent(activity, url) }
    }

    fun openUrlInChrome(activity: Activity, url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        intent.setPackage("com.android.chrome")
        activity.startActivity(intent)
    }

    fun openUrlViaIntent(activity: Activity, url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        }
    }

    fun myDeviceId() : String {
        // The value has the form MANUFACTURER|MODEL|SDK_INT, so every device of the same model and
        // API level shares it.
        return Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.SDK_INT
    }

    fun myDeviceBuildCanhBaoId() : String {
        // The value has the same form as myDeviceId, but the third field is MyApp.ANDROID_ID
        // instead of the SDK level.
        return Build.MANUFACTURER + "|" + Build.MODEL + "|" + MyApp.ANDROID_ID
    }

    fun currentLocationIsCenter(curLatLng: LatLng, point1 : Point, point2: Point) : Boolean{
        val path = ArrayList<LatLng>()
        path.add(LatLng(point1.latitude(), point1.longitude()))
        path.add(LatLng(point2.latitude(), point2.longitude()))
        // The result is true when curLatLng lies within 3 m of the geodesic segment from point1 to
        // point2.
        return isLocationOnPath(curLatLng, path, 3.0)
    }

    fun handleAndDrawDirectionRoute(result: Directions) : List<LatLng>{
        val des = ArrayList<LatLng>()
        result.routes?.get(0)?.legs?.get(0)
        val legs = result.routes?.get(0)?.legs
        // Only the first route is read; an empty routes list throws, and null legs or steps make
        // !! throw. The encoded polylines of all steps are decoded and appended in leg and step
        // order.
        for (ii in 0..legs!!.size-1) {
            val steps = legs[ii].steps
            for (iii in 0..steps!!.size-1) {
                val polyline = steps[iii].polyline
                val decodedPath = PolyUtil.decode(polyline?.points)
                des.addAll(decodedPath)
            }
        }
        return des
    }

    fun now(): Date {
        return Calendar.getInstance().time
    }

    @JvmStatic
    fun getAddressFrom(address: Address) : String {
        val collection = ArrayList<String>()
        // maxAddressLineIndex is -1 when the address has no lines, so the range 0..-1 is empty and
        // the result is "".
        for (i in 0..address.maxAddressLineIndex) {
            collection.add(address.getAddressLine(i))
        }
        return collection.joinToString(separator = "\n")
    }

    // Không xử lý gì với CanhBaoTocDo
    fun canhBaoTocDoInMyRoute(curLatLng: LatLng, canhBao: CanhBaoTocDo, coordinates: List<Point>, callback: ItemActionCallback<Double>) {
    }
}
