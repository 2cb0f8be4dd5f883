/*
 * Signs a user in by posting the entered number and password, plus country, ISP and IP values from
 * SplashActivity, to /api/login. A tap on the login button checks the fields locally, shows a
 * loading dialog and sends the request half a second later. A successful response stores the
 * returned token and PIN and opens MainActivity, except that a reseller whose permissions lack a
 * true Active flag gets an activation dialog and nothing is stored. Failures come either as a body
 * with success false, sent to handleLoginErrors, or as a Volley error, sent to handleVolleyError.
 */
package com.dorvotia.topup.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputEditText;
import com.dorvotia.topup.R;
import com.dorvotia.topup.SplashActivity;
import com.dorvotia.topup.dialog.CustomAlertDialog;
import com.dorvotia.topup.dialog.CustomLoading;
import com.dorvotia.topup.utils.Base;
import com.dorvotia.topup.utils.SharePreferenceManager;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    private TextView registerBtn;
    private RequestQueue requestQueue;

    private Button loginBtn;
    private TextInputEditText numberEt, passwordEt;

    private SharePreferenceManager preferenceManager;

    private CustomAlertDialog dialog;

    private CustomLoading loading;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        requestQueue = Volley.newRequestQueue(this);

        initViews();
        Log.d("ACMESOFT_Login", "ip: " + SplashActivity.ip_address);

    }

    private void initViews() {
        registerBtn = findViewById(R.id.registerBtn);
        numberEt = findViewById(R.id.numberEt);
        passwordEt = findViewById(R.id.passwordEt);
        loginBtn = findViewById(R.id.loginBtn);

        preferenceManager = new SharePreferenceManager(this);
        dialog = new CustomAlertDialog(this);
        loading = new CustomLoading(this);

        clickView();
    }

    private void clickView() {

        registerBtn.setOnClickListener(v -> {
            startActivity(new Intent(this, RegisterActivity.class));
        });

        // The back button is looked up only here, and it just finishes this screen.
        findViewById(R.id.backBtn).setOnClickListener(v -> finish());

        loginBtn.setOnClickListener(v -> {
            // Both values are trimmed, and the trimmed password is what gets length-checked and
            // sent.
            String number = Objects.requireNonNull(numberEt.getText()).toString().trim();
            String password = Objects.requireNonNull(passwordEt.getText()).toString().trim();

            // Only emptiness is checked for the number. The password must be at least 6 characters
            // after trimming, so " abc12 " (5 after trim) is rejected.
            if (number.isEmpty()) {
                numberEt.setError("Your valid number");
                numberEt.setFocusable(true);
            } else if (password.length() < 6) {
                passwordEt.setError("Password must be at least 6 characters.");
                passwordEt.setFocusable(true);
            } else {

                // Whichever callback of userLogin runs, success or error, dismisses this dialog.
                loading.setMessage(getString(R.string.loading));
                loading.show();

                // The request is built and queued 500 ms after the tap, using the values captured
                // at tap time.
                new Handler().postDelayed(() -> {
                    userLogin(number, password);
                }, 500);
            }
        });
    }

    private void userLogin(String number, String password) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Base.base68() + "/api/login",
                response -> {
                    // Dismissed before parsing, so it closes whatever the body turns out to be.
                    loading.dismiss();


                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A body that is not JSON, or lacks a boolean success field, throws and
                        // ends in the generic toast from the catch below.
                        boolean success = jsonObject.getBoolean("success");

                        if (success) {
                            // Extract the data object from the response
                            if (!jsonObject.isNull("data")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                // token, pin and isReseller are required. A missing one throws to
                                // the catch, and nothing is stored.
                                String token = data.getString("token");
                                String pin = data.getString("pin");
                                int isReseller = data.getInt("isReseller");

                                // Both an absent key and a JSON null come back as the text "null",
                                // so the single comparison below covers both. An object value
                                // comes back as its JSON text and is parsed again on the next
                                // line, where a plain string that is not JSON throws.
                                String permissions = data.optString("permissions", "null");

                                if (!permissions.equals("null")) {
                                    JSONObject permission = new JSONObject(permissions);
                                    // Extract the active status from permissions
                                    boolean isActive = permission.optBoolean("Active", false);

                                    // Check if user is a reseller and has activation
                                    if (isReseller != 0) {
                                        if (isActive) {
                                            // Token and PIN are saved before MainActivity starts
                                            // 600 ms later. This screen is not finished, so it
                                            // stays beneath MainActivity.
                                            preferenceManager.storeToken(token);
                                            preferenceManager.setPin(pin);
                                            new Handler().postDelayed(() ->
                                                    startActivity(new Intent(LoginActivity.this, MainActivity.class)), 600);
                                        } else {
                                            dialog.setData(R.drawable.error, "Activation Required", "Please contact your admin to activate your account");
                                            dialog.setOk();
                                            dialog.show();
                                        }
                                    } else { // For customers
                                        preferenceManager.storeToken(token);
                                        preferenceManager.setPin(pin);
                                        new Handler().postDelayed(() ->
                                                startActivity(new Intent(LoginActivity.this, MainActivity.class)), 600);
                                    }
                                } else {

                                    preferenceManager.storeToken(token);
                                    preferenceManager.setPin(pin);
                                    new Handler().postDelayed(() ->
                                            startActivity(new Intent(LoginActivity.this, MainActivity.class)), 600);
                                }

                            } else {
                                Log.e("ACMESOFT", "Data object is missing in the response.");
                                Toast.makeText(LoginActivity.this, "Data is missing in the response.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Handle server-side validation errors
                            handleLoginErrors(jsonObject);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("ACMESOFT", e.getMessage());
                        Toast.makeText(LoginActivity.this, "Unexpected error occurred.", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    loading.dismiss();
                    handleVolleyError(error);
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> loginParams = new HashMap<>();
                loginParams.put("number", number);
                loginParams.put("password", password);
                // These values come from static fields in SplashActivity, which stay null until
                // its IP lookup succeeds; Volley refuses a null value, so an empty one is sent.
                loginParams.put("country", Objects.toString(SplashActivity.country_name, ""));
                loginParams.put("isp", Objects.toString(SplashActivity.isp_name, ""));
                loginParams.put("ip", Objects.toString(SplashActivity.ip_address, ""));
                return loginParams;
            }
        };

        requestQueue.add(stringRequest);
    }

    /**
     * Handles a body whose success is false. Only the first message in each field's array is
     * shown, and an errors object with neither key shows nothing. An empty array, or an errors
     * value that is not an object, throws JSONException to the response's catch.
     */
    private void handleLoginErrors(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("errors")) {
            JSONObject errors = jsonObject.getJSONObject("errors");
            if (errors.has("number")) {
                String numberError = errors.getJSONArray("number").getString(0);
                numberEt.setError(numberError);
            }
            if (errors.has("password")) {
                String passwordError = errors.getJSONArray("password").getString(0);
                passwordEt.setError(passwordError);
            }
        } else {
            // Without an errors object, a dialog shows the server's message, or "Login Error" when
            // there is none.
            String message = jsonObject.optString("message", "Login Error");
            dialog.setData(R.drawable.error, "Login Error", message);
            dialog.show();
            dialog.setOk();
        }
    }

    /**
     * When a response is present, its body is parsed as JSON before the status is checked, so any
     * non-JSON body, whatever the code, ends in the "Unexpected error occurred." toast.
     */
    private void handleVolleyError(VolleyError error) {
        if (error.networkResponse != null) {
            String errorResponse = new String(error.networkResponse.data, StandardCharsets.UTF_8);
            int statusCode = error.networkResponse.statusCode;



            try {
                JSONObject jsonError = new JSONObject(errorResponse);

                // 422 carries field errors. 401 and 500 get fixed messages and ignore the body's
                // content, and any other code shows only its number, such as "Error: 403".
                if (statusCode == 422) {
                    handleValidationErrors(jsonError);
                } else if (statusCode == 401) {
                    dialog.setData(R.drawable.error, "Login Error", "Number or password is incorrect");
                    dialog.show();
                    dialog.setOk();
                } else if (statusCode == 500) {  // Handle server error
                    dialog.setData(R.drawable.error, "Server Error", "An error occurred on the server. Please try again later.");
                    dialog.show();
                    dialog.setOk();
                    Toast.makeText(LoginActivity.this, "Server Error: Please try again later.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LoginActivity.this, "Error: " + statusCode, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Log.e("LoginError", "JSON Parsing error: " + e.getMessage());
                Toast.makeText(LoginActivity.this, "Unexpected error occurred.", Toast.LENGTH_SHORT).show();
            }
        } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            Toast.makeText(LoginActivity.this, "Network Timeout or No Connection", Toast.LENGTH_SHORT).show();
        } else if (error instanceof ServerError) {
            Toast.makeText(LoginActivity.this, "Server Error", Toast.LENGTH_SHORT).show();
        } else if (error instanceof NetworkError) {
            Toast.makeText(LoginActivity.this, "Network Error", Toast.LENGTH_SHORT).show();
        } else if (error instanceof ParseError) {
            Toast.makeText(LoginActivity.this, "Parse Error", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(LoginActivity.this, "Login failed: " + error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Expects an errors object in the 422 body. Without it getJSONObject throws, and the caller
     * shows the generic toast.
     */
    private void handleValidationErrors(JSONObject jsonError) throws JSONException {
        JSONObject errors = jsonError.getJSONObject("errors");
        if (errors.has("number")) {
            String numberError = errors.getJSONArray("number").getString(0);
            numberEt.setError(numberError);
        }
        if (errors.has("password")) {
            String passwordError = errors.getJSONArray("password").getString(0);
            passwordEt.setError(passwordError);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers when the screen is destroyed.
        requestQueue.stop();
    }
}
