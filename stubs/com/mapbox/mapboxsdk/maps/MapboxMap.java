// Stand-in for the Mapbox Maps SDK MapboxMap (no renderer): style loading, camera state and camera-move listeners.
package com.mapbox.mapboxsdk.maps;

import android.os.Handler;
import android.os.Looper;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class MapboxMap {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Style.OnStyleLoaded> awaitingStyle = new ArrayList<>();
    private final List<OnCameraMoveStartedListener> moveStartedListeners = new ArrayList<>();
    private Style style;
    private Style loadingStyle;
    private CameraPosition cameraPosition = CameraPosition.DEFAULT;

    MapboxMap() {
    }

    // The style "loads" on the main thread; a newer setStyle call replaces one still loading.
    public void setStyle(String uri, Style.OnStyleLoaded callback) {
        Style next = new Style(uri);
        style = null;
        loadingStyle = next;
        if (callback != null) awaitingStyle.add(callback);
        mainHandler.post(() -> {
            if (loadingStyle != next) return;
            loadingStyle = null;
            style = next;
            List<Style.OnStyleLoaded> callbacks = new ArrayList<>(awaitingStyle);
            awaitingStyle.clear();
            for (Style.OnStyleLoaded c : callbacks) c.onStyleLoaded(next);
        });
    }

    // Null until a style has finished loading.
    public Style getStyle() {
        return style;
    }

    public void getStyle(Style.OnStyleLoaded callback) {
        if (style != null) callback.onStyleLoaded(style);
        else awaitingStyle.add(callback);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        move(update.getCameraPosition(this), OnCameraMoveStartedListener.REASON_API_ANIMATION);
    }

    // Without a renderer, animations jump straight to the end position.
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void addOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        moveStartedListeners.add(listener);
    }

    // A drag of (dx, dy) pixels on a map view pans the camera the other way (Web Mercator, 512 px tiles).
    void pan(float dx, float dy, float density) {
        double degreesPerPixel = 360 / (512 * density * Math.pow(2, cameraPosition.zoom));
        LatLng target = cameraPosition.target;
        LatLng moved = new LatLng(target.getLatitude() + dy * degreesPerPixel * Math.cos(Math.toRadians(target.getLatitude())),
                target.getLongitude() - dx * degreesPerPixel);
        move(new CameraPosition(moved, cameraPosition.zoom, cameraPosition.tilt, cameraPosition.bearing), OnCameraMoveStartedListener.REASON_API_GESTURE);
    }

    private void move(CameraPosition p, int reason) {
        for (OnCameraMoveStartedListener l : new ArrayList<>(moveStartedListeners)) l.onCameraMoveStarted(reason);
        cameraPosition = new CameraPosition(p.target, Math.max(0, Math.min(25.5, p.zoom)), p.tilt, p.bearing);
    }

    public interface OnCameraMoveStartedListener {
        int REASON_API_GESTURE = 1;
        int REASON_DEVELOPER_ANIMATION = 2;
        int REASON_API_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }
}
