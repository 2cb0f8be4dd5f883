/*
 * Robolectric tests of the signed-in dashboard tab. They sign in against the test server, build
 * MainActivity, find the DashboardFragment among the support fragments and read its views. The
 * first test changes the balance through a card request. It then checks the figures, the marquee
 * notice and the push tokens written to the topup_prefs preferences, and that the popup notice
 * waits behind the PIN dialog and shows once across resumes. Other tests check refused tiles,
 * check that resumes add no Volley NetworkDispatcher threads, and walk the TILES table for a
 * restricted and an unrestricted user.
 */
package com.dorvotia.topup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvotia.topup.activities.BalanceCardActivity;
import com.dorvotia.topup.activities.BankingActivity;
import com.dorvotia.topup.activities.MBankingActivity;
import com.dorvotia.topup.activities.MainActivity;
import com.dorvotia.topup.activities.RechargeActivity;
import com.dorvotia.topup.activities.RechargeHistoryActivity;
import com.dorvotia.topup.activities.ResellerHistoryActivity;
import com.dorvotia.topup.dialog.NoticeDialog;
import com.dorvotia.topup.dialog.PinInputDialog;
import com.dorvotia.topup.fragments.DashboardFragment;
import com.dorvotia.topup.utils.SharePreferenceManager;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

/** Dashboard: the user's figures, notices, push token, PIN gate and the service tiles. */
public class DashboardTest extends ScreenTest {

    /** Starts MainActivity and waits until the dashboard shows the user; returns the tab's view. */
    static View dashboard(ActivityController<MainActivity> main) {
        // The balance text is the readiness signal. The fragment's view can exist before the user
        // data fills it, so waiting only for a non-null view could read empty fields.
        waitFor("dashboard", () -> view(main) != null && !text(view(main), R.id.balanceTv).isEmpty());
        return view(main);
    }

