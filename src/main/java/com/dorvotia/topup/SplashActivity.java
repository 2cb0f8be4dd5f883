/*
 * Starts the app by showing the splash layout, then firing two requests at once: a settings
 * request to the server and an IP lookup through Network. The settings JSON must carry the
 * expected secret, app_secret and this app's package name, or an error dialog that exits is shown.
 * An "active" status clears the pin-dialog flag and, after 2.5 seconds, opens MainActivity when a
 * non-blank token is stored, otherwise CurrencyWithLoginActivity. An "inactive" status shows the
 * server's message, and JSON or network failures also end in the error dialog.
 */
package com.dorvotia.topup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dorvotia.topup.activities.CurrencyWithLoginActivity;
import com.dorvotia.topup.activities.MainActivity;
import com.dorvotia.topup.dialog.CustomAlertDialog;
import com.dorvotia.topup.utils.Base;
import com.dorvotia.topup.utils.Network;
import com.dorvotia.topup.utils.SharePreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    private SharePreferenceManager preferenceManager;
    /**
     * Filled only by the IP lookup's success callback, so they stay null until it runs and stay
     * null if it fails.
     */
    public static String ip_address,isp_name,country_name;
    private CustomAlertDialog success;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_splash);

            // One dialog is reused by every error path below, so each path sets its data before
            // showing it.
            success = new CustomAlertDialog(SplashActivity.this);
            
            preferenceManager = new SharePreferenceManager(this);

            String url = Base.base68();
            Log.e("url",url);
            // Neither request waits for the other, and navigation depends only on the settings
            // response, so the static IP fields may still be null when the next screen opens.
            getData();
            fetchIpInformation();


        }
    private void fetchIpInformation() {
        Network network = new Network(this);
        network.fetchIpInfo(new Network.IpInfoListener() {
            @Override
            public void onSuccess(String ip, String country, String isp) {
                ip_address = ip;
                isp_name = isp;
                country_name = country;

            }

            @Override
            public void onError(String error) {
                // A failed lookup is only logged; it shows nothing and does not block navigation.
                Log.e("ASRMTECH_Login", "Error: " + error);
            }
        });


    }

        private void getData(){
            RequestQueue queue = Volley.newRequestQueue(this);
            String url = Base.base68() +"/api/settings";

            // Request the URL.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    // A null body is ignored, so the user stays on the splash screen with no
                    // dialog.
                    if (response != null) {
                        try {
                            // getString throws JSONException if any of these four keys is missing,
                            // which lands in the catch below.
                            String secret = response.getString("secret");
                            String status = response.getString("status");
                            String pkg = response.getString("package_name");
                            String app_secret = response.getString("app_secret");


                            // All three values must match (case-insensitively). Any mismatch shows
                            // a generic network error and stops here, so status is never checked.
                            if(!(secret.equalsIgnoreCase("l5C0WZ+DZnMPdCKAs1cCKFECSJCtQxmo") && app_secret.equalsIgnoreCase("oHtsTKyfDeAxXOofmiaM6Nsxmbs+nQOlhz7hu5CC5bM/PLPy3YN9YHncQxY7typp") && pkg.equalsIgnoreCase(getPackageName())) ) {
                                Log.e("ASRMTECH", "Configuration Problem");
                                success.setData(R.drawable.error, "Error", "Network Problem...");
                                success.exitOk();
                                success.show();
                                return;
                            }

                            // Any status other than active or inactive falls through with no
                            // dialog and no navigation.
                            if (status.equalsIgnoreCase("active")) {

                                preferenceManager.setPinDialog(false);
                                new Handler().postDelayed(() -> {
                                    // A null token and a blank or whitespace-only token both lead
                                    // to the login screen.
                                    if (preferenceManager.getToken() != null && !preferenceManager.getToken().trim().isEmpty()) {
                                        startActivity(new Intent(this, MainActivity.class));
                                        // Finishing removes the splash from the back stack, so
                                        // Back does not return to it.
                                        finish();
                                    } else {
                                        startActivity(new Intent(this, CurrencyWithLoginActivity.class));
                                        finish();
                                    }
                                }, 2500);


                            } else if (status.equalsIgnoreCase("inactive")) {

                                // The message key is read only for the inactive case; if it is
                                // missing, the catch below shows the exception text instead.
                                String message = response.getString("message");
                                success.setData(R.drawable.error, "Error", message);
                                success.exitOk();
                                success.show();

                            }
                        } catch (JSONException e) {
                            success.setData(R.drawable.error, "Error", e.getMessage());
                            success.exitOk();
                            success.show();

                        }
                    }
                }, error -> {
                success.setData(R.drawable.error, "Error", error.getMessage());
                success.exitOk();
                success.show();

                Log.e("ASRMTECH_Splash", "Error: " + error.getMessage());
            });

            queue.add(jsonObjectRequest);

        }
    private void showToast(String prefix, String message) {
        Toast.makeText(this, prefix + " " + message, Toast.LENGTH_SHORT).show();
    }
}
