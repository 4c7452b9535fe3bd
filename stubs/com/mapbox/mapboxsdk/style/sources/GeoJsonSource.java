// Stand-in for the Mapbox Maps SDK GeoJsonSource: holds the latest GeoJSON data it was given.
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.FeatureCollection;

public class GeoJsonSource extends Source {
    private FeatureCollection featureCollection;

    public GeoJsonSource(String id) {
        super(id);
    }

    public GeoJsonSource(String id, FeatureCollection features) {
        super(id);
        featureCollection = features;
    }

    public void setGeoJson(FeatureCollection features) {
        featureCollection = features;
    }

    // Not in the real SDK (which keeps the data in the native renderer): lets tests read the data back.
    public FeatureCollection getFeatureCollection() {
        return featureCollection;
    }
}
