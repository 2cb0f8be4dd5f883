/*
 * Tests the balance-card screen and holds three helpers that the other screen tests import:
 * reading a private field by reflection, waiting until a screen has loaded its user, and reading
 * the message of the alert on screen. One test reaches the card screen through the dashboard tile
 * and checks that the balance falls; the other walks the refusals for number, minimum amount, PIN
 * and balance and checks that nothing reached the server.
 */
package com.dorvotia.topup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dorvotia.topup.activities.BalanceCardActivity;
import com.dorvotia.topup.activities.MainActivity;
import com.dorvotia.topup.utils.SharePreferenceManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Balance card: sent from the dashboard's tile, checked against PIN and balance. */
public class BalanceCardTest extends ScreenTest {

    /** A private field of a screen, for state that it shows nowhere. */
    static Object field(Object screen, String name) {
        // getDeclaredField sees only fields declared on the screen's own class, not inherited
        // ones; any reflection failure becomes a test failure.
        try {
            java.lang.reflect.Field field = screen.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the screen has read the user from /api/user. */
    static void waitForUser(Activity screen) {
        // userId holds 0 until /api/user answers; the reflected value is boxed, hence equals
        // rather than ==.
        waitFor("user loaded", () -> !field(screen, "userId").equals(0));
    }

    /** The message of the CustomAlertDialog on screen. */
    static String alert() {
        // Takes the first dialog that is showing and has a text_2 view, which marks the alert
        // layout, so other dialogs are skipped; null when no such dialog is up.
        for (Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.text_2) != null) {
                return ((TextView) dialog.findViewById(R.id.text_2)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void cardSentFromTheDashboardLowersTheBalance() throws Exception {
        loginAs(CUSTOMER, CUSTOMER_PASSWORD);
        // Marks the PIN as already entered so MainActivity does not open its PIN prompt over the
        // dashboard.
        new SharePreferenceManager(RuntimeEnvironment.getApplication()).setPinDialog(true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View dash = DashboardTest.dashboard(main);
        assertEquals("tk. 5000.5", text(dash, R.id.balanceTv));
        click(dash, R.id.cardLay);

        // The tile's click only records the started intent; the card screen is built here from
        // that same intent.
        BalanceCardActivity card = launch(BalanceCardActivity.class, nextStarted(main.get()));
        waitForUser(card);
        View screen = card.getWindow().getDecorView();
        type(screen, R.id.numberEt, "01812345678");
        type(screen, R.id.amountEt, "4900");
        type(screen, R.id.pinEt, CUSTOMER_PIN);
        click(screen, R.id.submitBtn);
        waitFor("answer", () -> "Card sent successfully".equals(alert()));
        assertEquals("", text(screen, R.id.numberEt) + text(screen, R.id.amountEt) + text(screen, R.id.pinEt));

        JSONObject sent = get("/api/cards-history").getJSONArray("data").getJSONObject(0);
        assertEquals("01812345678", sent.getString("number"));
        assertEquals(4900, sent.getDouble("amount"), 0);
        assertEquals("pending", sent.getString("status"));

        // Pausing and resuming makes the dashboard read the user again; 5000.5 minus the 4900 card
        // leaves 100.5.
        main.pause().resume();
        waitFor("balance fell", () -> text(dash, R.id.balanceTv).equals("tk. 100.5"));
    }

    @Test
    public void refusesEmptyNumberSmallAmountWrongPinAndShortBalance() throws Exception {
        loginAs(CUSTOMER, CUSTOMER_PASSWORD);
        int before = get("/api/cards-history").getJSONArray("data").length();
        BalanceCardActivity card = launch(BalanceCardActivity.class, intent(BalanceCardActivity.class));
        waitForUser(card);
        View screen = card.getWindow().getDecorView();
        TextView number = screen.findViewById(R.id.numberEt), amount = screen.findViewById(R.id.amountEt),
                pin = screen.findViewById(R.id.pinEt);

        amount.setText("100");
        pin.setText(CUSTOMER_PIN);
        click(screen, R.id.submitBtn);
        assertEquals("Number is required", String.valueOf(number.getError()));

        number.setText("01812345678");
        amount.setText("19");
        click(screen, R.id.submitBtn);
        assertEquals("Minimum amount 20", String.valueOf(amount.getError()));

        amount.setText("100");
        pin.setText("4321");
        click(screen, R.id.submitBtn);
        // The PIN is compared on the device: a toast, and no alert dialog.
        assertEquals("You have entered the wrong Pin.", latestToast());
        assertNull(alert());

        amount.setText("5000000000"); // more than an int holds
        pin.setText(CUSTOMER_PIN);
        click(screen, R.id.submitBtn);
        assertEquals("Insufficient Balance", alert());
        // Dismissed so the next alert() read reflects the 5001 attempt, not this one.
        latestDialog().dismiss();

        // 5001 is just above the 5000.5 balance, so it is refused as well.
        amount.setText("5001");
        click(screen, R.id.submitBtn);
        assertEquals("Insufficient Balance", alert());

        // Neither the history nor the balance changed, so no refused attempt reached the server.
        assertEquals(before, get("/api/cards-history").getJSONArray("data").length());
        assertEquals(5000.5, get("/api/user").getJSONObject("data").getDouble("balance"), 0);
    }
}
