package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.mapboxsdk.style.expressions.Expression;

/**
 * Stand-in for the Mapbox map SDK's SymbolLayer (the SDK's renderer cannot run here): draws the
 * features of one source, optionally filtered.
 */
public class SymbolLayer extends Layer {

    private final String sourceId;
    private Expression filter;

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

    public SymbolLayer withFilter(Expression filter) {
        this.filter = filter;
        return this;
    }

    public Expression getFilter() {
        return filter;
    }
}
