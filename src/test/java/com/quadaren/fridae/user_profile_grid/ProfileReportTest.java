/*
 * Presses report on a profile and inspects the chooser the screen started, without showing it. The
 * chooser carries a send intent whose subject and text name the profile id.
 */
package com.quadaren.fridae.user_profile_grid;

import android.content.Intent;

import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileReportTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /** Report hands a prepared profile report ("p", alex's id) to the share apps the user picks from. */
    @Test
    public void reportOpensTheShareChooserWithTheProfileReport() {
        MainActivity main = TestApp.loginAs("bella", "bella123");
        ProfileActivity profile = ProfileScreens.open(main, "101", "alex");

        profile.findViewById(R.id.btnReport).performClick();
        // The chooser is only recorded as started by the profile screen, so it can be read back
        // straight away.
        Intent chooser = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent under EXTRA_INTENT.
        Intent report = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, report.getAction());
        assertEquals("Report p 101", report.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only part of the body is checked: it must contain the id line.
        assertTrue(report.getStringExtra(Intent.EXTRA_TEXT).contains("User: 101"));
    }
}
