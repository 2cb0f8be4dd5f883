/*
 * Robolectric tests of MainActivity as the signed-in home. The PIN gate test clears the stored PIN
 * flag and checks the two tabs. It then sees a wrong PIN refused with a field error and the right
 * one accepted, which sets the flag so a second launch shows no gate. The menu test sets the flag
 * first and taps toolbar items through menu, checking each started screen and its extra. It ends
 * with logout, which removes the token and finishes the activity.
 */
package com.dorvotia.topup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dorvotia.topup.activities.AddMoneyActivity;
import com.dorvotia.topup.activities.BankAddBalanceActivity;
import com.dorvotia.topup.activities.ChangeActivity;
import com.dorvotia.topup.activities.CurrencyWithLoginActivity;
import com.dorvotia.topup.activities.LogsActivity;
import com.dorvotia.topup.activities.MainActivity;
import com.dorvotia.topup.dialog.PinInputDialog;
import com.dorvotia.topup.utils.SharePreferenceManager;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The signed-in home: tabs, the PIN gate and the toolbar menu. */
public class MainTest extends ScreenTest {
    @Test
    public void pinGateHoldsUntilTheRightPinThenStaysAwayInThisStart() {
        loginAs(CUSTOMER, CUSTOMER_PASSWORD);
        SharePreferenceManager prefs = new SharePreferenceManager(RuntimeEnvironment.getApplication());
        // A false flag makes this start show the PIN gate.
        prefs.setPinDialog(false);
        MainActivity main = launch(MainActivity.class, null);
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Dashboard", tabs.getTabAt(0).getText().toString());
        assertEquals("Reports", tabs.getTabAt(1).getText().toString());

        PinInputDialog gate = pinGate();
        View view = gate.getWindow().getDecorView();
        EditText pin = gate.findViewById(R.id.pinEt);
        // Running pending main-looper work lays out the dialog, so the widths read below are real.
        shadowOf(Looper.getMainLooper()).idle();
        // Both the field and the button must have been given more than 100 px of width.
        assertTrue("PIN field and button are drawn", pin.getWidth() > 100 && gate.findViewById(R.id.submitBtn).getWidth() > 100);
        type(view, R.id.pinEt, "9999");
        click(view, R.id.submitBtn);
        assertEquals("You have entered the wrong Pin", String.valueOf(pin.getError()));
        assertTrue(gate.isShowing());
        // A wrong PIN keeps the gate up and leaves the flag false.
        assertFalse(prefs.getPinDialog());

        type(view, R.id.pinEt, CUSTOMER_PIN);
        click(view, R.id.submitBtn);
        assertFalse(gate.isShowing());
        // The right PIN closes the gate and sets the flag that later starts read.
        assertTrue(prefs.getPinDialog());

        // Clearing the recorded dialogs means pinGate sees only what the next launch shows.
        ShadowDialog.reset();
        launch(MainActivity.class, null);
        assertNull("no PIN prompt again once entered", pinGate());
    }

    @Test
    public void menuOpensTheScreensAndLogoutSignsOut() {
        loginAs(CUSTOMER, CUSTOMER_PASSWORD);
        SharePreferenceManager prefs = new SharePreferenceManager(RuntimeEnvironment.getApplication());
        prefs.setPinDialog(true);
        MainActivity main = launch(MainActivity.class, null);
        assertNull(pinGate());

        Intent changePin = menu(main, R.id.changePin, ChangeActivity.class);
        assertEquals("pin", changePin.getStringExtra("change"));
        assertEquals("password", menu(main, R.id.changePass, ChangeActivity.class).getStringExtra("change"));
        menu(main, R.id.logs, LogsActivity.class);
        menu(main, R.id.addBalance, AddMoneyActivity.class);
        menu(main, R.id.addBalanceBank, BankAddBalanceActivity.class);

        menu(main, R.id.logout, CurrencyWithLoginActivity.class);
        // Besides opening the next screen, logout removes the stored token.
        assertNull(prefs.getToken());
        assertTrue(main.isFinishing());
    }

    /** Taps a toolbar menu item and returns the screen it opened, checking its class. */
    static Intent menu(MainActivity main, int item, Class<?> expected) {
        // clickMenuItem reports whether the item was handled, so an item that is not handled fails
        // here.
        assertTrue(shadowOf(main).clickMenuItem(item));
        Intent started = nextStarted(main);
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return started;
    }

    private static PinInputDialog pinGate() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only a gate that is showing counts, since getShownDialogs also keeps dialogs that
            // were dismissed earlier.
            if (dialog instanceof PinInputDialog && dialog.isShowing()) {
                return (PinInputDialog) dialog;
            }
        }
        return null;
    }
}
