// Stand-in for the Mapbox Maps SDK SymbolLayer: a layer drawing icons at the points of one source.
package com.mapbox.mapboxsdk.style.layers;

public class SymbolLayer extends Layer {
    private final String sourceId;

    public SymbolLayer(String layerId, String sourceId) {
        super(layerId);
        this.sourceId = sourceId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public SymbolLayer withProperties(PropertyValue<?>... properties) {
        setProperties(properties);
        return this;
    }
}
