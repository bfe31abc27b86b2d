/*
 * Drives the hobbies editor end to end: alex opens his own profile, toggles entries in two
 * multi-choice spinners, saves, and the test checks the profile's text once the save has come back
 * from the server. OwnScreens does the navigation and hands the result back, and TestApp.waitFor
 * polls until the reload shows the new music.
 */
package com.quadaren.fridae.own_profile;

import android.app.Activity;

import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.own_profile.edit_profile.hobbies.OwnProfileHobbies_Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EditHobbiesTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /** Hobbies: tick Rock in music, untick Cooking in "into", save: the own profile shows both. */
    @Test
    public void savesTheTickedHobbies() {
        OwnProfileActivity own = OwnScreens.open("alex");
        assertEquals("Pop, Classical", OwnScreens.text(own, R.id.txtMusic));
        Activity editor = OwnScreens.openEditor(own, R.id.ib_Hobbies, OwnProfileHobbies_Activity.class);
        // Index 1 toggles the second entry of each list. In music it adds Rock, and in the "into"
        // list it removes Cooking.
        OwnScreens.tick(editor, R.id.mspMusicProfile, 1);
        OwnScreens.tick(editor, R.id.mspIntoProfile, 1);
        OwnScreens.save(own, editor);
        // This waits rather than asserts, because the music text changes only after the save
        // request returns.
        TestApp.waitFor("the new music", () -> "Pop, Rock, Classical".equals(OwnScreens.text(own, R.id.txtMusic)));
        assertEquals("Photography", OwnScreens.text(own, R.id.txtInto));
        assertEquals("Swimming", OwnScreens.text(own, R.id.txtActivities));
    }
}
