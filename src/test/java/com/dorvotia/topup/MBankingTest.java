/*
 * Robolectric tests of MBankingActivity. fromTile skips the PIN gate, taps a dashboard tile and
 * returns the intent it starts. The first test launches that intent, submits a cash-out and checks
 * it through the server's history and balance. The second test opens the form directly and runs
 * its checks in order, with inputs set so only the next check fails, then confirms that nothing
 * reached the server. The balances follow from a seeded 5000.5.
 */
package com.dorvotia.topup;

import static com.dorvotia.topup.BalanceCardTest.alert;
import static com.dorvotia.topup.BalanceCardTest.waitForUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorvotia.topup.activities.MBankingActivity;
import com.dorvotia.topup.activities.MainActivity;
import com.dorvotia.topup.utils.SharePreferenceManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Mobile banking: a wallet tile opens the form, which checks the choice, fields, PIN and balance. */
public class MBankingTest extends ScreenTest {

    /** Taps a dashboard tile of a signed-in MainActivity (PIN gate passed) and returns what it starts. */
    static Intent fromTile(int tile) {
        // Marking the PIN as entered keeps the PIN dialog off the dashboard, so the tap reaches
        // the tile.
        new SharePreferenceManager(RuntimeEnvironment.getApplication()).setPinDialog(true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(DashboardTest.dashboard(main), tile);
        return nextStarted(main.get());
    }

    @Test
    public void walletTileCashOutLowersTheBalanceAndIsListed() throws Exception {
        loginAs(CUSTOMER, CUSTOMER_PASSWORD);
        Intent opened = fromTile(R.id.nagadLay);
        assertEquals("nagad", opened.getStringExtra("activity"));
        MBankingActivity wallet = launch(MBankingActivity.class, opened);
        // This waits for the user data that the PIN and balance checks below rely on.
        waitForUser(wallet);
        View screen = wallet.getWindow().getDecorView();
        // The "nagad" extra is shown with its display capitalisation.
        assertEquals("Nagad", text(screen, R.id.typeTv));

        click(screen, R.id.cashInBtn);
        // Tapping Cash In and then Cash Out checks that the buttons exclude each other: only the
        // last one stays selected.
        click(screen, R.id.cashOutBtn);
        assertTrue(screen.findViewById(R.id.cashOutBtn).isSelected());
        assertFalse(screen.findViewById(R.id.cashInBtn).isSelected());
        type(screen, R.id.numberEt, "01912345000");
        type(screen, R.id.amountEt, "1500");
        type(screen, R.id.pinEt, CUSTOMER_PIN);
        click(screen, R.id.submitBtn);
        waitFor("answer", () -> "Mobile banking request submitted successfully".equals(alert()));
        // Joining the three fields checks in one assert that all of them were cleared after
        // success.
        assertEquals("", text(screen, R.id.numberEt) + text(screen, R.id.amountEt) + text(screen, R.id.pinEt));

        JSONObject sent = get("/api/mbanking-history").getJSONArray("data").getJSONObject(0);
        assertEquals("nagad|Cash Out|01912345000|pending", sent.getString("method") + "|" + sent.getString("type")
                + "|" + sent.getString("number") + "|" + sent.getString("status"));
        assertEquals(1500, sent.getDouble("amount"), 0);
        // For example, the seeded 5000.5 minus 1500 leaves 3500.5.
        assertEquals(3500.5, get("/api/user").getJSONObject("data").getDouble("balance"), 0);
    }

    @Test
    public void refusesNoChoiceEmptyNumberSmallAmountWrongPinAndShortBalance() throws Exception {
        loginAs(CUSTOMER, CUSTOMER_PASSWORD);
        // The history length is taken first, to prove at the end that no refused submission was
        // recorded.
        int before = get("/api/mbanking-history").getJSONArray("data").length();
        MBankingActivity wallet = launch(MBankingActivity.class, intent(MBankingActivity.class).putExtra("activity", "bkash"));
        waitForUser(wallet);
        View screen = wallet.getWindow().getDecorView();
        TextView number = screen.findViewById(R.id.numberEt), amount = screen.findViewById(R.id.amountEt),
                pin = screen.findViewById(R.id.pinEt);
        assertEquals("bKash", text(screen, R.id.typeTv));

        number.setText("01812345000");
        amount.setText("200");
        pin.setText(CUSTOMER_PIN);
        click(screen, R.id.submitBtn);
        // Every field is filled but no type is chosen, so only the choice check fails.
        assertEquals("Select Cash In or Cash Out", latestToast());

        click(screen, R.id.cashInBtn);
        number.setText("");
        click(screen, R.id.submitBtn);
        assertEquals("Number Required", String.valueOf(number.getError()));

        number.setText("01812345000");
        // 99.5 is just under the minimum of 100, so a fractional amount near the limit is refused.
        amount.setText("99.5");
        click(screen, R.id.submitBtn);
        assertEquals("Minimum amount 100", String.valueOf(amount.getError()));

        amount.setText("200");
        pin.setText("4321");
        click(screen, R.id.submitBtn);
        assertEquals("You have entered the wrong Pin.", latestToast());
        // A wrong PIN is refused with a toast before any alert dialog appears.
        assertNull(alert());

        // 5000.6 is just over the 5000.5 balance, so the balance check is the one that fails.
        amount.setText("5000.6");
        pin.setText(CUSTOMER_PIN);
        click(screen, R.id.submitBtn);
        assertEquals("Insufficient Balance", alert());

        assertEquals(before, get("/api/mbanking-history").getJSONArray("data").length());
        // The balance is still 5000.5.
        assertEquals(5000.5, get("/api/user").getJSONObject("data").getDouble("balance"), 0);
    }
}
