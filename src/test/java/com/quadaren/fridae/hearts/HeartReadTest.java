/*
 * Tests swiping a heart row with false. The row shows a "Marked as read" banner, and after 3500 ms
 * it comes back without the new label while the server stores the heart as read.
 */
package com.quadaren.fridae.hearts;

import androidx.recyclerview.widget.RecyclerView;

import com.quadaren.fridae.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HeartReadTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void swipeRightMarksAHeartRead() {
        HeartScreens.heartsFrom("101", "chen", "dana");
        RecyclerView list = HeartScreens.open(TestApp.loginAs("alex", "alex123"), 2);

        // Child 1 is chen, the older of the two hearts.
        TestApp.swipe(list, list.getChildAt(1), false);
        assertEquals("dana* chen[Marked as read]", HeartScreens.rows(list));
        HeartScreens.later(3500);
        assertEquals("dana* chen", HeartScreens.rows(list));
        TestApp.waitFor("the stand-in to mark chen's heart read", () -> "dana* chen".equals(HeartScreens.stored()));
    }
}
