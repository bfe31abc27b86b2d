package com.mapbox.mapboxsdk.camera;

/**
 * Stand-in for the Mapbox map SDK's CameraUpdateFactory (the SDK's renderer cannot run here).
 */
public final class CameraUpdateFactory {

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return mapboxMap -> cameraPosition;
    }
}
