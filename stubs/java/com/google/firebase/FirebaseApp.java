// Stand-in for Firebase's FirebaseApp: the real one needs Google's servers and Play services,
// which can't be had here. It only keeps the application context for FirebaseMessaging.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    /** One app per Application: a new Application (as each Robolectric test has) gets its own. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        // Firebase keeps the first app it made; this one replaces it per context.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new FirebaseApp(context.getApplicationContext());
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FirebaseApp is not initialized");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
