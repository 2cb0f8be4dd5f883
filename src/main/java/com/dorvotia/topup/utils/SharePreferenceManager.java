package com.dorvotia.topup.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The values that the app keeps across starts: the login token, the PIN, the push tokens and the
 * two flags that gate the PIN prompt and the notice dialog.
 */
public class SharePreferenceManager {
    private static final String PREFS_NAME = "topup_prefs";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_PIN = "pin";
    private static final String KEY_PIN_DIALOG = "pin_dialog";
    private static final String KEY_DIALOG = "dialog";
    private static final String KEY_USER_TOKEN = "user_token";
    private static final String KEY_ADMIN_TOKEN = "admin_token";

    private final SharedPreferences preferences;

    public SharePreferenceManager(Context context) {
        // MODE_PRIVATE keeps the file readable by this app only.
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void storeToken(String token) {
        // apply() updates memory at once, so the getters see the new value straight away. The disk
        // write happens later and can be lost if the process dies first.
        preferences.edit().putString(KEY_TOKEN, token).apply();
    }

    /** Null when no one has logged in. */
    public String getToken() {
        return preferences.getString(KEY_TOKEN, null);
    }

    public void setPin(String pin) {
        preferences.edit().putString(KEY_PIN, pin).apply();
    }

    /** Empty, never null, when no PIN is stored. */
    public String getPin() {
        // The "" default lets callers compare with equals without a null check.
        return preferences.getString(KEY_PIN, "");
    }

    /** True once the PIN was entered in this start. */
    public void setPinDialog(boolean entered) {
        preferences.edit().putBoolean(KEY_PIN_DIALOG, entered).apply();
    }

    public boolean getPinDialog() {
        // The default is false, so a fresh install counts as the PIN not yet entered.
        return preferences.getBoolean(KEY_PIN_DIALOG, false);
    }

    /** True while the notice dialog is still to be shown. */
    public void setDialog(boolean show) {
        preferences.edit().putBoolean(KEY_DIALOG, show).apply();
    }

    public boolean getDialog() {
        // The default is false, so the notice stays hidden until something sets this to true.
        return preferences.getBoolean(KEY_DIALOG, false);
    }

    public void saveUserToken(String token) {
        preferences.edit().putString(KEY_USER_TOKEN, token).apply();
    }

    public void saveAdminToken(String token) {
        preferences.edit().putString(KEY_ADMIN_TOKEN, token).apply();
    }
}
