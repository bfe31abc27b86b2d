/*
 * Checks the radar and tracks screens for a user made paid before the main screen opens. The grid
 * then holds only user rows, and the tracks list fills an older day with the profile of the user
 * recorded as viewing on that day.
 */
package com.quadaren.fridae.grid;

import androidx.recyclerview.widget.RecyclerView;

import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import items.TrackHeaderItem;
import items.TrackItem;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PaidGridTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /** A paid user's radar has no ad row, and an older day of the tracks shows who looked. */
    @Test
    public void paidUserSeesNoAdsAndEveryTrackDay() {
        // Made paid before mainAt builds the main screen, so the first grid load already sees the
        // paid state.
        TestApp.makePaid("alex");
        MainActivity main = GridScreens.mainAt("alex", 1.3048, 103.8318);
        RecyclerView grid = GridScreens.grid(main);
        // 17 items and nothing more: for an unpaid user the same radar has 18, one of them the ad.
        assertEquals(17, GridScreens.items(grid).size());

        GridScreens.viewedBy("bella", "101", 2);
        RecyclerView tracks = GridScreens.tracks(main);
        // Item 2 of the tracks list is the header for two days back, the day passed to viewedBy
        // above.
        TrackHeaderItem twoDaysAgo = (TrackHeaderItem) GridScreens.items(tracks).get(2);
        // The wait covers both the single row and its profile, which may still be null when the
        // row first appears.
        TestApp.waitFor("the viewer of two days ago", () -> twoDaysAgo.getSubItems().size() == 1
                && ((TrackItem) twoDaysAgo.getSubItems().get(0)).getProfile() != null);
        assertEquals("bella", ((TrackItem) twoDaysAgo.getSubItems().get(0)).getProfile().getUsername());
    }
}
