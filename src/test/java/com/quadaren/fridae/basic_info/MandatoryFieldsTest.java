/*
 * Checks that saving the basic info screen with nothing filled in stops at a dialog naming country
 * and birth date as required, and that the screen stays open. The server is started once for the
 * class, before the screen is built.
 */
package com.quadaren.fridae.basic_info;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class MandatoryFieldsTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void savingWithoutCountryAndBirthDateOnlyAsksForThem() {
        BasicInfoActivity info = Robolectric.buildActivity(BasicInfoActivity.class).setup().get();

        // Tapping the toolbar's go button with every field empty is the save attempt under test.
        info.findViewById(R.id.toolbarGo).performClick();

        AlertDialog dialog = (AlertDialog) TestApp.latestDialog();
        assertEquals(info.getString(R.string.mandatory_field_country_dob),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // A finishing activity would mean the save went through despite the missing fields.
        assertFalse(info.isFinishing());
    }
}
