// Stand-in for the Maps SDK's GoogleMap (the renderer needs Google Play services): keeps map type, style, camera, markers and polylines; draws nothing.
package com.google.android.gms.maps;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);
        void onMarkerDrag(Marker marker);
        void onMarkerDragEnd(Marker marker);
    }

    private final SupportMapFragment fragment;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private int mapType = MAP_TYPE_NORMAL;
    private MapStyleOptions mapStyle;
    private boolean myLocationEnabled;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);

    GoogleMap(SupportMapFragment fragment) {
        this.fragment = fragment;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public boolean setMapStyle(MapStyleOptions style) {
        mapStyle = style;
        return true;
    }

    // Not in the SDK: the style last set (null for the default look), for tests.
    public MapStyleOptions getMapStyle() {
        return mapStyle;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition p = update.change.apply(this);
        float zoom = Math.max(2f, Math.min(21f, p.zoom));
        camera = new CameraPosition(p.target, zoom, p.tilt, (p.bearing % 360 + 360) % 360);
    }

    // No animation here: the camera lands at once.
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    // Not in the SDK: the markers on the map (removed ones drop out), for tests.
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    // Not in the SDK: the polylines added to the map, for tests.
    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(polylines);
    }

    // Sized by the fragment's view, or by the screen while that view has no size yet.
    public Projection getProjection() {
        View view = fragment.getView();
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        int width = view != null && view.getWidth() > 0 ? view.getWidth() : dm.widthPixels;
        int height = view != null && view.getHeight() > 0 ? view.getHeight() : dm.heightPixels;
        return new Projection(camera, width, height, dm.density);
    }
}
