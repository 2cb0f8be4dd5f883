/*
 * Tests the screen that changes either the PIN or the password, chosen by the "change" extra or by
 * the menu entry in MainActivity. signedIn logs in and marks the PIN as entered; submit types the
 * three fields and taps update; successMessage reads the success dialog. The tests check the new
 * PIN in the stored preferences and on the server, that a new password logs in, and on which field
 * each local or server refusal appears.
 */
package com.dorvotia.topup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.dorvotia.topup.activities.ChangeActivity;
import com.dorvotia.topup.activities.MainActivity;
import com.dorvotia.topup.utils.SharePreferenceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Changing the PIN and the password; the server's and the form's refusals on the fields. */
public class ChangeTest extends ScreenTest {
    @Test
    public void changesPinFromTheMenu() throws Exception {
        // The preferences are kept so the stored PIN can be checked after the change.
        SharePreferenceManager prefs = signedIn();
        MainActivity main = launch(MainActivity.class, null);
        ChangeActivity change = launch(ChangeActivity.class, MainTest.menu(main, R.id.changePin, ChangeActivity.class));
        assertMasked(change);
        submit(change, CUSTOMER_PIN, "4321", "4321");
        assertEquals("PIN changed successfully.", successMessage());
        // The new PIN is written to the preferences as well as the server, so later PIN checks on
        // the device use it.
        assertEquals("4321", prefs.getPin());
        assertEquals("4321", get("/api/user").getJSONObject("data").getString("pin"));
        // The first field reading empty is taken as the sign that the form was cleared.
        assertEquals("", text(change.getWindow().getDecorView(), R.id.fieldOneEt));
    }

    @Test
    public void changesPasswordSoTheNewOneLogsIn() {
        signedIn();
        ChangeActivity change = launch(ChangeActivity.class, intent(ChangeActivity.class).putExtra("change", "password"));
        assertMasked(change);
        submit(change, CUSTOMER_PASSWORD, "fresh-pass", "fresh-pass");
        assertEquals("Password changed successfully.", successMessage());
        // loginAs succeeding with the new password is the check that the server changed it.
        loginAs(CUSTOMER, "fresh-pass");
    }

    @Test
    public void showsMismatchAndWrongOldPinOnTheFields() throws Exception {
        signedIn();
        ChangeActivity change = launch(ChangeActivity.class, intent(ChangeActivity.class).putExtra("change", "pin"));
        EditText old = change.findViewById(R.id.fieldOneEt), confirm = change.findViewById(R.id.fieldThreeEt);
        View root = change.getWindow().getDecorView();
        type(root, R.id.fieldOneEt, CUSTOMER_PIN);
        type(root, R.id.fieldTwoEt, "4321");
        type(root, R.id.fieldThreeEt, "4322");
        click(root, R.id.updateBtn);
        // A mismatched confirmation is caught on the device and shown on the third field.
        assertEquals(change.getString(R.string.pin_did_not_match), String.valueOf(confirm.getError()));

        type(root, R.id.fieldOneEt, "9999");
        type(root, R.id.fieldThreeEt, "4321");
        click(root, R.id.updateBtn);
        // Only the server knows the current PIN is wrong, so its message is awaited on the first
        // field.
        waitFor("the refusal", () -> old.getError() != null);
        assertEquals("The current pin is incorrect.", old.getError().toString());
        // The refusal left the server's PIN unchanged.
        assertEquals(CUSTOMER_PIN, get("/api/user").getJSONObject("data").getString("pin"));
    }

    /** The three fields show dots, not what is typed. */
    private static void assertMasked(ChangeActivity change) {
        for (int id : new int[]{R.id.fieldOneEt, R.id.fieldTwoEt, R.id.fieldThreeEt}) {
            assertTrue(((EditText) change.findViewById(id)).getTransformationMethod() instanceof PasswordTransformationMethod);
        }
    }

    private static SharePreferenceManager signedIn() {
        loginAs(CUSTOMER, CUSTOMER_PASSWORD);
        SharePreferenceManager prefs = new SharePreferenceManager(RuntimeEnvironment.getApplication());
        // Marks the PIN prompt as done so MainActivity opens without asking for it.
        prefs.setPinDialog(true);
        return prefs;
    }

    private static void submit(ChangeActivity change, String current, String fresh, String confirm) {
        View root = change.getWindow().getDecorView();
        type(root, R.id.fieldOneEt, current);
        type(root, R.id.fieldTwoEt, fresh);
        type(root, R.id.fieldThreeEt, confirm);
        click(root, R.id.updateBtn);
    }

    /** Waits for the success dialog and returns its message. */
    private static String successMessage() {
        // The dialog counts only once it is showing, has a message view and its title reads
        // Success, so a loader or an error dialog is not taken for it.
        waitFor("the success dialog", () -> {
            Dialog dialog = latestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.text_2) != null
                    && text(dialog.getWindow().getDecorView(), R.id.text_1).equals("Success");
        });
        return text(latestDialog().getWindow().getDecorView(), R.id.text_2);
    }
}
