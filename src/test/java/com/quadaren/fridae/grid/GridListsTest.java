/*
 * Seeds server state and checks that each drawer list shows just what was seeded. As alex, the
 * app's API client marks bella hot, dana favourite and eric blocked. Server posts record chen
 * marking alex hot and pat viewing alex's profile. The test then opens the tracks screen, expands
 * today's header to find pat, and finally refreshes the main screen's radar to check that it still
 * lists users.
 */
package com.quadaren.fridae.grid;

import androidx.recyclerview.widget.RecyclerView;

import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import items.TrackHeaderItem;
import items.TrackItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GridListsTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /**
     * Opens the drawer's list screen, waits until its adapter holds exactly size items, and
     * returns the usernames among them.
     */
    private static List<String> listed(MainActivity main, int menuItem, int size) {
        RecyclerView grid = GridScreens.grid(GridScreens.open(main, menuItem));
        TestApp.waitFor("the list", () -> GridScreens.items(grid).size() == size);
        return GridScreens.names(grid);
    }

    /**
     * Alex marks bella hot, dana favourite and blocks eric; chen marks alex hot and pat looks at
     * his profile: each list of the drawer shows just that, the tracks under today's header, and
     * the main screen's radar stays the radar.
     */
    @Test
    public void eachListShowsWhatTheServerHolds() {
        MainActivity main = GridScreens.mainAt("alex", 1.3048, 103.8318);
        // blockingFirst waits for the first response, so each change is on the server before any
        // list is opened.
        MainApplication.getApiClient().setHotAdd("102").blockingFirst();
        MainApplication.getApiClient().setFavoriteAdd("104").blockingFirst();
        MainApplication.getApiClient().setBlockAdd("105").blockingFirst();
        TestApp.postAs("chen", "chen123", "hot/add", "id", "101");
        // 0 days back puts pat's view under today's header.
        GridScreens.viewedBy("pat", "101", 0);

        assertEquals(Collections.singletonList("bella"), listed(main, R.id.nav_hot_list, 1));
        assertEquals(Collections.singletonList("chen"), listed(main, R.id.nav_finds_me_hot, 1));
        assertEquals(Collections.singletonList("dana"), listed(main, R.id.nav_favorites, 1));
        assertEquals(Collections.singletonList("eric"), listed(main, R.id.nav_blocked, 1));

        RecyclerView tracks = GridScreens.tracks(main);
        // Item 0 of the seven day headers is today's; its sub-items fill asynchronously, hence the
        // wait for a loaded profile.
        TrackHeaderItem today = (TrackHeaderItem) GridScreens.items(tracks).get(0);
        TestApp.waitFor("today's viewer", () -> today.getSubItems().size() == 1
                && ((TrackItem) today.getSubItems().get(0)).getProfile() != null);
        // Clicking the header row expands it, so pat's cell joins the adapter items that names
        // reads.
        GridScreens.row(tracks, 0).performClick();
        TestApp.waitFor("today opened", () -> GridScreens.names(tracks).equals(Collections.singletonList("pat")));
        assertTrue(today.isExpanded());

        // The lists leave the main screen's radar as it was.
        GridScreens.pullToRefresh(main);
        // After the changes above 16 users are expected, against the 17 in GridRadarTest's
        // unchanged radar.
        TestApp.waitFor("the radar", () -> GridScreens.names(GridScreens.grid(main)).size() == 16);
    }
}
