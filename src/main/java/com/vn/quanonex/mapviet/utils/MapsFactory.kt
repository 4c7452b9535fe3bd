/*
 * Builds Google Maps camera updates, marker bitmaps and polyline styling, plus Vietnamese distance
 * and duration labels. Markers are made in one of two ways. Some draw a drawable onto a
 * canvas-backed bitmap. Others inflate a layout, fill its TextViews and render the view with
 * ViewUtils.loadBitmapFromView. The route-review markers get their text from setEstimateTime and
 * setEstimateDistance. The shared bmpLimitVantoc field always holds the most recently drawn
 * speed-limit marker.
 */
package com.vn.quanonex.mapviet.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.PolylineOptions
import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.services.android.navigation.ui.v5.utils.ViewUtils
import com.vn.quanonex.mapviet.R
import java.util.concurrent.TimeUnit

object MapsFactory {
    /**
     * Overwritten by every drawMarkerCanhBaoTocdo(context, text) call, so it refers only to the
     * last marker drawn.
     */
    var bmpLimitVantoc: Bitmap? = null
    /**
     * A single marker is centred at the caller's zoom, because a bounds around one point gives no
     * extent to fit. Two or more markers are fitted with 500 px padding. An empty list reaches
     * builder.build(), which throws IllegalStateException.
     */
    fun autoZoomLevel(markerList: List<Marker>, curzoom: Float): CameraUpdate {
        if (markerList.size == 1) {
            return CameraUpdateFactory.newLatLngZoom(markerList[0].position, curzoom)
        }
        val builder = LatLngBounds.Builder()
        for (marker in markerList) {
            builder.include(marker.position)
        }
        return CameraUpdateFactory.newLatLngBounds(builder.build(), 500)
    }

    /**
     * Fits both points with 300 px padding. If the start and end are identical, the bounds have
     * zero size.
     */
    fun autoZoomLevel(context: Context, startLatLng: LatLng, endLatLng: LatLng): CameraUpdate {
        val builder = LatLngBounds.Builder()
        builder.include(startLatLng)
        builder.include(endLatLng)
        return CameraUpdateFactory.newLatLngBounds(
            builder.build(), 300
        )
    }

