// Stand-in for Firebase Cloud Messaging's push-token client: the real one needs Google's servers
// and Play services, which can't be had here. The token is made on the device once and kept in its
// preferences, so it stays the same across starts.
package com.google.firebase.messaging;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseMessaging {
    private static final String PREFS = "firebase_messaging";
    private static final String KEY_TOKEN = "token";

    private FirebaseMessaging() {}

    public static FirebaseMessaging getInstance() {
        FirebaseApp.getInstance();
        // Unlike Firebase's single instance per app, each call makes a new object.
        return new FirebaseMessaging();
    }

    public Task<String> getToken() {
        SharedPreferences prefs = FirebaseApp.getInstance().getApplicationContext()
                .getSharedPreferences(PREFS, 0);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        return Tasks.forResult(token);
    }
}
