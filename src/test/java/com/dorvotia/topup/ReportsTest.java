/*
 * Checks the Reports tab of MainActivity and the period report screens it opens. The tab tests
 * click each tile and read the intent it started. The report tests launch that intent, wait for
 * list rows, and compare row texts and the total line. The static helpers sign in only when no
 * token is stored, switch the pager to the tab, and force list layout. HistoriesTest reuses them.
 */
package com.dorvotia.topup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.dorvotia.topup.activities.AddMoneyActivity;
import com.dorvotia.topup.activities.AddMonneyHistoryActivity;
import com.dorvotia.topup.activities.CardHistoryActivity;
import com.dorvotia.topup.activities.HistoriesActivity;
import com.dorvotia.topup.activities.MainActivity;
import com.dorvotia.topup.activities.MbankingHistoryActivity;
import com.dorvotia.topup.activities.ReportsActivity;
import com.dorvotia.topup.fragments.ReportsFragment;
import com.dorvotia.topup.utils.SharePreferenceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

/** The Reports tab and the period reports (daily, this month, last month, total). */
public class ReportsTest extends ScreenTest {

    @Test
    public void eachTileOfTheReportsTabOpensItsScreen() {
        MainActivity main = signedInMain();
        View tab = reportsTab(main);
        // Each entry holds the tile id, the screen class it must open, and the expected "reports"
        // extra. The entry is null for the four history screens, which get no such extra.
        Object[][] tiles = {
                {R.id.bankingReportsLay, HistoriesActivity.class, null},
                {R.id.mBankingLay, MbankingHistoryActivity.class, null},
                {R.id.cardHistoryLay, CardHistoryActivity.class, null},
                {R.id.addMoneyLay, AddMonneyHistoryActivity.class, null},
                {R.id.dailyReportDay, ReportsActivity.class, "daily"},
                {R.id.thisMonthLay, ReportsActivity.class, "thisMonth"},
                {R.id.lastMonthLay, ReportsActivity.class, "lastMonth"},
                {R.id.totalReportLay, ReportsActivity.class, "total"}};
        for (Object[] tile : tiles) {
            click(tab, (Integer) tile[0]);
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // intent its own click started.
            Intent started = nextStarted(main);
            assertEquals(((Class<?>) tile[1]).getName(), started.getComponent().getClassName());
            assertEquals(tile[2], started.getStringExtra("reports"));
        }
    }

    @Test
    public void dailyReportHoldsTodaysRecordsWithTheOneJustMadeAndTheirTotal() {
        loginAs(CUSTOMER, CUSTOMER_PASSWORD);
        // The request is made before the report opens, so today's report has to include it.
        addMoney("TESTTRX777", "150");

        Activity daily = openFromReportsTab(R.id.dailyReportDay);
        assertEquals("Daily report", text(daily.getWindow().getDecorView(), R.id.titleTv));
        List<View> rows = rows(daily, R.id.itemRecyclerView, 1);
        // The date uses a UTC+6 offset, in the same ISO form as the prefix of each row's date
        // text.
        String today = LocalDate.now(ZoneOffset.ofHours(6)).toString();
        double sum = 0;
        boolean madeHere = false;
        for (View row : rows) {
            // Shown in Bangladesh time: every record is of today there, older ones are left out.
            assertTrue(text(row, R.id.date_tv), text(row, R.id.date_tv).startsWith(today));
            // Each price such as "150 BDT" has its suffix stripped and is summed as a double.
            sum += Double.parseDouble(text(row, R.id.priceTv).replace(" BDT", ""));
            madeHere |= text(row, R.id.history_type).equals("Add Money")
                    && text(row, R.id.details).contains("TrxID: TESTTRX777");
        }
        assertTrue("the add-money request made on its screen is in today's report", madeHere);
        assertEquals("Total: " + amount(sum) + " BDT", text(daily.getWindow().getDecorView(), R.id.totalAmountTv));

        // The total report holds more than today's.
        rows(openFromReportsTab(R.id.totalReportLay), R.id.itemRecyclerView, rows.size() + 1);
    }

