package com.mapbox.mapboxsdk.plugins.places.picker.model;

import com.mapbox.mapboxsdk.camera.CameraPosition;

/**
 * Stand-in for the Mapbox places plugin's PlacePickerOptions (the plugin's map cannot run here):
 * where the picker's map starts.
 */
public class PlacePickerOptions {

    private final CameraPosition startingCameraPosition;

    private PlacePickerOptions(CameraPosition startingCameraPosition) {
        this.startingCameraPosition = startingCameraPosition;
    }

    public static Builder builder() {
        return new Builder();
    }

    public CameraPosition statingCameraPosition() {
        return startingCameraPosition;
    }

    public static class Builder {
        private CameraPosition startingCameraPosition;

        public Builder statingCameraPosition(CameraPosition cameraPosition) {
            this.startingCameraPosition = cameraPosition;
            return this;
        }

        public PlacePickerOptions build() {
            return new PlacePickerOptions(startingCameraPosition);
        }
    }
}
