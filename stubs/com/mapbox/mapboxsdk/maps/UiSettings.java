// Stand-in for the Mapbox Maps SDK UiSettings: there are no on-map controls here, so the setters do nothing.
package com.mapbox.mapboxsdk.maps;

public final class UiSettings {
    public void setCompassEnabled(boolean enabled) {
    }

    public void setLogoEnabled(boolean enabled) {
    }

    public void setAttributionEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }
}