    /**
     * The icon is stretched to fill a 48sdp by 36sdp bitmap, so it keeps a 4:3 shape whatever its
     * intrinsic size.
     */
    fun drawMarkerCurrLoc(context: Context): Bitmap {
        val vd: Drawable = context.resources.getDrawable(R.drawable.ic_navigator, context.theme)
        val size = context.resources.getDimensionPixelSize(R.dimen._48sdp)
        val size2 = context.resources.getDimensionPixelSize(R.dimen._36sdp)
        // ARGB_8888 is used whenever the drawable is not opaque, so its transparency survives;
        // opaque drawables use the smaller RGB_565.
        var bit = Bitmap.createBitmap(
            size,
            size2,
            if (vd.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
        )
        val canvas = Canvas(bit)
        vd.setBounds(
            0,
            0,
            size,
            size2
        )
        vd.draw(canvas)
        return bit
    }

    /**
     * Renders any drawable resource into a square bitmap that is 36sdp on each side.
     */
    fun drawMarker(context: Context, drawId: Int): Bitmap {
        val vd: Drawable = context.resources.getDrawable(drawId, context.theme)
        val size = context.resources.getDimensionPixelSize(R.dimen._36sdp)
        var bit = Bitmap.createBitmap(
            size,
            size,
            if (vd.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
        )
        val canvas = Canvas(bit)
        vd.setBounds(
            0,
            0,
            size,
            size
        )
        vd.draw(canvas)
        return bit
    }


    /**
     * Uses the drawable's intrinsic size. The text starts at 35% of the width, with its baseline
     * at half the height. For a 100 by 80 bitmap that is x = 35, y = 40, so the text sits in the
     * upper half.
     */
    fun drawMarker(context: Context, text: String): Bitmap {
        val vd: Drawable = context.resources.getDrawable(R.drawable.ic_black_marker, context.theme)
        val bit = Bitmap.createBitmap(
            vd.intrinsicWidth,
            vd.intrinsicHeight,
            if (vd.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
        )
        val canvas = Canvas(bit)
        vd.setBounds(
            0,
            0,
            vd.intrinsicWidth,
            vd.intrinsicHeight
        )

        vd.draw(canvas)
        val paint = Paint()
        // The text size scales with density: at density 3.0 it is 50 * 3 / 2 = 75 px.
        paint.setTextSize(50 * context.resources.displayMetrics.density / 2)
        paint.style = Paint.Style.FILL

        // This second Canvas wraps the same bitmap, so the text lands on top of the icon already
        // drawn.
        val canvas1 = Canvas(bit)
        canvas1.drawText(
            text,
            (bit.width * 7 / 20).toFloat(),
            (bit.height / 2).toFloat(),
            paint
        ) //coord x,y,we need to show text in center marker

        return bit
    }

    /**
     * Converts the limit to decimal text, so a 3-digit limit such as 100 takes the 3-character
     * layout.
     */
    fun drawMarkerCanhBaoTocdo(context: Context, limitV: Int): Bitmap {
        return drawMarkerCanhBaoTocdo(context, limitV.toString())
    }

    fun drawMarkerCanhBaoTocdo(context: Context, text: String): Bitmap {
        val MAKE_SIZE = context.resources.getDimensionPixelSize(R.dimen._24sdp)//resize marker
        val vd: Drawable =
            context.resources.getDrawable(R.drawable.btn_round_limit_vantoc_bkg_2, context.theme)

        // Each call draws on a bitmap of its own, so a marker made earlier keeps its label.
        bmpLimitVantoc = Bitmap.createBitmap(
            MAKE_SIZE,
            MAKE_SIZE,
            if (vd.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
        )
        val canvas = Canvas(bmpLimitVantoc!!)
        vd.setBounds(
            0,
            0,
            MAKE_SIZE,
            MAKE_SIZE
        )
        vd.draw(canvas)
        val paint = Paint().apply {
            textSize = context.resources.getDimensionPixelSize(R.dimen._11ssp).toFloat()
            style = Paint.Style.FILL
        }

        val canvas1 = Canvas(bmpLimitVantoc!!)
        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)

        // Three-character labels start further left so they fit. With MAKE_SIZE 72 the x offset is
        // 72 / 6 = 12 instead of 72 / 4 = 18, and the baseline is at 72 * 2 / 3 = 48 in both
        // cases.
        if (text.length == 3) {
            canvas1.drawText(
                text,
                (MAKE_SIZE / 6).toFloat(),
                (MAKE_SIZE * 2 / 3).toFloat(),
                paint
            ) //coord x,y,we need to show text in center marker
        } else {
            canvas1.drawText(
                text,
                (MAKE_SIZE / 4).toFloat(),
                (MAKE_SIZE * 2 / 3).toFloat(),
                paint
            ) //coord x,y,we need to show text in center marker
        }
        // Returns the bitmap held by the field. A later call replaces the field but does not alter
        // a bitmap already returned.
        return bmpLimitVantoc!!
    }

    fun drawMarkerEndCanhBaoTocdo(context: Context, limitV: Int): Bitmap {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot true, inflate returns the new RelativeLayout root, and findViewById
        // searches its children for the label.
        val markerView = inflater.inflate(
            R.layout.end_canh_bao_toc_do_marker_view,
            RelativeLayout(context),
            true
        )
        val tvLimitVTOver = markerView.findViewById<TextView>(R.id.tv_limit_vantoc_over)
        tvLimitVTOver.text = limitV.toString()
        // The !! throws NullPointerException if the view could not be rendered.
        return ViewUtils.loadBitmapFromView(markerView)!!
    }

    fun drawMarkerCanhBaoTocdoInRoute(context: Context, limitV: Int): Bitmap {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val markerView = inflater.inflate(
            R.layout.canhbao_toc_do_marker_in_route_view,
            RelativeLayout(context),
            true
        )
        val tvLimitV = markerView.findViewById<TextView>(R.id.tv_limit_vantoc)
        tvLimitV.text = limitV.toString()
        return ViewUtils.loadBitmapFromView(markerView)
    }

    /**
     * Divides by 1000 and keeps one decimal, so 12345.0 gives "12.3 km". String.format uses the
     * default locale, which may print a comma as the decimal separator. A null argument throws
     * NullPointerException.
     */
    fun setEstimateDistance(met: Double?): String {
        return String.format("%.1f km", met!! / 1000)
    }

    /**
     * Splits seconds into days, hours and minutes, and drops leftover seconds. For 90061 s: days =
     * 1; hours = 25 - 24 = 1; minutes = 1501 - 25 * 60 = 1; result "1 ngày 1 giờ 1 phút". Zero
     * parts are omitted, so an input under 60 s yields an empty string.
     */
    fun setEstimateTime(seconds: Long): String {
        val days: Int =
            TimeUnit.SECONDS.toDays(seconds).toInt()
        val hours: Long =
            TimeUnit.SECONDS.toHours(seconds) - TimeUnit.DAYS.toHours(days.toLong())
        // Minutes are taken relative to the total whole hours, not to the days-adjusted hours,
        // which gives the remainder within the current hour.
        val minutes: Long = (
                TimeUnit.SECONDS.toMinutes(seconds) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(seconds))
                )
        val timeBuff = StringBuilder()
        if (days > 0) {
            timeBuff.append(days).append(" ngày ")
        }
        if (hours > 0) {
            timeBuff.append(hours).append(" giờ ")
        }
        if (minutes > 0) {
            timeBuff.append(minutes).append(" phút ")
        }
        return timeBuff.toString().trim()
    }

    /**
     * Both distance and duration must be non-null or !! throws. The fractional seconds of the
     * duration are truncated by toLong.
     */
    fun markerReviewDistanceTimeRoute(
        context: Context,
        route: DirectionsRoute,
        isSelect: Boolean
    ): Bitmap {
        val distance = route.distance()!!
        val time = route.duration()!!
        return markerReviewDistanceTimeRoute(
            context,
            distance,
            time.toLong(),
            isSelect
        )
    }

    /**
     * Shorthand that always renders the selected-route variant.
     */
    fun markerReviewDistanceTimeRoute(
        context: Context,
        distance: Double,
        time: Long
    ): Bitmap {
        return markerReviewDistanceTimeRoute(context, distance, time, true)
    }

    /**
     * isSelect chooses between two layouts, and each must contain both tv_estimate and tv_distance
     * for the lookups below to succeed.
     */
    fun markerReviewDistanceTimeRoute(
        context: Context,
        distance: Double,
        time: Long,
        isSelect: Boolean
    ): Bitmap {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        //estimate_distance_route_marker
        val markerView = inflater.inflate(
            if (isSelect) R.layout.estimate_distance_route_marker_1 else R.layout.estimate_distance_route_marker_2,
            RelativeLayout(context),
            true
        )

        val tvEstimate = markerView.findViewById<TextView>(R.id.tv_estimate)
        val tvDistance = markerView.findViewById<TextView>(R.id.tv_distance)

        tvEstimate.text = (setEstimateTime(time))
        tvDistance.text = (setEstimateDistance((distance)))
        return ViewUtils.loadBitmapFromView(markerView)
    }

    /**
     * Returns styling only: a width in px from the 5sdp dimension, geodesic segments and blue. The
     * caller adds the points. On M and above the colour is resolved against the theme.
     */
    fun drawRoute(context: Context): PolylineOptions {
        val polylineOptions = PolylineOptions()
        polylineOptions.width(context.resources.getDimension(R.dimen._5sdp))
        polylineOptions.geodesic(true)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            polylineOptions.color(context.resources.getColor(R.color.blue, context.theme));
        } else {
            polylineOptions.color(context.resources.getColor(R.color.blue));
        }
        return polylineOptions
    }
}
