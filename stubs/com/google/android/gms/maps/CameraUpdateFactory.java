// Stand-in for the Maps SDK's CameraUpdateFactory (the renderer needs Google Play services).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomIn() {
        return zoomBy(1);
    }

    public static CameraUpdate zoomOut() {
        return zoomBy(-1);
    }

    private static CameraUpdate zoomBy(float amount) {
        return new CameraUpdate(map -> {
            CameraPosition c = map.getCameraPosition();
            return new CameraPosition(c.target, c.zoom + amount, c.tilt, c.bearing);
        });
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(map -> {
            CameraPosition c = map.getCameraPosition();
            return new CameraPosition(target, zoom, c.tilt, c.bearing);
        });
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(map -> position);
    }

    // Centre of the bounds, north up, at the zoom where the bounds fill the map less the padding on each side.
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        // Play services throws here if the map view has not been laid out yet; this stub instead
        // sizes from the screen through getProjection().
        return new CameraUpdate(map -> {
            Projection p = map.getProjection();
            double spanX = Projection.worldX(bounds.northeast.longitude) - Projection.worldX(bounds.southwest.longitude);
            double spanY = Projection.worldY(bounds.southwest.latitude) - Projection.worldY(bounds.northeast.latitude);
            double width = Math.max(1, p.width - 2 * padding);
            double height = Math.max(1, p.height - 2 * padding);
            double scale = Math.min(width / spanX, height / spanY) / (256 * p.density);
            return new CameraPosition(bounds.getCenter(), (float) (Math.log(scale) / Math.log(2)), 0, 0);
        });
    }
}
