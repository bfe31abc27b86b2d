/*
 * Checks the "what you see" editor. Its spinners open on the saved values, and new picks are saved
 * through the server and shown on the own profile. A height stored as 0 stays 0 when only the
 * build is changed. Both tests open the editor through OwnScreens and rely on OwnScreens.save to
 * deliver the editor's result back to the profile.
 */
package com.quadaren.fridae.own_profile;

import android.app.Activity;
import android.widget.Spinner;

import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.own_profile.edit_profile.whatyousee.OwnProfileWhatYouSee_Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EditWhatYouSeeTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /** What you see: build, height and occupation picked anew and saved; the own profile shows them. */
    @Test
    public void savesThePickedValues() {
        OwnProfileActivity own = OwnScreens.open("alex");
        Activity editor = OwnScreens.openEditor(own, R.id.ib_WhatYouSee, OwnProfileWhatYouSee_Activity.class);
        Spinner height = editor.findViewById(R.id.spnHeightProfile);
        // The height spinner's position is the height minus 150. The stored 178 shows as position
        // 28, and picking 185 below means position 35.
        assertEquals(178 - 150, height.getSelectedItemPosition());
        ((Spinner) editor.findViewById(R.id.spnBuildProfile)).setSelection(3);
        height.setSelection(185 - 150);
        ((Spinner) editor.findViewById(R.id.spnOccupationProfile)).setSelection(1);
        OwnScreens.save(own, editor);
        TestApp.waitFor("the new build", () -> "Athletic".equals(OwnScreens.text(own, R.id.txtBuild)));
        assertEquals("Student", OwnScreens.text(own, R.id.txtOccupation));
        // The height is shown through a formatted string resource, so it is compared with that
        // same formatting of "185" rather than with a literal.
        assertEquals(own.getString(R.string.form_height_measures_unit, "185"), OwnScreens.text(own, R.id.txtHeight));
        // Race was not edited, so it must come through the save unchanged.
        assertEquals("Asian", OwnScreens.text(own, R.id.txtRace));
    }

    /** A height never given (stored as 0) stays unset when another value is saved. */
    @Test
    public void keepsAnUnsetHeight() {
        // This stores the value "0" on the server for jon before his profile loads. The final
        // check reads it back as the height.
        TestApp.postAs("jon", "jon123", "profile/value", "code", "2", "value", "0");
        OwnProfileActivity own = OwnScreens.open("jon");
        Activity editor = OwnScreens.openEditor(own, R.id.ib_WhatYouSee, OwnProfileWhatYouSee_Activity.class);
        ((Spinner) editor.findViewById(R.id.spnBuildProfile)).setSelection(3);
        OwnScreens.save(own, editor);
        TestApp.waitFor("the new build", () -> "Athletic".equals(OwnScreens.text(own, R.id.txtBuild)));
        // This reads the server's copy, not the screen: the stored height must still be the string
        // "0" after the build change.
        assertEquals("0", ((Map<?, ?>) TestApp.serverValue("jon", "profile")).get("height"));
    }
}
