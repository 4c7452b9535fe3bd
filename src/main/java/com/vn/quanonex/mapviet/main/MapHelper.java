/*
 * Static helpers for the map screen: they turn a Location into speed and arrival-time text,
 * reverse-geocode a position to address text, snap a point onto a polyline, and compute bearings
 * and centres. They also draw route lines into a Mapbox style. The route-passed line depends on
 * shared state: initDottedLineSourceAndLayer stores the map and style in static fields and adds
 * the source and layer. Until it has run, drawNavigationPolylineRoutePassed and
 * showLineLayerRoutePassed have no effect. rotateMarker animates on a Handler and uses a static
 * flag to ignore new requests while an animation is running.
 */
package com.vn.quanonex.mapviet.main;

import android.content.Context;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.view.animation.LinearInterpolator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.PolyUtil;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.vn.quanonex.mapviet.utils.AppLogger;
import com.vn.quanonex.mapviet.utils.TimeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MapHelper {
    public static final String MY_MAP_STYLE_DAY = "mapbox://styles/example-user/ck1480wyo1dnf1cqt9tbso7u0";
    public static final String MY_MAP_STYLE_NIGHT = "mapbox://styles/example-user/ck09mwsby290z1cmrzd68a8o4";
    private static FeatureCollection dashedLineDirectionsFeatureCollection;
    /**
     * True from the first animation frame until t reaches 1; while it is set, rotateMarker returns
     * without starting a second animation.
     */
    static boolean isMarkerRotating;
    /**
     * Set only by initDottedLineSourceAndLayer; while these are null, the route-passed helpers do
     * nothing.
     */
    private static Style sLoadedMapStyle;
    private static MapboxMap sMapboxMap;

    public static double round(double value, int places, int roundingMode) {
        // new BigDecimal(double) keeps the exact binary value, so 2.675 rounded to 2 places with
        // ROUND_HALF_UP gives 2.67, because the stored double is slightly below 2.675.
        return new BigDecimal(value).setScale(places, roundingMode).doubleValue();
    }

    public static double getSpeedKmh(Location location) {
        try {
            // Rounds the m/s speed to 3 places, scales it by 3.6 and rounds again, so 2.5 m/s
            // gives 9.0 km/h. A null location throws inside the try and yields 0.
            return MapHelper.round(MapHelper.round(location.getSpeed(), 3, BigDecimal.ROUND_HALF_UP) * 3.6, 3, BigDecimal.ROUND_HALF_UP);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Result is truncated to whole minutes and added to the current time. For example, 5 at 36
     * km/h gives 5 / 36 * 60 = 8.33, so 8 minutes are added. Zero speed or any exception
     * returns an empty string.
     */
    public static String estimateArrivalTime(double distanceKm, Location location) {
        try {
            double speedKmh = getSpeedKmh(location);
            if (speedKmh <= 0) return "";
            long travelMinutes = (long) (distanceKm / speedKmh * 60);
            Date arrival = TimeUtil.now();
            arrival.setTime(arrival.getTime() + TimeUnit.MINUTES.toMillis(travelMinutes));
            // Formatted as 24-hour HH:mm, so arrivals past midnight wrap: 23:50 plus 20 minutes
            // shows 00:10.
            return new SimpleDateFormat("HH:mm").format(arrival);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Adds the seconds exactly and drops leftover seconds when formatting, so 90 seconds from
     * 10:00:50 gives 10:02:20, shown as 10:02.
     */
    public static String estimateArrivalTime(int seconds) {
        Date arrival = TimeUtil.now();
        arrival.setTime(arrival.getTime() + TimeUnit.SECONDS.toMillis(seconds));
        return new SimpleDateFormat("HH:mm").format(arrival);
    }

    public static String getCompleteAddressString(Context context, Location location) {
        return getCompleteAddressString(context, location.getLatitude(), location.getLongitude());
    }

    public static String getCompleteAddressString(Context context, double LATITUDE, double LONGITUDE) {
        String strAdd = "";
        // Geocoder.getFromLocation is synchronous, so the calling thread waits for the lookup; at
        // most one result is requested.
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
            if (addresses != null) {
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder("");
                // Joins every address line, each followed by a line break. Any exception is only
                // printed and leaves the result as the empty string.
                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
                }
                strAdd = strReturnedAddress.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strAdd;
    }

    public static com.google.android.gms.maps.model.LatLng findNearestPoint(com.google.android.gms.maps.model.LatLng p, List<com.google.android.gms.maps.model.LatLng> polyline) {
        // A null point or a null polyline returns p unchanged, and so does an empty polyline,
        // because the loop never runs.
        if (p == null) return p;
        if (polyline == null) return p;

        com.google.android.gms.maps.model.LatLng ret = p;
        // -1 marks that no segment has been measured yet. The first segment is always taken, and
        // later ones only if strictly closer, so ties keep the earlier segment.
        double distance = -1;
        int i = 0;
        for (com.google.android.gms.maps.model.LatLng point : polyline) {
            // The last point pairs with itself, so the route never closes back to its start
            int nexti = i + 1 >= polyline.size() ? i : i + 1;
            // The closest segment is chosen by PolyUtil's distance, but the returned point comes
            // from the projection helper below. For a one-point polyline the segment is that point
            // with itself, so that point is returned.
            double distanceToLine = PolyUtil.distanceToLine(p, point, polyline.get(nexti));
            if (distance == -1 || distanceToLine < distance) {
                ret = findNearestPoint(p, point, polyline.get(nexti));
                distance = distanceToLine;
            }
            i = i + 1;
        }
        return ret;
    }

    /**
     * Converts a Mapbox LatLng and the geojson Points into Google LatLngs and delegates to the
     * projection overload.
     */
    public static LatLng findNearestPoint(com.mapbox.mapboxsdk.geometry.LatLng target, Point start, Point end) {
        return findNearestPoint(new com.google.android.gms.maps.model.LatLng(target.getLatitude(), target.getLongitude()),
                start, end);
    }

    public static LatLng findNearestPoint(com.google.android.gms.maps.model.LatLng target, Point start, Point end) {
        return findNearestPoint(target,
                new com.google.android.gms.maps.model.LatLng(start.latitude(), start.longitude()),
                new com.google.android.gms.maps.model.LatLng(end.latitude(), end.longitude()));
    }

    public static com.google.android.gms.maps.model.LatLng findNearestPoint(com.google.android.gms.maps.model.LatLng p, com.google.android.gms.maps.model.LatLng start, com.google.android.gms.maps.model.LatLng end) {
        // Equal endpoints would make the denominator below zero, so a degenerate segment returns
        // start.
        if (start.equals(end)) {
            return start;
        }

        // Treats latitude and longitude as flat y and x. Converting to radians scales the
        // numerator and denominator alike, so u equals its value in degrees. For example, start
        // (0,0), end (0,2) and p (1,1) give u = (1*0 + 1*2) / (0 + 4) = 0.5, so the result is
        // (0,1).
        double s0lat = Math.toRadians(p.latitude);
        double s0lng = Math.toRadians(p.longitude);
        double s1lat = Math.toRadians(start.latitude);
        double s1lng = Math.toRadians(start.longitude);
        double s2lat = Math.toRadians(end.latitude);
        double s2lng = Math.toRadians(end.longitude);

        double s2s1lat = s2lat - s1lat;
        double s2s1lng = s2lng - s1lng;
        // Projection of p onto the segment, as a fraction of its length
        double u
                = ((s0lat - s1lat) * s2s1lat + (s0lng - s1lng) * s2s1lng)
                / (s2s1lat * s2s1lat + s2s1lng * s2s1lng);
        // u outside 0..1 means the projection falls beyond an end, so that endpoint is returned: u
        // = -0.3 gives start, and u = 1.2 gives end.
        if (u <= 0) {
            return start;
        }
        if (u >= 1) {
            return end;
        }

        return new com.google.android.gms.maps.model.LatLng(start.latitude + u * (end.latitude - start.latitude),
                start.longitude + u * (end.longitude - start.longitude));
    }

    public static void saveToDownload(String value) {
        try {
            AppLogger.d("saveToDownload: " + value);
            // Appends one line per call to MAP_TABLET.txt in the public Downloads directory,
            // creating the file on first use. The stream is opened in append mode, so earlier
            // lines are kept.
            File logFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MAP_TABLET.txt");
            if (!logFile.exists())
                logFile.createNewFile();
            // try-with-resources closes the writer and stream even when the append fails. I/O
            // errors and other exceptions are logged with the 0 and 1 tags.
            try (FileOutputStream fos = new FileOutputStream(logFile, true);
                 OutputStreamWriter myOutWriter = new OutputStreamWriter(fos)) {
                myOutWriter.append(value + "\n");
            }
        } catch (IOException e) {
            AppLogger.d("saveToDownload 0: " + e.getMessage());
        } catch (Exception e) {
            AppLogger.d("saveToDownload 1: " + e.getMessage());
        }
    }

    public static void rotateMarker(final Marker marker, final float nextRotation) {
        if (!isMarkerRotating) {
            // new Handler() binds to the calling thread's Looper, so the caller's thread must have
            // one, and every frame runs on that thread.
            final Handler handler = new Handler();
            final long start = SystemClock.uptimeMillis();
            final float startRotation = marker.getRotation();
            final LinearInterpolator interpolator = new LinearInterpolator();

            handler.post(new Runnable() {
                @Override
                public void run() {
                    isMarkerRotating = true;

                    long elapsed = SystemClock.uptimeMillis() - start;
                    // LinearInterpolator returns its input unchanged, so t is elapsed/1000 and the
                    // turn lasts about one second. For example, going from 0 towards 90, the
                    // marker shows 45 after 500 ms.
                    float t = interpolator.getInterpolation((float) elapsed / 1000);
                    float rotation = t * nextRotation + (1 - t) * startRotation;
                    if (-rotation > 180) rotation = rotation / 2;
                    marker.setRotation(rotation);

                    if (t < 1.0) {
                        // Post again 16ms later.

                        handler.postDelayed(this, 16);
                    } else {
                        isMarkerRotating = false;
                    }
                }
            });
        }
    }

    public static double bearingBetweenLocations(@NonNull LatLng initialLocation, @NonNull LatLng targetLocation) {
        // Gives the initial great-circle bearing in degrees clockwise from north, brought into
        // 0..360 by adding 360 before the modulo. From (0,0) to (0,1), x is 0 and y is positive,
        // so atan2 gives 90, which is due east.
        double lat1 = initialLocation.latitude * 3.14159 / 180;
        double lon1 = initialLocation.longitude * 3.14159 / 180;
        double lat2 = targetLocation.latitude * 3.14159 / 180;
        double lon2 = targetLocation.longitude * 3.14159 / 180;

        double dLon = lon2 - lon1;
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
        double bearing = (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;

        return bearing;
    }

    public static void drawRouteLine(List<Point> points, Style loadedMapStyle) {
        AppLogger.d("HAO_BK_PRO: " + points.size());
        // Repeated calls reuse the line-source source and only swap its geometry, so the route is
        // replaced rather than drawn again.
        if (loadedMapStyle.getSource("line-source") != null) {
            ((GeoJsonSource) loadedMapStyle.getSource("line-source")).setGeoJson(FeatureCollection.fromFeatures(new Feature[]{
                    Feature.fromGeometry(LineString.fromLngLats(points))}));
        } else {
            GeoJsonSource geoJsonSource = new GeoJsonSource("line-source");
            geoJsonSource.setGeoJson(FeatureCollection.fromFeatures(new Feature[]{
                    Feature.fromGeometry(LineString.fromLngLats(points))}));
            loadedMapStyle.addSource(geoJsonSource);
        }

        // The layer is added once, above the existing layers, with round caps and joins; its
        // source must already exist, which the block above ensures.
        if (loadedMapStyle.getLayer("linelayer") == null) {
            LineLayer lineLayer = new LineLayer("linelayer", "line-source");
            lineLayer.withProperties(
                    PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
                    PropertyFactory.lineJoin(Property.LINE_JOIN_ROUND),
                    PropertyFactory.lineWidth(15f),
                    PropertyFactory.lineColor(Color.parseColor("#cccccc"))
            );
            loadedMapStyle.addLayer(lineLayer);
        }
    }

    public static void initDottedLineSourceAndLayer(MapboxMap mapboxMap, @NonNull Style style) {
        // Stores the map and style for the static route-passed helpers. It then adds an empty
        // source and a layer placed below the navigation waypoint layer. Both ids are fixed, so
        // call this once per style.
        sLoadedMapStyle = style;
        sMapboxMap = mapboxMap;
        dashedLineDirectionsFeatureCollection = FeatureCollection.fromFeatures(new Feature[]{});
        GeoJsonSource source = new GeoJsonSource("SOURCE_ID", dashedLineDirectionsFeatureCollection);
        style.addSource(source);

        LineLayer routeLayer = new LineLayer("route_passed_id", "SOURCE_ID");
        routeLayer.withProperties(
                PropertyFactory.lineWidth(16f),
                PropertyFactory.lineColor(Color.parseColor("#cccccc")));
        style.addLayerBelow(routeLayer, "mapbox-navigation-waypoint-layer");
    }

    public static void drawNavigationPolylineRoutePassed(List<Point> directionsPoints) {
        if (sMapboxMap != null) {
            // getStyle waits until a style is loaded. The new single-line feature then replaces
            // the whole content of SOURCE_ID; nothing is drawn if that source is missing.
            sMapboxMap.getStyle(new Style.OnStyleLoaded() {
                @Override
                public void onStyleLoaded(@NonNull Style style) {
                    AppLogger.d("drawNavigationPolylineRoute: onStyleLoaded");
                    List<Feature> directionsRouteFeatureList = new ArrayList<>();
                    LineString lineString = LineString.fromLngLats(directionsPoints);
                    Feature feature = Feature.fromGeometry(lineString);
                    directionsRouteFeatureList.add(feature);
                    dashedLineDirectionsFeatureCollection = FeatureCollection.fromFeatures(directionsRouteFeatureList);
                    GeoJsonSource source = style.getSourceAs("SOURCE_ID");
                    if (source != null) {
                        source.setGeoJson(dashedLineDirectionsFeatureCollection);
                    }
                }
            });
        }
    }

    public static void showLineLayerRoutePassed(final boolean isShow) {
        try {
            if (sLoadedMapStyle != null) {
                Layer layer = sLoadedMapStyle.getLayer("route_passed_id");
                if (!isShow && layer != null) {
                    // Visibility is compared as a string and changed only when it differs from the
                    // request. A missing layer or any exception leaves the layer as it is.
                    if ("visible".equals(layer.getVisibility().getValue())) {
                        layer.setProperties(PropertyFactory.visibility(Property.NONE));
                    }
                } else {
                    if (isShow && layer != null) {
                        if (!"visible".equals(layer.getVisibility().getValue())) {
                            layer.setProperties(PropertyFactory.visibility(Property.VISIBLE));
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    public static Point computeCenterPoint(Point point1, com.google.android.gms.maps.model.LatLng p2) {
        // Averages the two positions in degrees and returns the result in Point's longitude,
        // latitude order. For example, lat/lng (10,100) and (20,110) give lat 15, lng 105.
        com.google.android.gms.maps.model.LatLng centerPoint = computeCenterLatLng(new com.google.android.gms.maps.model.LatLng(point1.latitude(), point1.longitude()), p2);
        return Point.fromLngLat(centerPoint.longitude, centerPoint.latitude);
    }

    public static com.google.android.gms.maps.model.LatLng computeCenterLatLng(com.google.android.gms.maps.model.LatLng p1, com.google.android.gms.maps.model.LatLng p2) {
        List<com.google.android.gms.maps.model.LatLng> listPoints = new ArrayList<com.google.android.gms.maps.model.LatLng>();
        listPoints.add(p1);
        listPoints.add(p2);
        return computeCenterLatLng(listPoints);
    }

    /**
     * A plain arithmetic mean of the latitudes and of the longitudes. Each entry counts once, so a
     * repeated point pulls the centre towards it.
     */
    public static com.google.android.gms.maps.model.LatLng computeCenterLatLng(List<com.google.android.gms.maps.model.LatLng> listPoints) {
        int size = listPoints.size();
        double sumLatitude = 0;
        double sumLongitude = 0;

        for (com.google.android.gms.maps.model.LatLng point : listPoints) {
            sumLatitude += point.latitude;
            sumLongitude += point.longitude;
        }

        double count = size;
        return new com.google.android.gms.maps.model.LatLng(sumLatitude / count, sumLongitude / count);
    }
}
