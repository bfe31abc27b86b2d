package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Mapbox map SDK's MapboxMap (the SDK's renderer cannot run here): keeps the
 * style, the camera and the click listeners. A style loads at once (no tiles are fetched).
 * queryRenderedFeatures finds the point features of a layer's GeoJSON source whose projected
 * position lies within HIT_RADIUS pixels of the given screen point.
 */
public final class MapboxMap {

    static final float HIT_RADIUS = 16f;

    private final MapView mapView;
    private final Projection projection;
    private final List<OnMapClickListener> clickListeners = new ArrayList<>();
    private final List<Style.OnStyleLoaded> pendingStyleCallbacks = new ArrayList<>();
    private Style style;
    private CameraPosition cameraPosition = new CameraPosition.Builder().build();

    MapboxMap(MapView mapView) {
        this.mapView = mapView;
        this.projection = new Projection(this);
    }

    MapView getMapView() {
        return mapView;
    }

    /**
     * The callback and any waiting getStyle callbacks all run before setStyle returns in this
     * stub, while the SDK loads a style asynchronously and calls back later.
     */
    public void setStyle(String styleUri, Style.OnStyleLoaded callback) {
        style = new Style(styleUri);
        if (callback != null) {
            callback.onStyleLoaded(style);
        }
        List<Style.OnStyleLoaded> pending = new ArrayList<>(pendingStyleCallbacks);
        pendingStyleCallbacks.clear();
        for (Style.OnStyleLoaded loaded : pending) {
            loaded.onStyleLoaded(style);
        }
    }

    public Style getStyle() {
        return style;
    }

    public void getStyle(Style.OnStyleLoaded callback) {
        if (style != null) {
            callback.onStyleLoaded(style);
        } else {
            pendingStyleCallbacks.add(callback);
        }
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.getCameraPosition(this);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Projection getProjection() {
        return projection;
    }

    /**
     * Listeners are kept but never called in this stub, since it handles no taps; the SDK calls
     * them when the map is tapped.
     */
    public void addOnMapClickListener(OnMapClickListener listener) {
        clickListeners.add(listener);
    }

    public void removeOnMapClickListener(OnMapClickListener listener) {
        clickListeners.remove(listener);
    }

    /**
     * Only point features of GeoJSON sources under symbol layers, within HIT_RADIUS pixels, are
     * found in this stub; the SDK tests what it has rendered.
     */
    public List<Feature> queryRenderedFeatures(PointF coordinates, String... layerIds) {
        List<Feature> result = new ArrayList<>();
        if (style == null) {
            return result;
        }
        for (String layerId : layerIds) {
            Layer layer = style.getLayer(layerId);
            if (!(layer instanceof SymbolLayer)) {
                continue;
            }
            Source source = style.getSource(((SymbolLayer) layer).getSourceId());
            if (!(source instanceof GeoJsonSource)) {
                continue;
            }
            for (Feature feature : ((GeoJsonSource) source).querySourceFeatures(((SymbolLayer) layer).getFilter())) {
                if (feature.geometry() instanceof Point) {
                    Point point = (Point) feature.geometry();
                    PointF screen = projection.toScreenLocation(point.latitude(), point.longitude());
                    if (Math.hypot(screen.x - coordinates.x, screen.y - coordinates.y) <= HIT_RADIUS) {
                        result.add(feature);
                    }
                }
            }
        }
        return result;
    }

    public interface OnMapClickListener {
        boolean onMapClick(LatLng point);
    }
}
