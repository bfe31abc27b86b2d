package com.mapbox.mapboxsdk.maps;

/**
 * Stand-in for the Mapbox map SDK's OnMapReadyCallback (the SDK's renderer cannot run here).
 */
public interface OnMapReadyCallback {
    void onMapReady(MapboxMap mapboxMap);
}
