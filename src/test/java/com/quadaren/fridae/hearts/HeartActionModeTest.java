/*
 * Tests the hearts screen's action mode. Marking the selected rows read shows at once, reaches the
 * server after the undo time and ends the action mode. Deselecting the last selected row ends the
 * mode too.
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
public class HeartActionModeTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void actionModeMarksTheSelectedHeartsRead() {
        HeartScreens.heartsFrom("102", "chen", "dana", "eric");
        RecyclerView list = HeartScreens.open(TestApp.loginAs("bella", "bella123"), 3);
        Activity hearts = (Activity) list.getContext();

        // The long click selects eric's row, and the click then adds dana's row.
        list.getChildAt(0).performLongClick();
        list.getChildAt(1).performClick();
        HeartScreens.later(100);
        hearts.findViewById(R.id.item_read).performClick();
        HeartScreens.later(500);
        // Only the two selected rows lose their "*"; chen's stays new.
        assertEquals("eric dana chen*", HeartScreens.rows(list));

        HeartScreens.later(3500);
        // The server is checked only after the 3500 ms, and with a wait, since the mark is sent
        // after the undo time.
        TestApp.waitFor("the stand-in to mark two hearts read", () -> "eric dana chen*".equals(HeartScreens.stored()));
        assertEquals(View.GONE, hearts.findViewById(R.id.action_mode_bar).getVisibility());
    }

    @Test
    public void deselectingTheLastHeartEndsTheActionMode() {
        HeartScreens.heartsFrom("102", "chen", "dana", "eric");
        RecyclerView list = HeartScreens.open(TestApp.loginAs("bella", "bella123"), 3);
        Activity hearts = (Activity) list.getContext();

        list.getChildAt(0).performLongClick();
        HeartScreens.later(100);
        assertEquals(View.VISIBLE, hearts.findViewById(R.id.action_mode_bar).getVisibility());
        // Clicking the same row again deselects it, and with nothing selected the action bar goes.
        list.getChildAt(0).performClick();
        HeartScreens.later(100);
        assertEquals(View.GONE, hearts.findViewById(R.id.action_mode_bar).getVisibility());
    }
}
