/*
 * Tests the bank transfer screen. open signs in, starts the screen as the dashboard's Islami Bank
 * tile does, waits for the user and fills all six fields with valid values, so each step changes
 * only what it tests. The first test submits and checks the stored transfer and the lowered
 * balance; the second steps through the refusals in the screen's order and checks that none
 * reached the server.
 */
package com.dorvotia.topup;

import static com.dorvotia.topup.BalanceCardTest.alert;
import static com.dorvotia.topup.BalanceCardTest.waitForUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.dorvotia.topup.activities.BankingActivity;

import org.json.JSONObject;
import org.junit.Test;

/** Bank transfer: the form's checks, the PIN, the balance, then /api/banking. */
public class BankingTest extends ScreenTest {

    private View open() {
        loginAs(CUSTOMER, CUSTOMER_PASSWORD);
        // As the dashboard's Islami Bank tile starts it.
        BankingActivity banking = launch(BankingActivity.class, intent(BankingActivity.class).putExtra("activity", "Islami Bank"));
        waitForUser(banking);
        View screen = banking.getWindow().getDecorView();
        type(screen, R.id.branchEt, "Motijheel");
        type(screen, R.id.nameEt, "Rahim Uddin");
        type(screen, R.id.numberEt, "20501234567");
        type(screen, R.id.routingEt, "125275351");
        type(screen, R.id.amountEt, "1500");
        type(screen, R.id.pinEt, CUSTOMER_PIN);
        return screen;
    }

    @Test
    public void transferIsSentAndTheBalanceFalls() throws Exception {
        View screen = open();
        assertEquals("Islami Bank", text(screen, R.id.typeTv));
        click(screen, R.id.submitBtn);
        waitFor("answer", () -> "Banking request submitted successfully".equals(alert()));
        // All six fields are emptied after success, checked together by joining them.
        assertEquals("", text(screen, R.id.branchEt) + text(screen, R.id.nameEt) + text(screen, R.id.numberEt)
                + text(screen, R.id.routingEt) + text(screen, R.id.amountEt) + text(screen, R.id.pinEt));

        JSONObject sent = get("/api/banking-history").getJSONArray("data").getJSONObject(0);
        assertEquals("Islami Bank", sent.getString("bankName"));
        assertEquals("Motijheel|Rahim Uddin|20501234567|125275351", sent.getString("branch") + "|" + sent.getString("acName")
                + "|" + sent.getString("acNumber") + "|" + sent.getString("routing"));
        assertEquals(1500, sent.getDouble("amount"), 0);
        // 5000.5 minus the 1500 transfer leaves 3500.5.
        assertEquals(3500.5, get("/api/user").getJSONObject("data").getDouble("balance"), 0);
    }

    @Test
    public void refusesEmptyFieldSmallAmountWrongPinAndShortBalance() throws Exception {
        View screen = open();
        int before = get("/api/banking-history").getJSONArray("data").length();
        TextView routing = screen.findViewById(R.id.routingEt), amount = screen.findViewById(R.id.amountEt),
                pin = screen.findViewById(R.id.pinEt);

        // Routing is cleared while the rest stay valid, so only its check can fail.
        routing.setText("");
        click(screen, R.id.submitBtn);
        assertEquals("Routing Number Required", String.valueOf(routing.getError()));

        routing.setText("125275351");
        amount.setText("99");
        click(screen, R.id.submitBtn);
        assertEquals("Minimum amount 100", String.valueOf(amount.getError()));

        amount.setText("1500");
        // Five digits fail the length check on the field before the PIN is compared with the
        // stored one.
        pin.setText("12345");
        click(screen, R.id.submitBtn);
        assertEquals("Pin must be 4 digits", String.valueOf(pin.getError()));

        pin.setText("4321");
        click(screen, R.id.submitBtn);
        // A four-digit wrong PIN reaches the comparison and gets a toast, no alert.
        assertEquals("You have entered the wrong Pin.", latestToast());
        assertNull(alert());

        amount.setText("5000000000"); // more than an int holds
        pin.setText(CUSTOMER_PIN);
        click(screen, R.id.submitBtn);
        // An amount past Integer.MAX_VALUE still reaches the balance check and is refused there.
        assertEquals("Insufficient Balance", alert());
        // Dismissed so the 5001 attempt's alert is the one read next.
        latestDialog().dismiss();

        amount.setText("5001");
        click(screen, R.id.submitBtn);
        assertEquals("Insufficient Balance", alert());

        // No transfer was stored and the balance is still 5000.5.
        assertEquals(before, get("/api/banking-history").getJSONArray("data").length());
        assertEquals(5000.5, get("/api/user").getJSONObject("data").getDouble("balance"), 0);
    }
}