    @Test
    public void lastMonthReportHoldsOnlyLastMonthsRecords() {
        Activity report = openFromReportsTab(R.id.lastMonthLay);
        View screen = report.getWindow().getDecorView();
        assertEquals("Last month's report", text(screen, R.id.titleTv));
        // The data file dates three of the customer's records one month back, the rest today or in 2025.
        List<View> rows = rows(report, R.id.itemRecyclerView, 3);
        assertEquals(3, rows.size());
        List<String> types = new ArrayList<>();
        for (View row : rows) {
            types.add(text(row, R.id.history_type) + " " + text(row, R.id.priceTv));
        }
        assertTrue(types.toString(), types.containsAll(List.of("Mobile Banking 2500 BDT", "Recharge 300 BDT", "Add Money 1000 BDT")));
        // The three amounts add up as 2500 + 300 + 1000 = 3800, printed without a decimal part.
        assertEquals("Total: 3800 BDT", text(screen, R.id.totalAmountTv));
    }

    // ---- helpers shared with HistoriesTest

    static MainActivity signedInMain() {
        // A token left by an earlier loginAs is kept, so that session is reused.
        if (new SharePreferenceManager(RuntimeEnvironment.getApplication()).getToken() == null) {
            loginAs(CUSTOMER, CUSTOMER_PASSWORD);
        }
        // The PinDialog flag is set before launch, so it is already stored when MainActivity is
        // created.
        new SharePreferenceManager(RuntimeEnvironment.getApplication()).setPinDialog(true);
        return launch(MainActivity.class, null);
    }

    /** Shows the second tab of MainActivity and returns its view. */
    static View reportsTab(MainActivity main) {
        ((ViewPager2) main.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // A one-element array lets the lambda hand the found view back out.
        View[] tab = new View[1];
        waitFor("the Reports tab", () -> {
            // The fragment list is scanned on every pass because the page's fragment and its view
            // may appear only after the looper runs.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof ReportsFragment && f.getView() != null) {
                    tab[0] = f.getView();
                }
            }
            return tab[0] != null;
        });
        return tab[0];
    }

    /** Signs in, taps the tile on the Reports tab and returns the screen it asks for. */
    static Intent fromReportsTab(int tile) {
        MainActivity main = signedInMain();
        click(reportsTab(main), tile);
        return nextStarted(main);
    }

    static Activity openFromReportsTab(int tile) {
        Intent started = fromReportsTab(tile);
        try {
            // The screen is launched from the class the intent names, so callers get whatever the
            // tile asked for. A missing class becomes a test failure.
            return launch(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the list shows at least {@code atLeast} rows and returns them, top first. */
    static List<View> rows(Activity screen, int listId, int atLeast) {
        ViewGroup list = screen.findViewById(listId);
        waitFor(atLeast + " rows", () -> {
            // RecyclerView adds row views only during layout, so each pass measures and lays it
            // out at exactly 1080 by 20000 px. Rows below that height are not children.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000);
            return list.getChildCount() >= atLeast;
        });
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** Sends an add-money request through AddMoneyActivity with bKash. */
    static void addMoney(String trxId, String amount) {
        AddMoneyActivity screen = launch(AddMoneyActivity.class, null);
        View view = screen.getWindow().getDecorView();
        // A filled-in bkashNumberTv shows that the payment methods arrived, so the method tile can
        // then be chosen.
        waitFor("payment methods", () -> !text(view, R.id.bkashNumberTv).isEmpty());
        click(view, R.id.bkashMethodLay);
        type(view, R.id.numberEt, "01812000999");
        type(view, R.id.trxEt, trxId);
        type(view, R.id.amountEt, amount);
        click(view, R.id.submitBtn);
        // The whole serialized history is searched for the transaction id, so any field holding it
        // counts.
        waitFor("the request recorded", () -> get("/api/add-money-history").toString().contains(trxId));
    }

    private static String amount(double value) {
        // Whole values print without decimals: 3800.0 gives "3800", while 150.5 stays "150.5".
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
