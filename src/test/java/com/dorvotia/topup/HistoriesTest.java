/*
 * Robolectric tests of the history lists, mostly opened with ReportsTest helpers that launch a
 * screen from the Reports tab and collect its rows. Each list is checked row by row against seeded
 * server data: title, second line, amount, status label, remarks visibility and the date in
 * Bangladesh time. Some tests change server data or answers between a stop and a restart, checking
 * that the screen reloads on resume and that an incomplete entry empties the list. Another checks
 * that a recycled row shows its own remarks after scrolling, and the recharge history, opened from
 * a dashboard tile, has its operator logos read from Glide's request tag.
 */
package com.dorvotia.topup;

import static com.dorvotia.topup.ReportsTest.addMoney;
import static com.dorvotia.topup.ReportsTest.fromReportsTab;
import static com.dorvotia.topup.ReportsTest.openFromReportsTab;
import static com.dorvotia.topup.ReportsTest.rows;
import static com.dorvotia.topup.ReportsTest.signedInMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dorvotia.topup.activities.AddMonneyHistoryActivity;
import com.dorvotia.topup.activities.HistoriesActivity;
import com.dorvotia.topup.activities.MainActivity;
import com.dorvotia.topup.activities.MbankingHistoryActivity;
import com.dorvotia.topup.activities.RechargeHistoryActivity;
import com.dorvotia.topup.activities.ReportsActivity;
import com.dorvotia.topup.fragments.DashboardFragment;
import com.dorvotia.topup.utils.SharePreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The histories opened from the Reports tab and the dashboard: banking, mobile banking, cards, add money, recharge. */
public class HistoriesTest extends ScreenTest {

    @Test
    public void bankingHistoryListsTheTransfersNewestFirstInBangladeshTime() {
        // The last argument is the expected row count. Newest first puts the pending transfer at
        // row 0.
        List<View> rows = rows(openFromReportsTab(R.id.bankingReportsLay), R.id.list_view, 2);
        // Passing null for remarks asserts that the remarks view is GONE on this row.
        assertRow(rows.get(0), "Dutch Bangla Bank", "1231510012345", "3000", "Pending", null);
        assertRow(rows.get(1), "Islami Bank", "20501770100123456", "10000", "Success", "Transferred");
        // Only the older row's date is checked, shown in Bangladesh time.
        assertEquals("Wed 10 Sep 2025 10:20:00", text(rows.get(1), R.id.date_tv));
    }

    @Test
    public void bankingHistoryEmptiesWhenTheServerSendsAnIncompleteEntry() throws Exception {
        ActivityController<HistoriesActivity> history =
                Robolectric.buildActivity(HistoriesActivity.class, fromReportsTab(R.id.bankingReportsLay)).setup();
        assertEquals(2, rows(history.get(), R.id.list_view, 2).size());
        // Stopping first makes the restart pass through restart, start and resume, the way a
        // returning user reaches the screen.
        history.pause().stop();
        // This entry lacks the fields a row needs, and the list must end up empty rather than keep
        // the two earlier rows.
        answerEverythingWith("{\"data\":[{\"branch\":\"Motijheel\"}]}");
        history.restart().start().resume();
        // Waiting for the loader to close means the empty list reflects the handled answer, not a
        // request still in flight.
        waitFor("the loader to close", () -> !loaderUp());
        assertEquals(0, rows(history.get(), R.id.list_view, 0).size());
    }

    @Test
    public void cardHistoryListsTheCardsWithTheirNumbers() {
        List<View> rows = rows(openFromReportsTab(R.id.cardHistoryLay), R.id.list_view, 2);
        // Card rows use the recipient number as title and prefix the card number on the second
        // line.
        assertRow(rows.get(0), "01712345678", "Card Number: 4716051234567890", "500", "Pending", null);
        assertRow(rows.get(1), "01712345678", "Card Number: 5274019876543210", "200", "Success", "Delivered by SMS");
        assertEquals("Mon 01 Dec 2025 14:00:00", text(rows.get(1), R.id.date_tv));
    }

