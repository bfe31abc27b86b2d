/*
 * Tests that the hearts list loads a further page when scrolled near its end, and that it stops
 * asking once all 21 hearts are in.
 */
package com.quadaren.fridae.hearts;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quadaren.fridae.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HeartPagingTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /** The stand-in takes one heart a day from a sender: earlier hearts are moved a day back. */
    private static void heartsFromEachDay(String sender, int days) throws ReflectiveOperationException {
        for (int day = 0; day < days; day++) {
            // Each round moves every heart already on the server one day back (86 400 000 ms)
            // through its time field, then sends one more. After 20 rounds the first heart sent is
            // 19 days back and the last is current.
            for (Object heart : (List<?>) TestApp.serverValue(null, "hearts")) {
                Field time = heart.getClass().getDeclaredField("time");
                time.setAccessible(true);
                time.setLong(heart, time.getLong(heart) - 86_400_000L);
            }
            HeartScreens.heartsFrom("101", sender);
        }
    }

    @Test
    public void theNextPageIsAppendedAndNothingIsAskedPastTheEnd() throws Exception {
        // 20 hearts from one sender plus one from another gives 21.
        heartsFromEachDay("bella", 20);
        HeartScreens.heartsFrom("101", "chen");
        RecyclerView list = HeartScreens.open(TestApp.loginAs("alex", "alex123"), 1);

        list.scrollToPosition(19);
        // The count can reach 21 after the scroll to position 19 only if a further page was
        // appended to the first.
        TestApp.waitFor("the second page", () -> list.getAdapter().getItemCount() == 21);
        list.scrollToPosition(20);
        // 50 rounds of 40 ms looper time and 20 ms of real sleep give 2 s of looper time and at
        // least 1 s of wall time for any extra request past the end; the count must still be 21.
        for (int i = 0; i < 50; i++) {
            HeartScreens.later(40);
            Thread.sleep(20);
        }

        assertEquals(21, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
