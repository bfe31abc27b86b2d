/*
 * Drives the hotspots map directly. It waits for the map style to load the markers. It reads
 * whether a callout shows by querying the marker source with the callout layer's filter. It calls
 * onMapClick with fixed coordinates.
 */
package com.quadaren.fridae.hotspots;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A tap on a marker shows its callout (the name of the hotspot), a second tap hides it; a tap
 * beside the markers is left to the map.
 */
@RunWith(RobolectricTestRunner.class)
public class HotspotMarkerTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void aTapOnAMarkerTogglesItsCallout() {
        HotspotsActivity hotspots = Robolectric.buildActivity(HotspotsActivity.class).setup().get();
        // The one-element array receives the map from the async callback, since the lambda cannot
        // assign a local variable.
        MapboxMap[] map = new MapboxMap[1];
        ((MapView) hotspots.findViewById(R.id.mapView)).getMapAsync(ready -> map[0] = ready);
        // The wait ends once the style holds an image under the hotspot's name, which the checks
        // below need.
        TestApp.waitFor("the markers and their callouts", () -> map[0] != null && map[0].getStyle().getImage("University Town") != null);
        Style style = map[0].getStyle();
        GeoJsonSource markers = (GeoJsonSource) style.getSource("marker-source");
        SymbolLayer callouts = (SymbolLayer) style.getLayer("callout-layer-id");
        // Features that pass the callout filter are the ones whose callout is shown, and there are
        // none before any tap.
        assertTrue(markers.querySourceFeatures(callouts.getFilter()).isEmpty());

        // These are the coordinates of the University Town marker; true means the activity handled
        // the click itself.
        assertTrue(hotspots.onMapClick(new LatLng(1.2966, 103.7764)));
        assertEquals(1, markers.querySourceFeatures(callouts.getFilter()).size());
        assertEquals("University Town", markers.querySourceFeatures(callouts.getFilter()).get(0).getStringProperty("name"));

        assertTrue(hotspots.onMapClick(new LatLng(1.2966, 103.7764)));
        assertTrue(markers.querySourceFeatures(callouts.getFilter()).isEmpty());
        // A point far from every marker returns false, which leaves the click to the map.
        assertFalse(hotspots.onMapClick(new LatLng(40.7, -74.0)));
    }
}
