/*
 * Opens the same profile five times as an unpaid user. After each open it records how many
 * sponsored alert dialogs have been shown so far in the test.
 */
package com.quadaren.fridae.user_profile_grid;

import android.app.AlertDialog;
import android.app.Dialog;

import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /**
     * Counts every dialog shown during the test that is a platform AlertDialog titled "Sponsored".
     * The number is a running total across opens, not a count per open.
     */
    private static int adsShown() {
        int ads = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && "Sponsored".contentEquals(shadowOf((AlertDialog) dialog).getTitle())) {
                ads++;
            }
        }
        return ads;
    }

    /** An unpaid user sees the full-screen ad on the first profile opened, then on every fourth. */
    @Test
    public void unpaidUsersSeeTheAdOnOneProfileInFour() {
        MainActivity main = TestApp.loginAs("bella", "bella123");
        List<Integer> ads = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            ProfileScreens.open(main, "101", "alex");
            ads.add(adsShown());
        }
        // Ads on the first and fifth opens give 1 after the first open, no change for opens two to
        // four, and 2 after the fifth.
        assertEquals(Arrays.asList(1, 1, 1, 1, 2), ads);
    }
}