    @Test
    public void addMoneyHistoryShowsOnReturnTheRequestMadeMeanwhile() {
        ActivityController<AddMonneyHistoryActivity> history =
                Robolectric.buildActivity(AddMonneyHistoryActivity.class, fromReportsTab(R.id.addMoneyLay)).setup();
        assertEquals(2, rows(history.get(), R.id.list_view, 2).size());
        history.pause().stop();
        // The request is added while the screen is stopped, so only a reload on resume can show
        // it.
        addMoney("TESTTRX555", "250");
        history.restart().start().resume();
        List<View> rows = rows(history.get(), R.id.list_view, 3);
        assertEquals(3, rows.size());
        // The new request is the newest, so it is row 0, pending and without remarks. The oldest
        // seeded row moves to index 2.
        assertRow(rows.get(0), "bKash | Personal", "01812000999", "250", "Pending", null);
        assertRow(rows.get(2), "Nagad | Agent", "01912345678", "500", "Rejected", "TrxID not found");
        assertEquals("Fri 01 Aug 2025 16:00:00", text(rows.get(2), R.id.date_tv));
    }

    @Test
    public void scrolledAddMoneyHistoryShowsTheRemarksOfAnOlderRowInARecycledView() {
        loginAs(CUSTOMER, CUSTOMER_PASSWORD);
        // Ten new requests plus the two seeded ones make 12 entries, more than the screen holds,
        // which forces view recycling.
        for (int i = 0; i < 10; i++) { // newer requests without remarks, more than fit on the screen
            post("/api/add-money", "name=bkash&number=01812000999&amount=100&trxID=SCROLL" + i);
        }
        Activity screen = launch(AddMonneyHistoryActivity.class, fromReportsTab(R.id.addMoneyLay));
        ListView list = screen.findViewById(R.id.list_view);
        waitFor("the history", () -> list.getCount() == 12 && list.getChildCount() > 0);
        // Fewer children than entries confirms that the list reuses views.
        assertTrue(list.getChildCount() < 12);
        waitFor("the scroll", () -> {
            // The list scrolls in steps until the last entry, index 11, is visible.
            list.scrollListBy(100); // rows that leave the top come back at the bottom
            return list.getLastVisiblePosition() == 11;
        });
        // The oldest row is drawn in a view that earlier held a row without remarks, yet it must
        // show its own remarks as VISIBLE.
        assertRow(list.getChildAt(list.getChildCount() - 1), "Nagad | Agent", "01912345678", "500", "Rejected", "TrxID not found");
    }

    @Test
    public void mobileBankingHistoryShowsRemarksOrTheTrxIdAndLastNumber() {
        List<View> rows = rows(openFromReportsTab(R.id.mBankingLay), R.id.list_view, 3);
        assertEquals(3, rows.size());
        assertRow(rows.get(0), "bkash | Cash In", "01812345678", "1000", "Pending", null);
        // A successful row shows the transaction id and last number in the remarks line. Pending
        // and rejected rows show nothing or their remarks.
        assertRow(rows.get(1), "nagad | Cash Out", "01912345678", "2500", "Success", "TRX: 8N7A6B5C4D Last Number: 5678");
        assertRow(rows.get(2), "rocket | Cash In", "016123456789", "500", "Rejected", "Wrong number");
        assertEquals("Sat 15 Nov 2025 12:45:00", text(rows.get(2), R.id.date_tv));
    }

