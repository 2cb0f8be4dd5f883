/*
 * Robolectric tests of LoginActivity. submit types the credentials, taps Login and moves the clock
 * past the delay before the request, then returns a preferences reader for the token and PIN. One
 * test logs in with the splash screen's IP fields cleared and checks the token, the stored PIN,
 * the start of MainActivity and the server's view of the user. The other test walks through a form
 * error, two server refusals shown on the fields and an inactive account's notice, and none of
 * these stores a token or opens another screen.
 */
package com.dorvotia.topup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import com.dorvotia.topup.activities.LoginActivity;
import com.dorvotia.topup.activities.MainActivity;
import com.dorvotia.topup.utils.SharePreferenceManager;

import org.junit.Test;

/** Login: token and PIN kept, MainActivity opened; refusals on the form and from the server. */
public class LoginTest extends ScreenTest {
    @Test
    public void logsInWithoutIpDetailsAndOpensMain() throws Exception {
        // The splash screen's IP lookup has not answered: the login must still go through.
        SplashActivity.ip_address = SplashActivity.country_name = SplashActivity.isp_name = null;
        LoginActivity login = launch(LoginActivity.class, null);
        SharePreferenceManager prefs = submit(login, CUSTOMER, CUSTOMER_PASSWORD);
        waitFor("the login answer", () -> prefs.getToken() != null);
        assertEquals(CUSTOMER_PIN, prefs.getPin());
        // The switch to MainActivity comes after a delay, so the clock is moved 600 ms before the
        // started intent is read.
        advance(600);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // The server reports the signed-in number, which checks the login from end to end.
        assertEquals(CUSTOMER, get("/api/user").getJSONObject("data").getString("number"));
    }

    @Test
    public void showsFormAndServerErrorsOnTheFields() {
        LoginActivity login = launch(LoginActivity.class, null);
        EditText number = login.findViewById(R.id.numberEt), password = login.findViewById(R.id.passwordEt);
        SharePreferenceManager prefs = submit(login, CUSTOMER, "12345");
        assertEquals("Password must be at least 6 characters.", String.valueOf(password.getError()));
        // A too-short password is caught on the form: no loader dialog appears, so nothing was
        // sent.
        assertFalse("nothing is sent", latestDialog() != null && latestDialog().isShowing());

        // Clearing the error lets the wait below tell the server's answer apart from the earlier
        // form error.
        password.setError(null);
        submit(login, CUSTOMER, "wrong-password");
        waitFor("the wrong-password answer", () -> password.getError() != null);
        assertEquals("The password is incorrect.", password.getError().toString());

        submit(login, "01999999999", CUSTOMER_PASSWORD);
        waitFor("the unknown-number answer", () -> number.getError() != null);
        assertEquals("No account found for this number.", number.getError().toString());

        submit(login, "01711000005", "jamal123"); // a reseller whose account is not active
        waitFor("the activation notice", () -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.text_1) != null
                && text(latestDialog().getWindow().getDecorView(), R.id.text_1).equals("Activation Required"));
        // The inactive account gets no token, and after the same 600 ms it has started no
        // MainActivity.
        assertNull(prefs.getToken());
        advance(600);
        assertNull(nextStarted(login));
    }

    /** Types the credentials, taps Login and lets the 500 ms delay before the request pass. */
    static SharePreferenceManager submit(LoginActivity login, String number, String password) {
        View root = login.getWindow().getDecorView();
        type(root, R.id.numberEt, number);
        type(root, R.id.passwordEt, password);
        click(root, R.id.loginBtn);
        // The 500 ms only covers the delay before the request is sent, so callers still wait for
        // the answer.
        advance(500);
        return new SharePreferenceManager(login);
    }
}
