/*
 * Robolectric tests of LogsActivity. The first test sets the splash screen's static IP, country
 * and ISP fields, logs in through the form so the login carries them, skips the PIN gate through
 * preferences and opens the logs from MainActivity's menu. It then reads the newest row. The
 * second test replaces every server answer with an incomplete entry on resume and checks that the
 * list empties.
 */
package com.dorvotia.topup;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.dorvotia.topup.activities.LoginActivity;
import com.dorvotia.topup.activities.LogsActivity;
import com.dorvotia.topup.activities.MainActivity;
import com.dorvotia.topup.utils.SharePreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Login logs: a login through the app, with the splash screen's IP details, listed newest first. */
public class LogsTest extends ScreenTest {
    @Test
    public void listsTheLoginWithItsIpCountryAndIsp() {
        SplashActivity.ip_address = "203.0.113.9";
        SplashActivity.country_name = "Bangladesh";
        SplashActivity.isp_name = "Example Telecom";
        LoginActivity login = launch(LoginActivity.class, null);
        SharePreferenceManager prefs = LoginTest.submit(login, CUSTOMER, CUSTOMER_PASSWORD);
        waitFor("the login answer", () -> prefs.getToken() != null);
        advance(600);
        // Marking the PIN as entered lets MainActivity open without its gate.
        prefs.setPinDialog(true);
        MainActivity main = launch(MainActivity.class, nextStarted(login));
        LogsActivity logs = launch(LogsActivity.class, MainTest.menu(main, R.id.logs, LogsActivity.class));

        ListView list = logs.findViewById(R.id.list_view);
        waitFor("the logs", () -> list.getAdapter().getCount() > 0);
        // The row is built straight from the adapter, so it does not depend on the list having
        // been laid out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("203.0.113.9", text(row, R.id.ip_address));
        assertEquals("Bangladesh", text(row, R.id.country));
        assertEquals("Example Telecom", text(row, R.id.isp));
    }

    @Test
    public void listEmptiesWhenTheServerSendsAnIncompleteEntry() throws Exception {
        loginAs(CUSTOMER, CUSTOMER_PASSWORD);
        ActivityController<LogsActivity> logs = Robolectric.buildActivity(LogsActivity.class).setup();
        ListView list = logs.get().findViewById(R.id.list_view);
        waitFor("the logs", () -> list.getCount() > 0);
        logs.pause();
        // This entry holds only an IP address, and the reload on resume must drop the earlier
        // rows.
        answerEverythingWith("{\"data\":[{\"ip_address\":\"203.0.113.9\"}]}");
        logs.resume();
        // Both the drawn rows and the adapter's count must reach zero.
        waitFor("the incomplete answer", () -> ReportsTest.rows(logs.get(), R.id.list_view, 0).isEmpty() && list.getCount() == 0);
    }
}
