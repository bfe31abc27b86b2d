/*
 * Checks what an unpaid user gets on the main screen. The radar grid gets one ad item among its 17
 * users. In the tracks list, a view from two days back shows as a locked row, and tapping it opens
 * a dialog that offers the perks membership.
 */
package com.quadaren.fridae.grid;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import items.TrackAdItem;
import items.TrackHeaderItem;
import items.TrackItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UnpaidGridTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /**
     * An unpaid user: the radar of 17 users gets an ad row after the first 15; a profile view of
     * two days ago shows as a locked row whose tap offers the perks.
     */
    @Test
    public void unpaidUserSeesAnAdSlotAndLockedTrackDays() {
        MainActivity main = GridScreens.mainAt("alex", 1.3048, 103.8318);
        RecyclerView grid = GridScreens.grid(main);
        // Waits for 18 items, which are the 17 users plus one ad item.
        TestApp.waitFor("the ad row", () -> GridScreens.items(grid).size() == 18);
        // Index 15 is the slot right after users 0 to 14.
        assertTrue(GridScreens.items(grid).get(15) instanceof TrackAdItem);
        // names counts user rows only, so it still gives 17 with the ad item present.
        assertEquals(17, GridScreens.names(grid).size());
        assertEquals("Sponsored", ((TextView) GridScreens.row(grid, 15).findViewById(R.id.title)).getText().toString());

        GridScreens.viewedBy("bella", "101", 2);
        RecyclerView tracks = GridScreens.tracks(main);
        TrackHeaderItem twoDaysAgo = (TrackHeaderItem) GridScreens.items(tracks).get(2);
        // The header already holds the one view from two days back before it is opened.
        assertEquals(1, twoDaysAgo.getSubItems().size());
        // Tapping the header row expands it, and the list grows to 8 items with the viewer's row
        // at index 3, just below the header.
        GridScreens.row(tracks, 2).performClick();
        TestApp.waitFor("the day opened", () -> GridScreens.items(tracks).size() == 8);
        TrackItem locked = (TrackItem) GridScreens.items(tracks).get(3);
        assertTrue(locked.isLocked());

        // The locked row does not open the profile; the tap shows the perks dialog, and
        // latestDialog picks it up.
        GridScreens.row(tracks, 3).performClick();
        Dialog perks = TestApp.latestDialog();
        assertTrue(perks.isShowing());
        assertEquals(main.getString(R.string.become_perks_member),
                ((TextView) perks.findViewById(android.R.id.message)).getText().toString());
    }
}
