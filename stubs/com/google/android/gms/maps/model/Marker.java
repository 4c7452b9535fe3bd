// Stand-in for the Maps SDK's Marker (the SDK is bound to Google Play services, which the host lacks): state only, removal takes it off its map's list.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {
    private final Collection<Marker> map;
    private final LatLng position;
    private final String title;
    private final boolean draggable;
    private BitmapDescriptor icon;
    private float rotation;

    // Made by GoogleMap.addMarker; map is the map's own marker list.
    public Marker(MarkerOptions options, Collection<Marker> map) {
        if (options.position == null) throw new IllegalArgumentException("no position");
        this.map = map;
        this.position = options.position;
        this.title = options.title;
        this.draggable = options.draggable;
        this.icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void remove() {
        map.remove(this);
    }
}
