// Stand-in for the Maps SDK's Projection (the renderer needs Google Play services): Web Mercator around the camera, 256 dp world at zoom 0, turned by the bearing (tilt ignored).
package com.google.android.gms.maps;

import android.graphics.Point;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final CameraPosition camera;
    final int width;
    final int height;
    final float density;
    private final double scale;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.density = density;
        this.scale = 256 * density * Math.pow(2, camera.zoom);
    }

    // World coordinates from 0 to 1: x eastward from 180 W, y southward from the top of the map.
    static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public Point toScreenLocation(LatLng location) {
        double dx = (worldX(location.longitude) - worldX(camera.target.longitude)) * scale;
        double dy = (worldY(location.latitude) - worldY(camera.target.latitude)) * scale;
        double turn = Math.toRadians(-camera.bearing);
        return new Point((int) Math.round(width / 2.0 + dx * Math.cos(turn) - dy * Math.sin(turn)),
                (int) Math.round(height / 2.0 + dx * Math.sin(turn) + dy * Math.cos(turn)));
    }

    public LatLng fromScreenLocation(Point point) {
        double sx = point.x - width / 2.0;
        double sy = point.y - height / 2.0;
        double turn = Math.toRadians(camera.bearing);
        double x = worldX(camera.target.longitude) + (sx * Math.cos(turn) - sy * Math.sin(turn)) / scale;
        double y = worldY(camera.target.latitude) + (sx * Math.sin(turn) + sy * Math.cos(turn)) / scale;
        double latitude = Math.toDegrees(2 * Math.atan(Math.exp((0.5 - y) * 2 * Math.PI)) - Math.PI / 2);
        return new LatLng(latitude, x * 360 - 180);
    }
}
