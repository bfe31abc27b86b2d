package com.quadaren.fridae.hotspots;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HotspotsActivityTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theHotspotsOfTheServerAreOnTheMapAndASuggestionReachesIt() {
        MainActivity main = TestApp.loginAs("alex", "alex123");
        ((NavigationView) main.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.nav_hotspots, 0);
        Intent open = TestApp.waitForStart(HotspotsActivity.class);
        HotspotsActivity hotspots = Robolectric.buildActivity(HotspotsActivity.class, open).setup().get();

        MapboxMap[] map = new MapboxMap[1];
        ((MapView) hotspots.findViewById(R.id.mapView)).getMapAsync(ready -> map[0] = ready);
        TestApp.waitFor("the markers", () -> map[0] != null && map[0].getStyle().getSource("marker-source") != null
                && !((GeoJsonSource) map[0].getStyle().getSource("marker-source")).querySourceFeatures(null).isEmpty());
        List<Feature> markers = ((GeoJsonSource) map[0].getStyle().getSource("marker-source")).querySourceFeatures(null);
        assertEquals(2, markers.size());
        assertEquals("University Town", markers.get(0).getStringProperty("name"));
        assertEquals(103.7764, ((Point) markers.get(0).geometry()).longitude(), 0);
        assertEquals("Nanyang Campus", markers.get(1).getStringProperty("name"));

        // Suggest a hotspot at the current location.
        hotspots.findViewById(R.id.btn_add_hotspot).performClick();
        ListView options = findList(hotspots.getWindow().getDecorView());
        options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
        View form = TestApp.latestDialog().findViewById(R.id.et_hotspot_address).getRootView();
        ((TextView) form.findViewById(R.id.et_hotspot_address)).setText("Science Park 2");
        form.findViewById(R.id.btn_send_hotspot).performClick();

        TestApp.waitFor("the thanks", () -> hotspots.getString(R.string.label_hotspot_suggest_thanks).equals(ShadowToast.getTextOfLatestToast()));
        List<?> suggestions = (List<?>) TestApp.serverValue(null, "suggestions");
        assertEquals("Science Park 2", ((Map<?, ?>) suggestions.get(suggestions.size() - 1)).get("title"));
    }
}
