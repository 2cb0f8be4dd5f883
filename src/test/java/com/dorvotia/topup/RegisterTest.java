/*
 * Runs sign-up through the register screen's form, then logs in with the new account. It also
 * checks that a client-side empty-field error and a server-side field error each land on the right
 * field.
 */
package com.dorvotia.topup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dorvotia.topup.activities.CurrencyWithLoginActivity;
import com.dorvotia.topup.activities.LoginActivity;
import com.dorvotia.topup.activities.RegisterActivity;
import com.dorvotia.topup.utils.SharePreferenceManager;

import org.junit.Test;

/** Sign-up: the new user can log in; empty fields and the server's field errors are shown. */
public class RegisterTest extends ScreenTest {
    @Test
    public void signsUpThenLogsIn() {
        CurrencyWithLoginActivity start = launch(CurrencyWithLoginActivity.class, null);
        click(start.getWindow().getDecorView(), R.id.registerBtn);
        // The register screen is built from the intent the start screen recorded when registerBtn
        // was tapped, so that tap is checked too.
        RegisterActivity register = launch(RegisterActivity.class, nextStarted(start));
        fill(register, "Nadia Rahman", "nadia@example.com", "01855000111", "nadia-pass", "4321");
        waitFor("the registration answer", register::isFinishing);
        assertEquals("Registration successful", latestToast());
        Intent next = nextStarted(register);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = launch(LoginActivity.class, next);
        // The stored PIN must equal the 4321 given at sign-up, which shows the server kept it with
        // the new account.
        SharePreferenceManager prefs = LoginTest.submit(login, "01855000111", "nadia-pass");
        waitFor("the login answer", () -> prefs.getToken() != null);
        assertEquals("4321", prefs.getPin());
    }

    @Test
    public void refusesEmptyFieldAndShowsServerFieldErrors() {
        RegisterActivity register = launch(RegisterActivity.class, null);
        fill(register, "Nadia Rahman", "", "01855000111", "nadia-pass", "4321");
        EditText email = register.findViewById(R.id.emailEt), phone = register.findViewById(R.id.phoneEt);
        // The empty email is refused with a field error right after the click, without any
        // waiting.
        assertEquals("Your email", String.valueOf(email.getError()));

        // CUSTOMER is already registered. The refusal therefore arrives as an error on the phone
        // field, and the screen stays open with nothing started.
        fill(register, "Nadia Rahman", "nadia@example.com", CUSTOMER, "nadia-pass", "4321");
        waitFor("the refusal", () -> phone.getError() != null);
        assertEquals("The number has already been taken.", phone.getError().toString());
        assertFalse(register.isFinishing());
        assertNull(nextStarted(register));
    }

    /**
     * Fills the five fields in form order and taps register. A later call overwrites every field,
     * which is how the second test reuses one screen.
     */
    private static void fill(RegisterActivity register, String name, String email, String phone, String password, String pin) {
        View root = register.getWindow().getDecorView();
        type(root, R.id.nameEt, name);
        type(root, R.id.emailEt, email);
        type(root, R.id.phoneEt, phone);
        type(root, R.id.passwordEt, password);
        type(root, R.id.pinEt, pin);
        click(root, R.id.registerBtn);
    }
}
