/*
 * Tests changing the launcher icon from settings, run under Robolectric against the test server
 * that TestApp starts once per class. Each test opens settings through SettingsScreens, marks the
 * user as paid and then opens the chooser with the change-icon button. The first test saves a
 * choice and reads the launcher aliases' enabled states from the PackageManager. It then reopens
 * the chooser to see which icon is marked. The second test only taps an icon and checks the
 * selection mark moves.
 */
package com.quadaren.fridae.icon_chooser;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.settings.SettingsActivity;
import com.quadaren.fridae.settings.SettingsScreens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IconChooserTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /**
     * Reads the enabled setting of a component inside the app's own package, so callers pass only
     * the alias class name.
     */
    private static int state(PackageManager packages, String alias) {
        return packages.getComponentEnabledSetting(new ComponentName("com.quadaren.fridae", alias));
    }

    /**
     * A paid user opens the icon chooser from settings, picks the third icon and saves: its
     * launcher alias is enabled and the others disabled, and the chooser opens with it selected.
     */
    @Test
    public void chosenIconsAliasIsEnabled() {
        SettingsActivity settings = SettingsScreens.open("alex");
        SettingsScreens.makePaid("alex");
        settings.findViewById(R.id.btnChangeIcon).performClick();
        IconChooserActivity chooser = SettingsScreens.started(IconChooserActivity.class);

        RecyclerView icons = chooser.findViewById(R.id.rv_icons);
        // The chooser offers four icons, so position 2 is the third.
        assertEquals(4, icons.getAdapter().getItemCount());
        // Only a view holder that is laid out can be clicked; position 2 is on screen here because
        // the list holds just four rows.
        icons.findViewHolderForAdapterPosition(2).itemView.performClick();
        chooser.findViewById(R.id.toolbarBtnSave).performClick();

        // Saving closes the chooser and announces the change in a toast.
        assertTrue(chooser.isFinishing());
        assertEquals(chooser.getString(R.string.app_icon_changed), ShadowToast.getTextOfLatestToast());
        PackageManager packages = chooser.getPackageManager();
        // Picking position 2 enables the Green alias, and both aliases checked next are disabled.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(packages, "com.quadaren.fridae.LauncherGreen"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(packages, "com.quadaren.fridae.LauncherDefault"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(packages, "com.quadaren.fridae.LauncherBlue"));

        // The same settings screen starts a new chooser, and started(...) returns that new
        // instance rather than the finished one.
        settings.findViewById(R.id.btnChangeIcon).performClick();
        RecyclerView again = SettingsScreens.started(IconChooserActivity.class).findViewById(R.id.rv_icons);
        // The reopened chooser marks the saved icon (position 2) and clears the mark on position
        // 0.
        assertEquals(View.VISIBLE, again.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ivIconSelected).getVisibility());
        assertEquals(View.GONE, again.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivIconSelected).getVisibility());
    }

    /** The icon tapped shows the selection mark in place of the current one. */
    @Test
    public void tappedIconShowsTheMark() {
        SettingsActivity settings = SettingsScreens.open("alex");
        SettingsScreens.makePaid("alex");
        settings.findViewById(R.id.btnChangeIcon).performClick();
        RecyclerView icons = SettingsScreens.started(IconChooserActivity.class).findViewById(R.id.rv_icons);

        icons.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The tap requests a new layout; waiting until none is pending ensures the view holders
        // read next show the rebound selection.
        TestApp.waitFor("the redrawn icons", () -> !icons.isLayoutRequested());
        assertEquals(View.VISIBLE, icons.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivIconSelected).getVisibility());
        assertEquals(View.GONE, icons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivIconSelected).getVisibility());
    }
}
