// Stand-in for the Mapbox Maps SDK CameraUpdateFactory: camera changes relative to the current position.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return map -> new CameraPosition.Builder(map.getCameraPosition()).target(latLng).build();
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, double zoom) {
        return map -> new CameraPosition.Builder(map.getCameraPosition()).target(latLng).zoom(zoom).build();
    }

    public static CameraUpdate zoomIn() {
        return map -> new CameraPosition.Builder(map.getCameraPosition()).zoom(map.getCameraPosition().zoom + 1).build();
    }

    public static CameraUpdate zoomOut() {
        return map -> new CameraPosition.Builder(map.getCameraPosition()).zoom(map.getCameraPosition().zoom - 1).build();
    }
}
