package com.dorvotia.topup.utils;

/**
 * Where the app's REST server is. The address is a setting, the system property
 * {@code topup.server}, and points at this machine unless it is set.
 */
public class Base {
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8080";

    /** The server's base URL, with no trailing slash. */
    public static String base68() {
        // Read on every call, so a changed property applies to the next request.
        String url = System.getProperty("topup.server", DEFAULT_SERVER);
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
