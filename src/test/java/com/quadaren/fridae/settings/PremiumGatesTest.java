/*
 * Checks that, for the unpaid user eric, the lock switch, the change-icon button and the tracks
 * switch each open the perks dialog. None of them changes its setting. Each dialog is dismissed
 * before the next tap and compared with the previous one by reference, so each gate must open a
 * new dialog.
 */
package com.quadaren.fridae.settings;

import android.app.Dialog;
import android.widget.Switch;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.icon_chooser.IconChooserActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PremiumGatesTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /**
     * For an unpaid user the lock switch, the icon chooser button and the tracks switch each open
     * the perks dialog and change nothing (lock stays off, no icon chooser, tracks unchanged on the
     * stand-in).
     */
    @Test
    public void unpaidGatesOpenThePerksDialog() {
        SettingsActivity settings = SettingsScreens.open("eric");
        assertFalse(MainApplication.isPremium2());

        Switch lock = settings.findViewById(R.id.swtLockAppEnabled);
        SettingsScreens.tap(lock);
        Dialog first = SettingsScreens.perksDialog();
        assertFalse(lock.isChecked());
        // After the refused tap, the active settings' online flag is still false.
        assertFalse(MainApplication.getActiveUserDao().isOnline());
        first.dismiss();

        settings.findViewById(R.id.btnChangeIcon).performClick();
        Dialog second = SettingsScreens.perksDialog();
        assertNotSame(first, second);
        // Shows that the icon button opened only the dialog, not the chooser screen.
        SettingsScreens.assertNotStarted(IconChooserActivity.class);
        second.dismiss();

        Switch tracks = settings.findViewById(R.id.swtTracks);
        // Tracks starts checked, so an unchanged switch stays on, and the server's trackMode must
        // still read 0.
        assertTrue(tracks.isChecked());
        tracks.performClick();
        Dialog third = SettingsScreens.perksDialog();
        assertNotSame(second, third);
        assertTrue(tracks.isChecked());
        // String.valueOf gives the same check whether the server returns trackMode as a number or
        // a string.
        assertEquals("0", String.valueOf(((Map<?, ?>) TestApp.serverValue("eric", "settings")).get("trackMode")));

    }
}
