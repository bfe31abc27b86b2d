package com.mapbox.mapboxsdk.style.sources;

import java.util.HashMap;

/**
 * Stand-in for the Mapbox map SDK's GeoJsonOptions (the SDK's renderer cannot run here): the
 * source options by their style-spec names (the stand-in does not cluster).
 */
public class GeoJsonOptions extends HashMap<String, Object> {

    public GeoJsonOptions withCluster(boolean cluster) {
        put("cluster", cluster);
        return this;
    }

    public GeoJsonOptions withClusterMaxZoom(int clusterMaxZoom) {
        put("clusterMaxZoom", clusterMaxZoom);
        return this;
    }

    public GeoJsonOptions withMaxZoom(int maxZoom) {
        put("maxzoom", maxZoom);
        return this;
    }

    public GeoJsonOptions withClusterRadius(int clusterRadius) {
        put("clusterRadius", clusterRadius);
        return this;
    }
}
