/*
 * Launches one screen in Robolectric against the test server and lets its looper run for about
 * three seconds. It then prints the visible text of the screen, any dialog on top, and the next
 * screen it started.
 */
package com.dorvotia.topup;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The start command (see README): launches the screen named by the system property
 * {@code screen} (default SplashActivity, the launcher) in Robolectric against the server
 * stand-in, lets it run, and prints what it shows. Left out of the test run.
 */
public class StartApp extends ScreenTest {
    @Test
    public void start() throws Exception {
        String name = System.getProperty("screen", "SplashActivity");
        // A name containing a dot is used as given; "SplashActivity" maps to the root package, and
        // any other name maps to the activities package. For example, "LoginActivity" becomes
        // com.dorvotia.topup.activities.LoginActivity.
        String className = name.contains(".") ? name
                : name.equals("SplashActivity") ? "com.dorvotia.topup.SplashActivity" : "com.dorvotia.topup.activities." + name;
        System.out.println("Server stand-in at " + server().baseUrl() + "; launching " + className);
        Activity activity = launch(Class.forName(className).asSubclass(Activity.class), null);
        // Each pass sleeps at least 20 ms and moves the looper 100 ms. Over 3000 ms that is at
        // most 150 passes, or up to 15000 ms of looper time.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            advance(100);
            Thread.sleep(20);
        }
        System.out.println("== Screen: " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView(), "  ");
        Dialog dialog = latestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== Dialog on top:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        android.content.Intent next = nextStarted(activity);
        if (next != null) {
            System.out.println("== Opens next: " + next.getComponent().getClassName());
        }
    }

    /**
     * Walks the tree depth first, skipping hidden views along with their children. It prints each
     * non-empty text at the same indent, so the output is flat.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
