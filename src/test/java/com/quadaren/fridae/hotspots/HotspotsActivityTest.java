/*
 * Tests the hotspots screen against the test server, plus its API request on its own. It covers
 * the server's markers on the map, a suggestion reaching the server, an event that needs both
 * dates and carries midnight times, and credentials kept out of the URL. The first two tests open
 * the screen through the main screen's navigation menu and build the activity from the started
 * intent. They then drive the add-hotspot chooser and the form dialog. The last test builds its
 * own Retrofit client around a recording interceptor.
 */
package com.quadaren.fridae.hotspots;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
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
import com.quadaren.fridae.http.ApiClientInterface;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HotspotsActivityTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /**
     * Searches depth first, visiting children in order, and returns the first ListView, or null
     * when the subtree has none. It is used to reach the chooser list that the add button shows.
     */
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
        // Robolectric records the started intent rather than launching it, so the activity is
        // built from that intent.
        Intent open = TestApp.waitForStart(HotspotsActivity.class);
        HotspotsActivity hotspots = Robolectric.buildActivity(HotspotsActivity.class, open).setup().get();

        // The one-element array receives the map from the async callback.
        MapboxMap[] map = new MapboxMap[1];
        ((MapView) hotspots.findViewById(R.id.mapView)).getMapAsync(ready -> map[0] = ready);
        // Waits until the source exists and holds features; a null filter makes
        // querySourceFeatures return them all.
        TestApp.waitFor("the markers", () -> map[0] != null && map[0].getStyle().getSource("marker-source") != null
                && !((GeoJsonSource) map[0].getStyle().getSource("marker-source")).querySourceFeatures(null).isEmpty());
        List<Feature> markers = ((GeoJsonSource) map[0].getStyle().getSource("marker-source")).querySourceFeatures(null);
        // The server's two hotspots come in server order. The longitude is compared with a delta
        // of 0, so it must match exactly.
        assertEquals(2, markers.size());
        assertEquals("University Town", markers.get(0).getStringProperty("name"));
        assertEquals(103.7764, ((Point) markers.get(0).geometry()).longitude(), 0);
        assertEquals("Nanyang Campus", markers.get(1).getStringProperty("name"));

        // Suggest a hotspot at the current location.
        hotspots.findViewById(R.id.btn_add_hotspot).performClick();
        // The add button opens a chooser, and option 0 opens the suggestion form.
        ListView options = findList(hotspots.getWindow().getDecorView());
        options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
        // Takes the dialog's root view so the send button is looked up in the same view tree as
        // the address field.
        View form = TestApp.latestDialog().findViewById(R.id.et_hotspot_address).getRootView();
        ((TextView) form.findViewById(R.id.et_hotspot_address)).setText("Science Park 2");
        form.findViewById(R.id.btn_send_hotspot).performClick();

        // After the thanks toast, the last suggestion kept on the server must carry the typed
        // address as its title.
        TestApp.waitFor("the thanks", () -> hotspots.getString(R.string.label_hotspot_suggest_thanks).equals(ShadowToast.getTextOfLatestToast()));
        List<?> suggestions = (List<?>) TestApp.serverValue(null, "suggestions");
        assertEquals("Science Park 2", ((Map<?, ?>) suggestions.get(suggestions.size() - 1)).get("title"));
    }

    /**
     * An event is sent only with both dates, each picked in its date dialog as that day at 00:00
     * (the local clock is put in the afternoon, where a 12-hour field would make it 12:00).
     */
    @Test
    public void anEventNeedsItsDatesAndStartsAtMidnight() {
        // The offset is 14 minus the current UTC hour, which puts the local clock at 14:xx. At
        // 03:20 UTC the offset is +11 and local time is 14:20. Offsets range from +14 at hour 0 to
        // -9 at hour 23.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(14 - LocalTime.now(ZoneOffset.UTC).getHour())));
        MainActivity main = TestApp.loginAs("alex", "alex123");
        ((NavigationView) main.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.nav_hotspots, 0);
        HotspotsActivity hotspots = Robolectric.buildActivity(HotspotsActivity.class, TestApp.waitForStart(HotspotsActivity.class)).setup().get();
        hotspots.findViewById(R.id.btn_add_hotspot).performClick();
        ListView options = findList(hotspots.getWindow().getDecorView());
        options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
        Dialog form = TestApp.latestDialog();
        ((TextView) form.findViewById(R.id.et_hotspot_address)).setText("Science Park 2");
        form.findViewById(R.id.rb_event_hotspot).performClick();
        // This is the server's live list, since the wait below sees it grow. Its size is taken
        // before any send so the new entry can be found.
        List<?> suggestions = (List<?>) TestApp.serverValue(null, "suggestions");
        int sent = suggestions.size();

        // The first send goes with no dates picked.
        form.findViewById(R.id.btn_send_hotspot).performClick();
        TestApp.waitFor("the stand-in's answers", () -> true);
        // The form is still showing and the list size is unchanged, so no event was sent without
        // dates.
        assertTrue(form.isShowing());
        assertEquals(sent, suggestions.size());

        // For each date field, a touch down opens its date dialog and the positive button accepts
        // the day it presets. The wait then lasts until the field shows text.
        for (int field : new int[] {R.id.et_hotspot_start_date, R.id.et_hotspot_end_date}) {
            form.findViewById(field).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            ((AlertDialog) TestApp.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestApp.waitFor("the picked date", () -> ((TextView) form.findViewById(field)).length() > 0);
        }
        form.findViewById(R.id.btn_send_hotspot).performClick();
        // The second send, with both dates, adds exactly one suggestion, at index sent.
        TestApp.waitFor("the suggestion", () -> suggestions.size() == sent + 1);
        // The API sends the start date as "type" and the end date as "address".
        Map<?, ?> event = (Map<?, ?>) suggestions.get(sent);
        // Characters 11 to 18 hold the time of day in text laid out as yyyy-MM-dd HH:mm:ss, and
        // for both dates it must be 00:00:00.
        assertEquals("00:00:00", event.get("type").toString().substring(11, 19));
        assertEquals("00:00:00", event.get("address").toString().substring(11, 19));
    }

    /** The hotspot credentials travel in the request body, where no URL log records them. */
    @Test
    public void theHotspotPasswordStaysOutOfTheUrl() {
        // The interceptor keeps the request and answers it itself with statusCode 0000, so no
        // network is used and blockingFirst returns.
        Request[] sent = new Request[1];
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            sent[0] = chain.request();
            return new Response.Builder().request(sent[0]).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.get("application/json"), "{\"statusCode\":\"0000\"}")).build();
        }).build();
        // The client uses the same Gson and RxJava2 factories, so getStudentHotspots builds its
        // request the way ApiClientInterface declares it.
        new Retrofit.Builder().baseUrl("http://127.0.0.1/").client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ApiClientInterface.class).getStudentHotspots("user", "secret").blockingFirst();
        // "secret" is the password passed above, and it must not appear anywhere in the URL.
        assertFalse(sent[0].url().toString().contains("secret"));
    }
}
