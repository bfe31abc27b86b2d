package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.style.expressions.Expression;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Mapbox map SDK's GeoJsonSource (the SDK's renderer cannot run here): keeps the
 * feature collection the app sets.
 */
public class GeoJsonSource extends Source {

    private FeatureCollection featureCollection;

    public GeoJsonSource(String id, FeatureCollection features, GeoJsonOptions options) {
        super(id);
        // Clustering options are not applied: every feature stays a feature of its own.
        this.featureCollection = features;
    }

    public void setGeoJson(FeatureCollection features) {
        this.featureCollection = features;
    }

    /**
     * The features of the source; with a filter, those it holds true for.
     */
    public List<Feature> querySourceFeatures(Expression filter) {
        List<Feature> result = new ArrayList<>();
        if (featureCollection == null || featureCollection.features() == null) {
            return result;
        }
        for (Feature feature : featureCollection.features()) {
            if (filter == null || Boolean.TRUE.equals(filter.evaluate(feature))) {
                result.add(feature);
            }
        }
        return result;
    }
}
