/*
 * Tests swiping a heart row with true. The row shows a "Removed" banner in place, with an undo
 * button. An undo within the undo time keeps the heart in the list and on the server. Without an
 * undo, after 3500 ms it is gone from both.
 */
package com.quadaren.fridae.hearts;

import androidx.recyclerview.widget.RecyclerView;

import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HeartDeleteTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void swipeLeftDeletesAfterTheUndoTimeUnlessUndone() {
        HeartScreens.heartsFrom("101", "chen", "dana");
        RecyclerView list = HeartScreens.open(TestApp.loginAs("alex", "alex123"), 2);

        TestApp.swipe(list, list.getChildAt(0), true);
        assertEquals("dana[Removed] chen*", HeartScreens.rows(list));
        // The undo button sits on the swiped row, which is still child 0.
        list.getChildAt(0).findViewById(R.id.swiped_action).performClick();
        HeartScreens.later(3500);
        assertEquals("dana* chen*", HeartScreens.rows(list));
        assertEquals("dana* chen*", HeartScreens.stored());

        TestApp.swipe(list, list.getChildAt(0), true);
        HeartScreens.later(3500);
        assertEquals("chen*", HeartScreens.rows(list));
        // The server is read with a wait because the delete is sent only after the undo time.
        TestApp.waitFor("the stand-in to drop dana's heart", () -> "chen*".equals(HeartScreens.stored()));
    }
}
