package com.dorvotia.topup.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Small helpers shared by the screens: the clipboard, the soft keyboard and the server's times.
 */
public class Helper {
    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static void copyToClipBoard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        // The toast shows the copied text in full.
        Toast.makeText(context, "Copied: " + text, Toast.LENGTH_SHORT).show();
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view's token still lets the keyboard be hidden.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Turns the server's UTC time, such as 2024-03-05T08:07:09.000000Z or 2024-03-05 08:07:09,
     * into Bangladesh time (UTC+6) as yyyy-MM-dd HH:mm:ss. Text that is no such time comes back
     * unchanged.
     */
    public static String convertUtcToBdTime(String utcTime) {
        // null comes back as null. Anything shorter than the 19 characters of yyyy-MM-dd HH:mm:ss
        // is returned unchanged.
        if (utcTime == null || utcTime.length() < 19) {
            return utcTime;
        }
        // SimpleDateFormat is not thread-safe, so each call makes its own pair. Locale.US keeps
        // the digits ASCII on any device.
        SimpleDateFormat utc = new SimpleDateFormat(DATE_PATTERN, Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat bd = new SimpleDateFormat(DATE_PATTERN, Locale.US);
        bd.setTimeZone(TimeZone.getTimeZone("Asia/Dhaka"));
        try {
            // Only the first 19 characters are used, with 'T' turned into a space, so fractional
            // seconds and "Z" are dropped. For example, 2024-03-05T20:30:00Z gives 2024-03-06
            // 02:30:00. The format is lenient by default, so out-of-range fields roll over rather
            // than fail.
            Date date = utc.parse(utcTime.substring(0, 19).replace('T', ' '));
            return bd.format(date);
        } catch (ParseException e) {
            return utcTime;
        }
    }
}
