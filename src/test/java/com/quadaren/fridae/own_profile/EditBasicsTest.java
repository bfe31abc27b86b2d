/*
 * Tests editing the own profile's basics. The editor preselects the stored country and city
 * through the country, region and city cascade. The test changes the introduction, status,
 * languages and city, saves, and then reads the profile screen. It checks the new values are shown
 * while the about-me text and age stay as they were.
 */
package com.quadaren.fridae.own_profile;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;

import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.own_profile.edit_profile.basics.OwnProfileBasics_Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EditBasicsTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /**
     * Basics: the stored country, region and city come preselected through the cascade; a new
     * introduction, status, language and city are saved and shown, the untouched fields kept.
     */
    @Test
    public void savesTheChangedBasics() {
        OwnProfileActivity own = OwnScreens.open("alex");
        // The age is read before editing so it can be compared after saving.
        String age = OwnScreens.text(own, R.id.txtAge);
        Activity editor = OwnScreens.openEditor(own, R.id.ib_Basics, OwnProfileBasics_Activity.class);
        Spinner city = editor.findViewById(R.id.spnCityDialog);
        // The cascade fills the city list only after the country and region, so the stored city is
        // awaited before anything is changed.
        TestApp.waitFor("the stored city", () -> city.getSelectedItem() != null && "Orchard".equals(city.getSelectedItem().toString()));
        assertEquals("Singapore", ((Spinner) editor.findViewById(R.id.spnCountryDialog)).getSelectedItem().toString());

        ((EditText) editor.findViewById(R.id.editIntroduction)).setText("Hello from Orchard.");
        ((Spinner) editor.findViewById(R.id.spnRelashionshipProfile)).setSelection(2);
        // Ticks the language at index 2; with the stored one this shows as "English, Malay" after
        // saving.
        OwnScreens.tick(editor, R.id.mspLanguagesProfile, 2);
        city.setSelection(2);
        // Setting the city selection is awaited too, so the save reads the new city.
        TestApp.waitFor("the picked city", () -> "Bukit Timah".equals(city.getSelectedItem().toString()));
        OwnScreens.save(own, editor);

        // The introduction is awaited as the sign that the profile screen has refreshed, and the
        // other fields are read after it.
        TestApp.waitFor("the new introduction", () -> "Hello from Orchard.".equals(OwnScreens.text(own, R.id.txtIntroduction)));
        assertEquals("Dating", OwnScreens.text(own, R.id.txtStatus));
        assertEquals("English, Malay", OwnScreens.text(own, R.id.txtLanguages));
        // The location shows city, region and country, so the region follows the new city.
        assertEquals("Bukit Timah, Central, Singapore", OwnScreens.text(own, R.id.txtULocation));
        // The about-me text was not edited and is kept as stored, as is the age compared next.
        assertEquals("Coffee, films and long walks.", OwnScreens.text(own, R.id.txtAboutMe));
        assertEquals(age, OwnScreens.text(own, R.id.txtAge));
    }
}
