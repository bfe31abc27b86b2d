/*
 * Drives account deletion from dana's settings screen with three passwords: empty, wrong and
 * right. confirm fills the password field and clicks the positive button, and returns the same
 * dialog. After the right password the test confirms the notice, expects the settings screen to
 * finish and the login screen to start, and checks the app's last status code. It also checks that
 * a fresh profile request with dana's credentials no longer returns "0000".
 */
package com.quadaren.fridae.settings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.login.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    private static AlertDialog confirm(AlertDialog dialog, String password) {
        EditText field = dialog.findViewById(R.id.dg_acc_pwd);
        field.setText(password);
        // performClick runs the dialog's button handler synchronously, so the empty-password
        // result can be checked straight afterwards.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    /**
     * An empty password keeps the dialog open with an error; a wrong one is refused by the stand-in
     * (toast, a fresh dialog); the right one deletes the account there, and after the notice the
     * app logs out to the login screen.
     */
    @Test
    public void wrongPasswordIsRefusedAndTheRightOneDeletes() {
        SettingsActivity settings = SettingsScreens.open("dana");
        settings.findViewById(R.id.btnDeleteAccount).performClick();
        AlertDialog dialog = (AlertDialog) TestApp.latestDialog();

        confirm(dialog, "");
        // An empty password leaves the same dialog showing, with an error on the field.
        assertTrue(dialog.isShowing());
        assertNotNull(((EditText) dialog.findViewById(R.id.dg_acc_pwd)).getError());

        confirm(dialog, "wrong");
        // A wrong password is refused only after a server round trip, so the test waits for the
        // toast. A new dialog with an empty field then replaces the old one.
        TestApp.waitFor("the refusal", () -> settings.getString(R.string.error_incorrect_password).equals(ShadowToast.getTextOfLatestToast()));
        AlertDialog again = (AlertDialog) TestApp.latestDialog();
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());
        assertEquals("", ((EditText) again.findViewById(R.id.dg_acc_pwd)).getText().toString());
        // Dana's id is still on the server, so the wrong password deleted nothing.
        assertNotNull(TestApp.serverValue("dana", "id"));

        confirm(again, "dana123");
        // Any dialog other than again is taken to be the deletion notice.
        TestApp.waitFor("the deletion notice", () -> TestApp.latestDialog() != again);
        Dialog notice = TestApp.latestDialog();
        assertEquals(settings.getString(R.string.account_deleted_title),
                ((android.widget.TextView) notice.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        ((AlertDialog) notice).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the notice finishes the settings screen at once, before the login screen is
        // checked.
        assertTrue(settings.isFinishing());
        SettingsScreens.started(LoginActivity.class);
        assertEquals("0005", MainApplication.getUserHttp().getStatusCode());
        assertFalse(TestApp.postAs("dana", "dana123", "profile").contains("\"0000\""));
    }
}
