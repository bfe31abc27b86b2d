/*
 * Tests the rules that come before adding a picture to the own profile. Tapping the first photo
 * cell shows the picture policies first. Cancel leaves no picker sheet, while ticking "don't show
 * again" and pressing OK leads on to the picker. The gallery option asks for storage permissions,
 * and the test denies them. It then checks the toast, that no pick intent was started and that the
 * sheet closes. A last tap shows that the policies dialog no longer appears.
 */
package com.quadaren.fridae.own_profile;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddPictureRulesTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /**
     * The picture policies come before the picker until the user ticks "don't show again"
     * (Cancel opens nothing); a refused storage permission opens no gallery and says so.
     */
    @Test
    public void policiesUntilTickedAndRefusedPermission() {
        OwnProfileActivity own = OwnScreens.open("bella");

        OwnScreens.clickCell(own, 0);
        Dialog policies = TestApp.latestDialog();
        assertTrue(OwnScreens.isPoliciesDialog(policies));
        OwnScreens.press(policies, AlertDialog.BUTTON_NEGATIVE);
        // The picker sheet is found as a ListView in the window, so none being present means
        // Cancel opened nothing.
        assertNull(OwnScreens.find(own.getWindow().getDecorView(), ListView.class));

        OwnScreens.clickCell(own, 0);
        policies = TestApp.latestDialog();
        assertTrue(OwnScreens.isPoliciesDialog(policies));
        ((CheckBox) policies.findViewById(R.id.pic_policies_checkbox)).setChecked(true);
        OwnScreens.press(policies, AlertDialog.BUTTON_POSITIVE);
        // Choosing the gallery asks for permissions, and the request is read back from the shadow.
        OwnScreens.pickOption(own, R.string.btn_choose_gallery);
        ShadowActivity.PermissionsRequest ask = shadowOf(own).getLastRequestedPermission();
        // Both permissions are denied, each with its own entry in the result array.
        own.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(own.getString(R.string.needed_permission_denied), ShadowToast.getTextOfLatestToast());
        // Drains every intent started for a result, so no gallery pick can hide behind another
        // started activity.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(own).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(Intent.ACTION_PICK, started.intent.getAction());
        }
        // The sheet is closed asynchronously after the refusal.
        TestApp.waitFor("the sheet gone", () -> OwnScreens.find(own.getWindow().getDecorView(), ListView.class) == null);

        OwnScreens.clickCell(own, 0);
        // The latest dialog is still the earlier policies dialog and is not showing, so this tap
        // skipped it and went to the picker rows.
        assertSame(policies, TestApp.latestDialog());
        assertFalse(policies.isShowing());
        OwnScreens.pickerRows(own);
    }
}
