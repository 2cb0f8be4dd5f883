/*
 * Logs in as the parent reseller and works the reseller list through the options dialog that each
 * row opens. The options helper waits for both rows and taps one. Choosing an option closes that
 * dialog and returns the one it opened. Results are checked both in the dialogs and through the
 * server's reseller, user and payment-history answers.
 */
package com.dorvotia.topup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvotia.topup.activities.ResellerHistoryActivity;
import com.dorvotia.topup.dialog.OptionsDialog;
import com.dorvotia.topup.dialog.PaymentDialog;
import com.dorvotia.topup.dialog.ResellerPaymentDialog;
import com.dorvotia.topup.models.ResellerPayment;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Resellers: the list, a payment or return through the row's options, and the payment history. */
public class ResellerTest extends ScreenTest {
    /** Karim Telecom, the parent of Sumon Store (id 3, 1200.25) and Nasima Enterprise (id 4, 350). */
    private static final String PARENT = "01711000002", PARENT_PASSWORD = "reseller123";

    /** Waits for the list and taps the row at the position; returns the options dialog it opens. */
    private static Dialog options(ListView list, int position) {
        // Exactly two rows are expected, one for each reseller of the parent.
        waitFor("resellers", () -> list.getChildCount() == 2);
        list.getChildAt(position).performClick();
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof OptionsDialog);
        return dialog;
    }

    /** Picks an option of the options dialog; returns the dialog it opens. */
    private static Dialog choose(Dialog options, int option) {
        click(options.getWindow().getDecorView(), option);
        // The options dialog must close on the choice. The latest dialog is then the one the
        // choice opened.
        assertFalse(options.isShowing());
        return latestDialog();
    }

    /**
     * Finds the reseller by id with a linear scan, and fails the test if the id is absent.
     */
    private static double balance(JSONArray users, int id) throws Exception {
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getInt("id") == id) {
                return users.getJSONObject(i).getDouble("balance");
            }
        }
        throw new AssertionError("no reseller " + id);
    }

    @Test
    public void paymentFromTheResellerRowMovesBalanceAndShowsInHistory() throws Exception {
        loginAs(PARENT, PARENT_PASSWORD);
        ResellerHistoryActivity screen = launch(ResellerHistoryActivity.class, MBankingTest.fromTile(R.id.resellerLay));
        ListView list = screen.findViewById(R.id.list_view);
        Dialog options = options(list, 0);
        // The row texts are read only after options() has waited for the list to fill.
        assertEquals("Sumon Store", text(list.getChildAt(0), R.id.nameTv));
        assertEquals("Balance: 1200.25", text(list.getChildAt(0), R.id.balanceTv));

        Dialog pay = choose(options, R.id.addPaymentDialog);
        assertTrue(pay instanceof ResellerPaymentDialog);
        View form = pay.getWindow().getDecorView();
        // paymentBtn selects a payment rather than a return before the amount is typed.
        click(form, R.id.paymentBtn);
        type(form, R.id.amountEt, "500");
        type(form, R.id.descEt, "Weekend float");
        click(form, R.id.submitBtn);
        // Each pass moves the looper clock 100 ms, so delayed steps such as closing the form can
        // run.
        waitFor("payment", () -> {
            advance(100);
            return !pay.isShowing();
        });
        assertEquals("Payment of 500 BDT sent to Sumon Store.", latestToast());
        // Reseller 3 goes from 1200.25 + 500 = 1700.25, while the parent drops from 25000.75 - 500
        // = 24500.75.
        assertEquals(1700.25, balance(get("/api/resellers").getJSONArray("data"), 3), 0);
        assertEquals(24500.75, get("/api/user").getJSONObject("data").getDouble("balance"), 0);

        choose(options(list, 0), R.id.paymentHistory);
        // PaymentDialog shows its loader on top of itself, so it is the last but one shown.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        Dialog history = shown.get(shown.size() - 2);
        assertTrue(history instanceof PaymentDialog);
        ListView historyList = history.findViewById(R.id.list_view);
        ListAdapter rows = historyList.getAdapter();
        // Waiting for three children and a width over 100 ensures the list is laid out. Adapter
        // item 0 is then read as the newest payment.
        waitFor("history rows shown", () -> historyList.getChildCount() == 3 && historyList.getWidth() > 100);
        ResellerPayment newest = (ResellerPayment) rows.getItem(0);
        assertEquals("Weekend float|Payment|500", newest.getDescription() + "|" + newest.getMethod() + "|" + newest.getAmount());
    }

    @Test
    public void refusesPaymentBelow100AndReturnAboveTheResellersBalance() throws Exception {
        loginAs(PARENT, PARENT_PASSWORD);
        ResellerHistoryActivity screen = launch(ResellerHistoryActivity.class, intent(ResellerHistoryActivity.class));
        ListView list = screen.findViewById(R.id.list_view);
        // Row 1 is reseller id 4, whose balance is 350.
        Dialog pay = choose(options(list, 1), R.id.addPaymentDialog);
        View form = pay.getWindow().getDecorView();
        TextView amount = form.findViewById(R.id.amountEt);
        type(form, R.id.descEt, "Settlement");

        click(form, R.id.paymentBtn);
        amount.setText("99");
        click(form, R.id.submitBtn);
        // 99 is under the 100 minimum, so the field error appears without any waiting.
        assertEquals("Minimum payment 100 BDT", String.valueOf(amount.getError()));

        click(form, R.id.returnBtn);
        amount.setText("400");
        // Returning 400 exceeds the reseller's 350, so a toast refuses it and the form stays open.
        click(form, R.id.submitBtn);
        waitFor("refusal", () -> {
            advance(100);
            return "Insufficient balance".equals(latestToast());
        });
        assertTrue(pay.isShowing());
        assertEquals(350, balance(get("/api/resellers").getJSONArray("data"), 4), 0);
        assertEquals(25000.75, get("/api/user").getJSONObject("data").getDouble("balance"), 0);
        // No record was added, so the history still holds its single entry.
        assertEquals(1, get("/api/resellers-payment-history/4").getJSONArray("data").length());
    }
}
