/*
 * Fills the register form and submits it, checking the screen refuses bad input locally. The
 * progress indicator staying hidden shows that no request started.
 */
package com.quadaren.fridae.login;

import android.view.View;
import android.widget.EditText;

import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The checks the register form makes before it sends anything. */
@RunWith(RobolectricTestRunner.class)
public class RegisterFormTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /**
     * Builds the login screen with no start intent, and the first register click switches the form
     * into register mode so a later click submits. The terms box is left unticked for each caller
     * to decide.
     */
    private static LoginActivity filledRegisterForm(String confirmation) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginScreen.click(login, R.id.registerButton);
        LoginScreen.type(login, R.id.username, "newbie");
        LoginScreen.type(login, R.id.password, "newbie123");
        LoginScreen.type(login, R.id.confirmPassword, confirmation);
        LoginScreen.type(login, R.id.email, "newbie@mail.example");
        return login;
    }

    @Test
    public void aDifferentConfirmationIsRefused() {
        // The confirmation differs from the password by one character, so the form rejects it even
        // with the terms accepted.
        LoginActivity login = filledRegisterForm("newbie124");
        LoginScreen.click(login, R.id.cb_agree_terms);
        LoginScreen.click(login, R.id.registerButton);

        // The mismatch error sits on the confirmation field, and the hidden progress indicator
        // shows nothing was sent.
        assertEquals(login.getString(R.string.passwords_not_match),
                ((EditText) login.findViewById(R.id.confirmPassword)).getError().toString());
        assertEquals(View.GONE, login.findViewById(R.id.login_progress).getVisibility());
    }

    @Test
    public void theSameConfirmationPassesButTheTermsMustBeAccepted() {
        LoginActivity login = filledRegisterForm("newbie123");
        // The terms are not ticked here, so the matching passwords pass but the submit stops on
        // the terms check.
        LoginScreen.click(login, R.id.registerButton);

        // No confirmation error, a toast asking to accept the terms, no progress shown, and the
        // screen stays open.
        assertNull(((EditText) login.findViewById(R.id.confirmPassword)).getError());
        assertEquals(login.getString(R.string.error_accept_terms), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, login.findViewById(R.id.login_progress).getVisibility());
        assertFalse(login.isFinishing());
    }
}
