/*
 * Logs in and takes the sponsor screen the app asked to start. It checks the sponsor that screen
 * was given, the image fragment's background colour, and that the screen finishes by itself.
 */
package com.quadaren.fridae.sponsor;

import android.graphics.drawable.ColorDrawable;

import androidx.fragment.app.Fragment;

import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.model.Sponsor;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.image.ImageFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SponsorTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /**
     * After log-in the main screen shows the stand-in's sponsor: its image in its colour, in the
     * sponsor frame; the screen closes itself after four seconds.
     */
    @Test
    public void showsTheStandInsSponsorAndClosesItself() {
        TestApp.loginAs("bella", "bella123");
        // Taken from the start requests that login left behind; nothing here opens the screen
        // directly.
        SponsorActivity sponsor = com.quadaren.fridae.settings.SettingsScreens.started(SponsorActivity.class);
        Sponsor shown = sponsor.getIntent().getParcelableExtra("sponsor");
        assertTrue(shown.get768x1024().endsWith("/userphotos/sponsor/sponsor.768x1024.jpg"));

        Fragment image = sponsor.getSupportFragmentManager().findFragmentById(R.id.sponsor);
        assertTrue(image instanceof ImageFragment);
        // The background is compared as a full ARGB int, so the alpha byte must be FF as well as
        // the colour matching.
        assertEquals(0xFF3F51B5, ((ColorDrawable) image.getView().findViewById(R.id.imgSponsor).getBackground()).getColor());
        assertFalse(sponsor.isFinishing());
        // Polls until the screen calls finish on its own, having just checked that it was not
        // finishing right after setup.
        TestApp.waitFor("the sponsor to close", sponsor::isFinishing);
    }
}
