package com.quadaren.fridae.grid;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;

import com.mikepenz.fastadapter.adapters.FastItemAdapter;
import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import items.TrackItem;
import location.NotificationEvents;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The browse tests' way in: the logged-in main screen with the device at a place (handed to the
 * app as its location service does), and what a grid shows.
 */
public final class GridScreens {

    private GridScreens() {
    }

    /** Logged in as username at (lat, lng); the main screen back in front shows its radar. */
    public static MainActivity mainAt(String username, double lat, double lng) {
        MainActivity main = TestApp.loginAs(username, username + "123");
        Location here = new Location("gps");
        here.setLatitude(lat);
        here.setLongitude(lng);
        MainApplication.getNotificationHandler().dispatch(new NotificationEvents.LocationEvent(here, true, false));
        TestApp.backToMain();
        RecyclerView grid = grid(main);
        TestApp.waitFor("the radar", () -> !names(grid).isEmpty());
        return main;
    }

    /** Viewer looks at the profile of the user with viewedId, as the stand-in records it daysAgo days back. */
    public static void viewedBy(String viewer, String viewedId, int daysAgo) {
        TestApp.postAs(viewer, viewer + "123", "user", "id", viewedId);
        List<?> views = (List<?>) TestApp.serverValue(null, "tracks");
        Object view = views.get(views.size() - 1);
        try {
            Field time = view.getClass().getDeclaredField("time");
            time.setAccessible(true);
            time.setLong(view, System.currentTimeMillis() - daysAgo * 24L * 60 * 60 * 1000);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The drawer's screen for a list, opened the way the drawer opens it. */
    public static GridActivity open(MainActivity main, int menuItem) {
        shadowOf(main).clearNextStartedActivities();
        NavigationView drawer = main.findViewById(R.id.navigationView);
        drawer.getMenu().performIdentifierAction(menuItem, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GridActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GridActivity.class, intent).setup().get();
    }

    /** The tracks screen with its seven day headers. */
    public static RecyclerView tracks(MainActivity main) {
        RecyclerView tracks = grid(open(main, R.id.nav_tracks));
        TestApp.waitFor("seven day headers", () -> items(tracks).size() == 7);
        return tracks;
    }

    /** Pulls the main screen's grid down to refresh it. */
    public static void pullToRefresh(MainActivity main) {
        SwipeRefreshLayout swipe = main.findViewById(R.id.srl_GridFragment);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
    }

    public static RecyclerView grid(Activity activity) {
        return activity.findViewById(R.id.fl_MainFrame).findViewById(R.id.rv_GridFragment);
    }

    public static List<?> items(RecyclerView grid) {
        return grid.getAdapter() == null ? new ArrayList<>() : ((FastItemAdapter<?>) grid.getAdapter()).getAdapterItems();
    }

    /** The usernames of the grid's user cells, in order. */
    public static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        for (Object item : items(grid)) {
            if (item instanceof TrackItem && ((TrackItem) item).getProfile() != null) {
                names.add(((TrackItem) item).getProfile().getUsername());
            }
        }
        return names;
    }

    /** The row at position, laid out on a phone-sized screen and scrolled into view. */
    public static View row(RecyclerView grid, int position) {
        for (int pass = 0; pass < 2; pass++) {
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 1800);
            grid.scrollToPosition(position);
        }
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }
}
