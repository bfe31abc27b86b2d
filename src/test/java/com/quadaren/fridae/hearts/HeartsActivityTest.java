/*
 * Tests that a heart sent to the logged-in user is listed as a new row, and that tapping the row
 * starts ProfileActivity for the sender.
 */
package com.quadaren.fridae.hearts;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.user_profile_grid.ProfileActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HeartsActivityTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void aHeartFromAnotherUserIsListedAndOpensTheirProfile() {
        MainActivity main = TestApp.loginAs("alex", "alex123");
        // The heart is sent after login but before the hearts screen opens, so the first load
        // includes it.
        HeartScreens.heartsFrom("101", "bella");

        RecyclerView list = HeartScreens.open(main, 1);
        assertEquals("bella*", HeartScreens.rows(list));

        list.getChildAt(0).performClick();
        Intent profile = TestApp.waitForStart(ProfileActivity.class);
        // "102" is the sender's id, the same id the other hearts tests log in as that sender. The
        // userId extra tells the profile screen which user to show.
        assertEquals("102", profile.getStringExtra("userId"));
    }
}
