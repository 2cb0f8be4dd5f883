/*
 * Drives the recharge screen through its form, then checks what the server recorded using the base
 * class's direct HTTP calls. Each test logs in and launches RechargeActivity. It waits for the
 * user data, then taps and types by view id on the decor view.
 */
package com.dorvotia.topup;

import static com.dorvotia.topup.BalanceCardTest.alert;
import static com.dorvotia.topup.BalanceCardTest.waitForUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dorvotia.topup.activities.RechargeActivity;

import org.json.JSONObject;
import org.junit.Test;

/** Recharge: the Flexi tile opens it; Skitto is sent as Grameenphone with type Skitto. */
public class RechargeTest extends ScreenTest {

    @Test
    public void skittoRechargeFromFlexiTileGoesAsGrameenphone() throws Exception {
        loginAs(CUSTOMER, CUSTOMER_PASSWORD);
        // The launch intent is the one the main screen starts from its flexiLay tile, so that
        // entry path is covered rather than a hand-built intent.
        RechargeActivity recharge = launch(RechargeActivity.class, MBankingTest.fromTile(R.id.flexiLay));
        waitForUser(recharge);
        View screen = recharge.getWindow().getDecorView();

        // Order matters here. The operator tile and prepaid are chosen first, so the skittoBtn tap
        // must clear the operator selection and hide the prepaid and postpaid choice, as the next
        // three assertions check.
        click(screen, R.id.gpLay);
        click(screen, R.id.prepaidBtn);
        click(screen, R.id.skittoBtn);
        assertTrue(screen.findViewById(R.id.skittoBtn).isSelected());
        assertFalse(screen.findViewById(R.id.gpLay).isSelected());
        assertEquals(View.GONE, screen.findViewById(R.id.prepaidBtn).getVisibility());
        type(screen, R.id.numberEt, "01312345000");
        type(screen, R.id.amountEt, "120");
        type(screen, R.id.pinEt, CUSTOMER_PIN);
        click(screen, R.id.submitBtn);
        waitFor("answer", () -> "Recharge request submitted successfully".equals(alert()));

        // Index 0 is taken as the request just made. Joining four fields with bars lets one
        // assertion report all of them on a mismatch.
        JSONObject sent = get("/api/recharge-history").getJSONArray("data").getJSONObject(0);
        assertEquals("Grameenphone|Skitto|01312345000|pending", sent.getString("operator") + "|" + sent.getString("type")
                + "|" + sent.getString("number") + "|" + sent.getString("status"));
        assertEquals(120, sent.getDouble("amount"), 0);
        // The customer starts at 5000.5, so a 120 recharge leaves 5000.5 - 120 = 4880.5, already
        // debited while the record is still pending.
        assertEquals(4880.5, get("/api/user").getJSONObject("data").getDouble("balance"), 0);
    }

    @Test
    public void refusesMissingOperatorOrTypeEmptyNumberWrongPinAndShortBalance() throws Exception {
        loginAs(CUSTOMER, CUSTOMER_PASSWORD);
        int before = get("/api/recharge-history").getJSONArray("data").length();
        RechargeActivity recharge = launch(RechargeActivity.class, intent(RechargeActivity.class));
        waitForUser(recharge);
        View screen = recharge.getWindow().getDecorView();
        TextView number = screen.findViewById(R.id.numberEt), amount = screen.findViewById(R.id.amountEt),
                pin = screen.findViewById(R.id.pinEt);
        // Amount and PIN are valid from the start, so each submit below fails only on the check
        // that step is about.
        amount.setText("50");
        pin.setText(CUSTOMER_PIN);

        click(screen, R.id.submitBtn);
        assertEquals("Select an operator", latestToast());

        // Leaving Skitto for another operator asks for prepaid or postpaid again.
        click(screen, R.id.skittoBtn);
        click(screen, R.id.robiLay);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.prepaidBtn).getVisibility());
        click(screen, R.id.submitBtn);
        assertEquals("Select Prepaid or Postpaid", latestToast());

        click(screen, R.id.postpaidBtn);
        click(screen, R.id.submitBtn);
        assertEquals("Number Required", String.valueOf(number.getError()));

        // 4321 differs from CUSTOMER_PIN, so the PIN check is reached with every other field
        // valid. It answers with a toast and no alert dialog.
        number.setText("01812345000");
        pin.setText("4321");
        click(screen, R.id.submitBtn);
        assertEquals("You have entered the wrong Pin.", latestToast());
        assertNull(alert());

        // 5001 exceeds the 5000.5 balance by 0.5, so with the right PIN only the balance refusal
        // remains, and it is shown as an alert.
        amount.setText("5001");
        pin.setText(CUSTOMER_PIN);
        click(screen, R.id.submitBtn);
        assertEquals("Insufficient Balance", alert());

        assertEquals(before, get("/api/recharge-history").getJSONArray("data").length());
        assertEquals(5000.5, get("/api/user").getJSONObject("data").getDouble("balance"), 0);
    }
}
