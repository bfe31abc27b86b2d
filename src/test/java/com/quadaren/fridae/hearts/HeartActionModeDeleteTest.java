/*
 * Tests deleting hearts that were picked in the hearts screen's action mode. A delete hides the
 * rows at once. The snackbar's undo brings them back with nothing changed on the server. Without
 * undo, the server drops them after the undo time, the list reloads and the action bar goes. A
 * mark-read still pending is sent together with a later delete.
 */
package com.quadaren.fridae.hearts;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HeartActionModeDeleteTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /**
     * Positions are child indexes among the rows shown. While the action mode is on, each click
     * toggles that row's selection, and the 100 ms of main looper time lets the selection show.
     */
    private static void select(RecyclerView list, int... positions) {
        for (int position : positions) {
            list.getChildAt(position).performClick();
        }
        HeartScreens.later(100);
    }

    @Test
    public void deletingSeveralIsUndoneOrSentAfterTheUndoTime() {
        // User 102 is the account logged in below. Rows run newest first, so the list starts as
        // "eric* dana* chen*".
        HeartScreens.heartsFrom("102", "chen", "dana", "eric");
        RecyclerView list = HeartScreens.open(TestApp.loginAs("bella", "bella123"), 3);
        Activity hearts = (Activity) list.getContext();

        // The long click on dana's row starts the action mode with it selected, and select then
        // adds chen's row.
        list.getChildAt(1).performLongClick();
        select(list, 2);
        hearts.findViewById(R.id.item_delete).performClick();
        HeartScreens.later(500);
        assertEquals("eric*", HeartScreens.rows(list));
        // The undo is clicked before the 3500 ms pass.
        hearts.findViewById(R.id.snackbar_action).performClick();
        HeartScreens.later(3500);
        assertEquals("eric* dana* chen*", HeartScreens.rows(list));
        assertEquals("eric* dana* chen*", HeartScreens.stored());

        // There is no new long click here because the action mode is still on after the undo; rows
        // 1 and 2 are dana and chen again.
        select(list, 1, 2);
        hearts.findViewById(R.id.item_delete).performClick();
        HeartScreens.later(3500);
        // Both checks wait, because the server call and the list reload come only after the undo
        // time.
        TestApp.waitFor("the stand-in to drop two hearts", () -> "eric*".equals(HeartScreens.stored()));
        TestApp.waitFor("the reloaded list", () -> "eric*".equals(HeartScreens.rows(list)));
        assertEquals(View.GONE, hearts.findViewById(R.id.action_mode_bar).getVisibility());
    }

    @Test
    public void deletingWhileAMarkIsPendingSendsBoth() {
        HeartScreens.heartsFrom("104", "ivy", "jon", "kim");
        RecyclerView list = HeartScreens.open(TestApp.loginAs("dana", "dana123"), 3);
        Activity hearts = (Activity) list.getContext();

        // kim's row, the newest, is selected and then marked read.
        list.getChildAt(0).performLongClick();
        HeartScreens.later(100);
        hearts.findViewById(R.id.item_read).performClick();
        HeartScreens.later(500);
        // ivy's row is added in the same action mode while the mark is still pending.
        select(list, 2);
        hearts.findViewById(R.id.item_delete).performClick();
        HeartScreens.later(3500);
        // "kim jon*" means kim's heart is read and ivy's is gone, so both changes reached the
        // server.
        TestApp.waitFor("the stand-in to mark one and drop one", () -> "kim jon*".equals(HeartScreens.stored()));
    }
}