    @Test
    public void rechargeHistoryFromTheDashboardShowsEachOperatorsLogo() {
        MainActivity main = signedInMain();
        // A one-element array lets the lambda pass back the view it finds.
        View[] dashboard = new View[1];
        waitFor("the dashboard", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof DashboardFragment) {
                    dashboard[0] = f.getView();
                }
            }
            return dashboard[0] != null;
        });
        click(dashboard[0], R.id.historyLay);
        Intent started = nextStarted(main);
        // Launching the intent the tile actually sent tests exactly what the dashboard passes on.
        Activity screen = launch(RechargeHistoryActivity.class, started);
        List<View> rows = rows(screen, R.id.itemRecyclerView, 4);
        assertEquals(4, rows.size());
        // Newest first; seeded today, one month back, and in 2025.
        assertRecharge(rows.get(0), "Recharge Prepaid", "01712345678", "৳ 50", "Pending", R.drawable.grameenphone);
        assertRecharge(rows.get(1), "Recharge Postpaid", "01812345678", "৳ 300", "Success", R.drawable.robi);
        assertRecharge(rows.get(2), "Recharge Prepaid", "01512345678", "৳ 20", "Rejected", R.drawable.teletalk);
        assertRecharge(rows.get(3), "Recharge Skitto", "01312345678", "৳ 120", "Success", R.drawable.skitto);
        // Row 2's date is compared because, unlike the rows seeded relative to today, it does not
        // depend on when the test runs.
        assertEquals("Sat 20 Dec 2025 20:10:00", text(rows.get(2), R.id.date_tv));
    }

    @Test
    public void withAnExpiredSessionTheNewScreensCloseTheLoaderAndListNothing() {
        // With a token the server will not accept, each screen gets an error answer.
        new SharePreferenceManager(RuntimeEnvironment.getApplication()).storeToken("expired-token");
        Object[][] screens = {{MbankingHistoryActivity.class, R.id.list_view},
                {RechargeHistoryActivity.class, R.id.itemRecyclerView}, {ReportsActivity.class, R.id.itemRecyclerView}};
        for (Object[] screen : screens) {
            // asSubclass turns the table's Class<?> into the activity class launch needs, and
            // fails at once if an entry is not an activity.
            Activity activity = launch(((Class<?>) screen[0]).asSubclass(Activity.class),
                    intent((Class<?>) screen[0]).putExtra("reports", "daily"));
            // The loader has to be captured right after launch, before the error answer's handlers
            // close it.
            Dialog loader = latestDialog(); // shown on resume; only the answer's handlers close it at once
            waitFor("the loader to close", () -> !loader.isShowing());
            // Zero children means nothing was drawn from the refused answer.
            assertEquals(0, ((ViewGroup) activity.findViewById((Integer) screen[1])).getChildCount());
        }
    }

    /** Checks a history_items row, and which drawable Glide was asked to load into its logo. */
    private static void assertRecharge(View row, String title, String number, String amount, String status, int logo) {
        assertEquals(title, text(row, R.id.titleTv));
        assertEquals(number, text(row, R.id.historyNameTv));
        assertEquals(amount, text(row, R.id.priceTv));
        assertEquals(status, text(row, R.id.statusTv));
        // Glide keeps its request for the view under this tag, and the request's string form
        // includes its model, here a drawable resource id.
        Object request = row.findViewById(R.id.logo).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        // The trailing comma stops one resource id from matching a longer id that begins with the
        // same digits.
        assertTrue(String.valueOf(request), String.valueOf(request).contains("[model=" + logo + ","));
    }

    /** Checks a bank_items row: title, second line, amount, status label and remarks (null = hidden). */
    private static void assertRow(View row, String title, String second, String amount, String status, String remarks) {
        assertEquals(title, text(row, R.id.titleTv));
        assertEquals(second, text(row, R.id.acNumber));
        assertEquals(amount, text(row, R.id.priceTv));
        assertEquals(status, text(row, R.id.statusTv));
        View remarksTv = row.findViewById(R.id.remarksTv);
        // Visibility is checked first, since a hidden view may still hold text from an earlier
        // row.
        assertEquals(remarks == null ? View.GONE : View.VISIBLE, remarksTv.getVisibility());
        if (remarks != null) {
            assertEquals(remarks, text(row, R.id.remarksTv));
        }
    }
}
