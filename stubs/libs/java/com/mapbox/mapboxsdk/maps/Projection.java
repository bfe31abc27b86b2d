package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

/**
 * Stand-in for the Mapbox map SDK's Projection (the SDK's renderer cannot run here): Web Mercator
 * with 512-pixel tiles, the camera target at the centre of the map view.
 */
public class Projection {

    private static final double TILE_SIZE = 512;

    private final MapboxMap mapboxMap;

    Projection(MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
    }

    public PointF toScreenLocation(LatLng location) {
        return toScreenLocation(location.getLatitude(), location.getLongitude());
    }

    /**
     * Camera bearing and tilt are ignored in this stub, unlike the SDK's projection, which applies
     * them.
     */
    PointF toScreenLocation(double latitude, double longitude) {
        CameraPosition camera = mapboxMap.getCameraPosition();
        double targetLat = camera.target == null ? 0 : camera.target.getLatitude();
        double targetLng = camera.target == null ? 0 : camera.target.getLongitude();
        double worldSize = TILE_SIZE * Math.pow(2, camera.zoom);
        MapView view = mapboxMap.getMapView();
        double x = (mercatorX(longitude) - mercatorX(targetLng)) * worldSize + view.getWidth() / 2.0;
        double y = (mercatorY(latitude) - mercatorY(targetLat)) * worldSize + view.getHeight() / 2.0;
        return new PointF((float) x, (float) y);
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
