/*
 * Drives the add-money screen against the test server as a signed-in customer. The first test
 * reads the four wallet labels and numbers, copies one by tapping its row, and submits a request,
 * then checks the stored history entry and the balance. The second walks the screen's refusals in
 * the order it checks them. Each refusal is followed by a history or loader check, so a request
 * that slipped through would show.
 */
package com.dorvotia.topup;

import static com.dorvotia.topup.BalanceCardTest.alert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorvotia.topup.activities.AddMoneyActivity;
import com.dorvotia.topup.utils.SharePreferenceManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Add money: the company's wallet numbers, copying one, and a request with its TrxID. */
public class AddMoneyTest extends ScreenTest {

    @Test
    public void showsNumbersCopiesOneAndSendsTheRequest() throws Exception {
        loginAs(CUSTOMER, CUSTOMER_PASSWORD);
        AddMoneyActivity addMoney = launch(AddMoneyActivity.class, intent(AddMoneyActivity.class));
        View screen = addMoney.getWindow().getDecorView();
        // The numbers arrive from the server after launch, so the Upay number appearing shows the
        // rows are filled.
        waitFor("methods", () -> text(screen, R.id.upayNumberTv).equals("01511223344"));
        assertEquals("bKash | Personal 01811223344", text(screen, R.id.bkashMthod) + " " + text(screen, R.id.bkashNumberTv));
        assertEquals("Nagad | Agent 01911223344", text(screen, R.id.nagadMthod) + " " + text(screen, R.id.nagadNumberTv));
        assertEquals("Rocket | Personal", text(screen, R.id.rocketMthod));
        assertEquals("Upay | Merchant", text(screen, R.id.upayMthod));

        // Tapping a row both selects that method and copies its number; this Nagad row is what
        // later reads as name Nagad and method Agent in the sent request.
        click(screen, R.id.nagadMethodLay);
        ClipboardManager clipboard = (ClipboardManager) addMoney.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("01911223344", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied: 01911223344", latestToast());

        type(screen, R.id.numberEt, "01722334455");
        type(screen, R.id.trxEt, "NG9Z8Y7X6W");
        type(screen, R.id.amountEt, "750");
        click(screen, R.id.submitBtn);
        waitFor("answer", () -> {
            advance(100);
            return alert() != null && alert().startsWith("Add money request submitted");
        });
        // A successful submit empties all three fields; joining them lets one assertion cover the
        // three.
        assertEquals("", text(screen, R.id.numberEt) + text(screen, R.id.trxEt) + text(screen, R.id.amountEt));

        JSONObject sent = get("/api/add-money-history").getJSONArray("data").getJSONObject(0);
        assertEquals("Nagad|Agent|01722334455|NG9Z8Y7X6W|pending", sent.getString("name") + "|" + sent.getString("method")
                + "|" + sent.getString("number") + "|" + sent.getString("trxID") + "|" + sent.getString("status"));
        assertEquals(750, sent.getDouble("amount"), 0);
        // The request is stored as pending, so the balance stays at its seeded 5000.5 rather than
        // rising by 750.
        assertEquals(5000.5, get("/api/user").getJSONObject("data").getDouble("balance"), 0);
    }

    @Test
    public void needsMethodTrxIdAndAnUnusedTrxId() throws Exception {
        loginAs(CUSTOMER, CUSTOMER_PASSWORD);
        int before = get("/api/add-money-history").getJSONArray("data").length();
        AddMoneyActivity addMoney = launch(AddMoneyActivity.class, intent(AddMoneyActivity.class));
        View screen = addMoney.getWindow().getDecorView();
        waitFor("methods", () -> text(screen, R.id.bkashNumberTv).equals("01811223344"));
        type(screen, R.id.numberEt, "01722334455");
        type(screen, R.id.amountEt, "500");

        // With no row tapped yet, the method check fires before the TrxID check.
        click(screen, R.id.submitBtn);
        assertEquals("Please select Add Money Method", latestToast());

        click(screen, R.id.bkashMethodLay);
        click(screen, R.id.submitBtn);
        assertEquals("Required Transaction ID...", String.valueOf(((TextView) screen.findViewById(R.id.trxEt)).getError()));
        // A missing TrxID is caught on the field before any request, so no alert dialog appears.
        assertNull(alert());

        type(screen, R.id.trxEt, "BK7X2M9Q1Z");
        click(screen, R.id.submitBtn);
        waitFor("answer", () -> {
            advance(100);
            return "This TrxID has already been used.".equals(alert());
        });
        // A reused TrxID is refused by the server and adds nothing to the history.
        assertEquals(before, get("/api/add-money-history").getJSONArray("data").length());

        // Replacing the stored token makes the next request fail authorisation on the server.
        new SharePreferenceManager(RuntimeEnvironment.getApplication()).storeToken("expired-token");
        type(screen, R.id.trxEt, "BK0NEW0001");
        type(screen, R.id.amountEt, "5000000000"); // more than an int holds
        click(screen, R.id.submitBtn);
        // The loader opens, so an amount past Integer.MAX_VALUE (2147483647) passes the screen's
        // checks and is sent; the refusal then closes the loader and shows Volley's error name.
        assertTrue(loaderUp());
        waitFor("the refused request's loader to close", () -> !loaderUp());
        assertEquals("com.android.volley.AuthFailureError", alert());
    }
}