    /**
     * Returns null both while no DashboardFragment is attached and while it has no view yet, so
     * callers must poll or check for null.
     */
    private static View view(ActivityController<MainActivity> main) {
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof DashboardFragment) {
                // The first DashboardFragment found wins, and its view is null until the fragment
                // has created it.
                return f.getView();
            }
        }
        return null;
    }

    private static List<Dialog> shown(Class<? extends Dialog> type) {
        // getShownDialogs keeps dialogs shown since the last reset, dismissed ones included, so
        // callers check isShowing where that matters.
        return ShadowDialog.getShownDialogs().stream().filter(type::isInstance).collect(Collectors.toList());
    }

    @Test
    public void showsUserNoticesAndPushTokenBehindThePinGate() throws Exception {
        // The returned token authorises the raw HTTP request below, which goes to the server
        // directly rather than through the app.
        String token = loginAs(CUSTOMER, CUSTOMER_PASSWORD);
        // 5000.5 - 4900.4 leaves 100.1, which a float would show as 100.0999984741211.
        HttpURLConnection spend = (HttpURLConnection) new URL(server().baseUrl() + "/api/card").openConnection();
        spend.setRequestMethod("POST");
        spend.setDoOutput(true);
        spend.setRequestProperty("Authorization", "Bearer " + token);
        spend.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = spend.getOutputStream()) {
            out.write("{\"number\":\"01812345678\",\"amount\":\"4900.4\"}".getBytes(StandardCharsets.UTF_8));
        }
        // Asserting 200 here makes a failed deduction fail at this line rather than show up later
        // as a wrong balance.
        assertEquals(200, spend.getResponseCode());

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View dash = dashboard(main);
        assertEquals("Rahim Uddin", text(dash, R.id.username));
        assertEquals(CUSTOMER, text(dash, R.id.number));
        // One decimal and the "tk. " prefix come from the app's formatting of the 100.1 left after
        // the card request.
        assertEquals("tk. 100.1", text(dash, R.id.balanceTv));
        TextView marquee = dash.findViewById(R.id.marqueeText);
        // The marquee is filled asynchronously, so it is polled, and only its prefix is compared.
        waitFor("slide notice", () -> marquee.getText().toString().startsWith("bKash and Nagad cash-in"));

        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("topup_prefs", 0);
        // The admin token is written after the dashboard loads, so it is polled. getResult needs
        // the messaging token task to have completed.
        waitFor("push token stored", () -> "stand-in-admin-push-token".equals(prefs.getString("admin_token", null)));
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), prefs.getString("user_token", null));

        // The PIN gate is up; the notice waits for it.
        Dialog gate = shown(PinInputDialog.class).get(0);
        assertTrue(gate.isShowing());
        // Zero shown NoticeDialogs means none has appeared at all while the gate is up, not merely
        // that none is visible.
        assertEquals(0, shown(NoticeDialog.class).size());
        type(gate.getWindow().getDecorView(), R.id.pinEt, CUSTOMER_PIN);
        click(gate.getWindow().getDecorView(), R.id.submitBtn);
        // Only after the right PIN closes the gate may the popup notice checked below appear.
        assertFalse(gate.isShowing());

        // Back on the dashboard the popup notice shows once, then not again.
        for (int visit = 0; visit < 2; visit++) {
            // Clearing the marquee lets each resume be detected by the notices being filled in
            // again.
            marquee.setText("");
            // Two pause and resume cycles give the popup two chances to reappear, yet the count
            // below must stay at one.
            main.pause().resume();
            waitFor("notices again", () -> marquee.getText().length() > 0);
        }
        assertEquals(1, shown(NoticeDialog.class).size());
        assertTrue(text(shown(NoticeDialog.class).get(0).getWindow().getDecorView(), R.id.noticeTv).startsWith("Welcome to Dorvotia Top-up."));
        // After the popup has shown once, the stored dialog flag reads false.
        assertFalse(new SharePreferenceManager(app).getDialog());
    }

    @Test
    public void withTheUserRefusedTilesAnswerAndTheLoaderCloses() throws Exception {
        loginAs(CUSTOMER, CUSTOMER_PASSWORD);
        // Marking the PIN as entered keeps the gate off, so taps reach the tiles.
        new SharePreferenceManager(RuntimeEnvironment.getApplication()).setPinDialog(true);
        // From here on every server answer is a failure, so the user's permissions never arrive.
        answerEverythingWith("{\"success\":false}");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(view(main), R.id.bkashLay); // before the answer, as after it: no permissions known
        // No activity was started: a refused tile only shows a toast.
        assertNull(nextStarted(main.get()));
        assertEquals("You can't use this service", latestToast());
        // Even after a failed answer the loader has to close.
        waitFor("the loader to close", () -> !loaderUp());
    }

    @Test
    public void resumingTheDashboardStartsNoMoreRequestThreads() {
        loginAs(CUSTOMER, CUSTOMER_PASSWORD);
        new SharePreferenceManager(RuntimeEnvironment.getApplication()).setPinDialog(true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        dashboard(main);
        // This baseline is taken after the first load. Volley dispatcher threads are counted by
        // class across the whole JVM.
        long threads = requestThreads();
        for (int visit = 0; visit < 3; visit++) {
            main.pause().resume();
            waitFor("the answers", () -> {
                // Each poll moves the clock on by 100 ms, so delayed work can run before the
                // loader is checked.
                advance(100);
                return !loaderUp();
            });
        }
        // Equal counts mean the three resumes left no extra NetworkDispatcher threads behind.
        assertEquals(threads, requestThreads());
    }

    private static long requestThreads() {
        // Volley runs each request queue on NetworkDispatcher threads, so other threads do not
        // affect the count.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof com.android.volley.NetworkDispatcher).count();
    }

    /** Tile id, screen it opens (null: a toast only), the extra, and whether 01711000003 may use it. */
    private static final Object[][] TILES = {
            {R.id.bkashLay, MBankingActivity.class, "bkash", true},
            {R.id.nagadLay, MBankingActivity.class, "nagad", true},
            {R.id.rocketLay, MBankingActivity.class, "rocket", false},
            {R.id.mobiCashLay, MBankingActivity.class, "mobiCash", false},
            {R.id.sureCashLay, MBankingActivity.class, "sureCash", false},
            {R.id.mCashLay, MBankingActivity.class, "mCash", false},
            {R.id.uCashLay, MBankingActivity.class, "uCash", false},
            {R.id.islamiBankLay, BankingActivity.class, "Islami Bank", true},
            {R.id.asiaBankLay, BankingActivity.class, "Asia Bank", false},
            {R.id.pubaliBankLay, BankingActivity.class, "Pubali Bank", false},
            {R.id.bracBankLay, BankingActivity.class, "Brac Bank", false},
            {R.id.sonaliBankLay, BankingActivity.class, "Sonali Bank", true},
            {R.id.dbBankLay, BankingActivity.class, "Dutch Bangla Bank", false},
            {R.id.flexiLay, RechargeActivity.class, null, true},
            {R.id.cardLay, BalanceCardActivity.class, null, true},
            {R.id.resellerLay, ResellerHistoryActivity.class, null, true},
            {R.id.historyLay, RechargeHistoryActivity.class, null, true},
            {R.id.smsLay, null, null, false},
    };

    /**
     * Each tile is tapped as a restricted user and as a user with no permission list. The expected
     * outcome follows from TILES column 3 and from whether the screen column is null.
     */
    @Test
    public void tilesOpenTheirScreensOnlyWhenPermitted() {
        // 01711000003 has a permission list; the customer has none, which allows everything.
        for (String[] user : new String[][]{{"01711000003", "sumon123"}, {CUSTOMER, CUSTOMER_PASSWORD}}) {
            // Only the CUSTOMER account is unrestricted. For the other account, column 3 of TILES
            // says which tiles are allowed.
            boolean restricted = !user[0].equals(CUSTOMER);
            loginAs(user[0], user[1]);
            new SharePreferenceManager(RuntimeEnvironment.getApplication()).setPinDialog(true);
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            View dash = dashboard(main);
            for (Object[] tile : TILES) {
                // For example, rocketLay as 01711000003 has restricted true and column 3 false, so
                // allowed is false and a refusal toast is expected. As CUSTOMER, allowed is true.
                boolean allowed = !restricted || (Boolean) tile[3];
                // The toast count before the tap lets the check below require exactly one new
                // toast when nothing started, and none when a screen opened.
                int toasts = ShadowToast.shownToastCount();
                click(dash, (Integer) tile[0]);
                Intent started = nextStarted(main.get());
                // The failure message names the user, screen class and extra, because the same
                // asserts run for 36 user and tile pairs.
                String where = user[0] + " " + tile[1] + " " + tile[2];
                if (!allowed) {
                    assertNull(where, started);
                    assertEquals(where, "You can't use this service", latestToast());
                } else if (tile[1] == null) {
                    // The SMS tile has no screen, so when allowed it only shows a toast.
                    assertEquals(where, "Working...", latestToast());
                } else {
                    assertEquals(where, ((Class<?>) tile[1]).getName(), started.getComponent().getClassName());
                    // For tiles whose extra is null, this requires the intent to carry no
                    // "activity" extra.
                    assertEquals(where, tile[2], started.getStringExtra("activity"));
                }
                // For example, an allowed MBankingActivity tile starts an intent, so the count
                // must not change. A refusal or the SMS tile starts nothing, so the count must
                // grow by one.
                assertEquals(where, started == null ? toasts + 1 : toasts, ShadowToast.shownToastCount());
            }
        }
    }
}
