/*
 * Launches the splash screen, waits for the IP lookup and the refusal dialog, and checks that the
 * screen goes no further than closing itself.
 */
package com.dorvotia.topup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import org.junit.Test;

/** The splash screen: the IP lookup, and the licence check that the stand-in never passes. */
public class SplashTest extends ScreenTest {
    @Test
    public void looksUpIpThenStopsAtTheRefusal() {
        // The static fields are cleared so the wait can tell that the lookup ran during this test.
        SplashActivity.ip_address = SplashActivity.country_name = SplashActivity.isp_name = null;
        SplashActivity splash = launch(SplashActivity.class, null);
        waitFor("the settings answer and the IP lookup", () -> latestDialog() != null && latestDialog().isShowing()
                && SplashActivity.ip_address != null);

        assertEquals("127.0.0.1", SplashActivity.ip_address);
        assertEquals("Bangladesh", SplashActivity.country_name);
        assertEquals("Loopback", SplashActivity.isp_name);

        Dialog refusal = latestDialog();
        View view = refusal.getWindow().getDecorView();
        assertEquals("Network Problem...", text(view, R.id.text_2));
        // Three seconds of looper time let any delayed routing step run, yet no next screen may
        // start.
        advance(3000);
        assertNull("the splash screen must not route past the licence check", nextStarted(splash));
        // Tapping okBtn on the refusal dialog finishes the splash screen.
        click(view, R.id.okBtn);
        assertTrue(splash.isFinishing());
    }
}
