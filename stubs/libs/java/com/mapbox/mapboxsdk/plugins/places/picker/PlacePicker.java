package com.mapbox.mapboxsdk.plugins.places.picker;

import android.app.Activity;
import android.content.Intent;

import com.mapbox.api.geocoding.v5.models.CarmenFeature;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.plugins.places.picker.model.PlacePickerOptions;

/**
 * Stand-in for the Mapbox places plugin's PlacePicker (its picker screen is a map, which cannot
 * run here): the intent names the pick action and carries the token and start position; the
 * picked place comes back as the CarmenFeature JSON in EXTRA_PLACE of the result.
 */
public class PlacePicker {

    public static final String ACTION_PICK_PLACE = "com.mapbox.mapboxsdk.plugins.places.PICK_PLACE";
    public static final String EXTRA_ACCESS_TOKEN = "com.mapbox.mapboxsdk.plugins.places.accessToken";
    public static final String EXTRA_LATITUDE = "com.mapbox.mapboxsdk.plugins.places.latitude";
    public static final String EXTRA_LONGITUDE = "com.mapbox.mapboxsdk.plugins.places.longitude";
    public static final String EXTRA_PLACE = "com.mapbox.mapboxsdk.plugins.places.place";

    public static CarmenFeature getPlace(Intent data) {
        String json = data == null ? null : data.getStringExtra(EXTRA_PLACE);
        return json == null ? null : CarmenFeature.fromJson(json);
    }

    public static class IntentBuilder {
        private final Intent intent = new Intent(ACTION_PICK_PLACE);

        public IntentBuilder accessToken(String accessToken) {
            intent.putExtra(EXTRA_ACCESS_TOKEN, accessToken);
            return this;
        }

        public IntentBuilder placeOptions(PlacePickerOptions options) {
            CameraPosition camera = options.statingCameraPosition();
            if (camera != null && camera.target != null) {
                intent.putExtra(EXTRA_LATITUDE, camera.target.getLatitude());
                intent.putExtra(EXTRA_LONGITUDE, camera.target.getLongitude());
            }
            return this;
        }

        public Intent build(Activity activity) {
            return intent;
        }
    }
}
