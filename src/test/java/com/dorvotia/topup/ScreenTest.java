package com.dorvotia.topup;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;



import com.dorvotia.topup.utils.SharePreferenceManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Base of the screen tests: one server stand-in for the run, reset before each test, and the
 * app pointed at it; helpers to wait for Volley's answers on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    /**
     * Static, so one server serves the whole run. It is started lazily under the class lock.
     */
    private static StandInServer server;
    private HttpServer fixedAnswer;

    /** Users of stubs/standin-data.json. */
    public static final String CUSTOMER = "01711000001", CUSTOMER_PASSWORD = "secret123", CUSTOMER_PIN = "1234";

    @Before
    public void startServer() {
        synchronized (ScreenTest.class) {
            if (server == null) {
                // Port 0 lets the system pick a free port.
                server = StandInServer.start(0);
            }
        }
        // Reset before each test so one test's writes never reach the next. Tests assert starting
        // balances such as 5000.5.
        server.reset();
        // Set again for every test, because answerEverythingWith may have pointed the app
        // elsewhere.
        System.setProperty("topup.server", server.baseUrl());
        // Cleared so a value left by an earlier test does not carry over; system properties last
        // for the whole JVM.
        System.clearProperty("topup.ipinfo");
    }

    @After
    public void stopFixedAnswer() {
        if (fixedAnswer != null) {
            // Stops at once, without waiting for open exchanges.
            fixedAnswer.stop(0);
        }
    }

    /**
     * Points the app at a server of this test that answers every request with this JSON, for
     * answers the stand-in never gives, such as an entry without one of its fields.
     */
    protected void answerEverythingWith(String json) throws java.io.IOException {
        // Bound to loopback on a free port.
        fixedAnswer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fixedAnswer.createContext("/", exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            // The length is in UTF-8 bytes, not characters.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        fixedAnswer.start();
        // Only the app is redirected. get and post still use server.baseUrl().
        System.setProperty("topup.server", "http://127.0.0.1:" + fixedAnswer.getAddress().getPort());
    }

    protected static StandInServer server() {
        return server;
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // A wall-clock deadline of ten seconds.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Volley's answers are delivered on the main looper, so they only arrive while it is
            // idled here.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The sleep gives network threads time between passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag, then falls through to the failure.
                Thread.currentThread().interrupt();
                break;
            }
        }
        fail("Timed out waiting for " + what);
    }

    /** Lets the main looper's clock run on, for the screens' postDelayed steps. */
    protected static void advance(long millis) {
        // Moves the looper's clock forward so postDelayed runnables fire.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        // setup() takes the activity through create, start and resume to visible.
        return controller.setup().get();
    }

    protected static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** The activity that the screen started last, or null. */
    protected static Intent nextStarted(Activity activity) {
        // Each call removes the intent it returns; the next call gives the following one, or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Whether a loading dialog (CustomLoading) is showing. */
    protected static boolean loaderUp() {
        // A loading dialog is recognised by containing a msgTv view.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.msgTv) != null);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void type(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /** Logs in through the server and keeps the token and PIN as LoginActivity does. */
    protected static String loginAs(String number, String password) {
        try {
            // country, isp and ip are sent empty.
            JSONObject answer = post("/api/login", "number=" + URLEncoder.encode(number, "UTF-8")
                    + "&password=" + URLEncoder.encode(password, "UTF-8") + "&country=&isp=&ip=");
            JSONObject data = answer.getJSONObject("data");
            SharePreferenceManager prefs = new SharePreferenceManager(RuntimeEnvironment.getApplication());
            prefs.storeToken(data.getString("token"));
            // The PIN is kept as LoginActivity keeps it, so screens accept CUSTOMER_PIN.
            prefs.setPin(data.getString("pin"));
            return data.getString("token");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A GET with the stored token, for checking what the server now holds. */
    protected static JSONObject get(String path) {
        return request("GET", path, null);
    }

    /** A form POST with the stored token, for filling the server without going through a screen. */
    protected static JSONObject post(String path, String form) {
        return request("POST", path, form);
    }

    private static JSONObject request(String method, String path, String form) {
        try {
            // Always server, even after answerEverythingWith.
            HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            connection.setRequestMethod(method);
            String token = new SharePreferenceManager(RuntimeEnvironment.getApplication()).getToken();
            // Without a stored token, the request goes without Authorization.
            if (token != null) {
                connection.setRequestProperty("Authorization", "Bearer " + token);
            }
            if (form != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // For 400 and above the body is in the error stream; getInputStream would throw.
            try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
