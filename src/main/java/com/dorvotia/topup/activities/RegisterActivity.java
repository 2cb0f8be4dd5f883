/*
 * Collects five sign-up fields, rejects a click while any is blank, then posts them as a form and
 * routes the server's answer. The click listener in onCreate shows the loading dialog and calls
 * register. register's success callback either opens the login screen or passes a refused answer
 * to showErrors. Its error callback passes Volley failures to handleVolleyError, which also
 * reaches showErrors for a 422 answer. Both callbacks dismiss the dialog first, and the queue made
 * in onCreate is stopped in onDestroy.
 */
package com.dorvotia.topup.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputEditText;
import com.dorvotia.topup.R;
import com.dorvotia.topup.dialog.CustomAlertDialog;
import com.dorvotia.topup.dialog.CustomLoading;
import com.dorvotia.topup.utils.Base;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-up screen. It posts name, email, number, password and PIN as a form; on success the user is
 * told so and sent to LoginActivity to log in with the new account.
 */
public class RegisterActivity extends AppCompatActivity {
    /**
     * These views are read by the click listener and again by showErrors, which puts server
     * messages back on them.
     */
    private TextInputEditText nameEt, emailEt, phoneEt, passwordEt, pinEt;
    private RequestQueue requestQueue;

    private CustomAlertDialog errorDialog;

    private CustomLoading loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        requestQueue = Volley.newRequestQueue(this);

        nameEt = findViewById(R.id.nameEt);
        emailEt = findViewById(R.id.emailEt);
        phoneEt = findViewById(R.id.phoneEt);
        passwordEt = findViewById(R.id.passwordEt);
        pinEt = findViewById(R.id.pinEt);
        AppCompatButton registerBtn = findViewById(R.id.registerBtn);

        errorDialog = new CustomAlertDialog(this);
        loading = new CustomLoading(this);

        // Back closes the screen without sending anything.
        findViewById(R.id.backBtn).setOnClickListener(v -> finish());

        registerBtn.setOnClickListener(v -> {
            // Each value is trimmed before both the checks and the request, so a name of only
            // spaces counts as blank and "  pw  " is sent as "pw"; requireNonNull throws if a
            // field has no text object.
            String name = Objects.requireNonNull(nameEt.getText()).toString().trim();
            String email = Objects.requireNonNull(emailEt.getText()).toString().trim();
            String number = Objects.requireNonNull(phoneEt.getText()).toString().trim();
            String password = Objects.requireNonNull(passwordEt.getText()).toString().trim();
            String pin = Objects.requireNonNull(pinEt.getText()).toString().trim();

            // Checks run top to bottom and stop at the first blank field, so one field is flagged
            // per click; with email and PIN both blank, only email is flagged. The request is sent
            // only when all five hold text.
            if (name.isEmpty()) {
                nameEt.setError("Your name");
                nameEt.setFocusable(true);
            } else if (email.isEmpty()) {
                emailEt.setError("Your email");
                emailEt.setFocusable(true);
            } else if (number.isEmpty()) {
                phoneEt.setError("Your valid number");
                phoneEt.setFocusable(true);
            } else if (password.isEmpty()) {
                passwordEt.setError("Your password");
                passwordEt.setFocusable(true);
            } else if (pin.isEmpty()) {
                pinEt.setError("Your PIN");
                pinEt.setFocusable(true);
            } else {
                // The dialog is shown before the request is queued; both callbacks in register
                // dismiss it.
                loading.setMessage(getString(R.string.loading));
                loading.show();
                register(name, email, number, password, pin);
            }
        });
    }

    private void register(String name, String email, String number, String password, String pin) {
        // Because getParams is overridden, Volley sends the five values as a URL-encoded form
        // body, not JSON. base68 returns the server base with no trailing slash, so the path joins
        // with a single slash.
        StringRequest request = new StringRequest(Request.Method.POST, Base.base68() + "/api/register",
                response -> {
                    loading.dismiss();
                    try {
                        // A 2xx body that is not JSON, or that lacks a boolean "success", throws
                        // here and ends in the "Unexpected error" toast.
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getBoolean("success")) {
                            Toast.makeText(this, jsonObject.optString("message", "Registration successful"), Toast.LENGTH_LONG).show();
                            // Back to the login screen already on the stack, or a new one.
                            startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            // Finishing also covers the case where a new login screen was started,
                            // so Back from it does not return to the filled form.
                            finish();
                        } else {
                            // A 2xx answer with success false goes through the same display as a
                            // 422 answer.
                            showErrors(jsonObject);
                        }
                    } catch (JSONException e) {
                        Log.e("ACMESOFT", String.valueOf(e.getMessage()));
                        Toast.makeText(this, "Unexpected error occurred.", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    loading.dismiss();
                    handleVolleyError(error);
                }) {
            @Override
            protected Map<String, String> getParams() {
                // showErrors looks up these same five keys in "errors" to put messages back on the
                // matching views.
                Map<String, String> params = new HashMap<>();
                params.put("name", name);
                params.put("email", email);
                params.put("number", number);
                params.put("password", password);
                params.put("pin", pin);
                return params;
            }
        };

        requestQueue.add(request);
    }

    /**
     * Field errors appear on their fields, the first message of each array; without an "errors"
     * object, the server message is shown in a dialog.
     */
    private void showErrors(JSONObject jsonObject) throws JSONException {
        // optJSONObject gives null both when "errors" is missing and when it is not an object, so
        // either case ends in the dialog.
        JSONObject errors = jsonObject.optJSONObject("errors");
        if (errors == null) {
            errorDialog.setData(R.drawable.error, "Registration Error", jsonObject.optString("message", "Registration failed"));
            errorDialog.setOk();
            errorDialog.show();
            return;
        }
        // Each field is checked on its own, so one answer can flag several fields at once; fields
        // absent from "errors" are left untouched.
        setFieldError(errors, "name", nameEt);
        setFieldError(errors, "email", emailEt);
        setFieldError(errors, "number", phoneEt);
        setFieldError(errors, "password", passwordEt);
        setFieldError(errors, "pin", pinEt);
    }

    private void setFieldError(JSONObject errors, String field, TextInputEditText editText) throws JSONException {
        if (errors.has(field)) {
            // Only the first message is shown: for {"email":["taken","invalid"]} the email field
            // shows "taken". A value that is not an array, or an empty array, throws JSONException
            // to both callers, and each of them turns it into the "Unexpected error" toast.
            editText.setError(errors.getJSONArray(field).getString(0));
        }
    }

    /** A 422 answer carries the field errors; other failures show a toast. */
    private void handleVolleyError(VolleyError error) {
        // A non-null networkResponse means the server answered with an error status; the other
        // branches cover requests that got no answer.
        if (error.networkResponse != null) {
            int statusCode = error.networkResponse.statusCode;
            try {
                // The body is parsed before the status is checked, so any error body that is not
                // JSON, such as a 500 with an HTML page, shows "Unexpected error occurred." rather
                // than "Error: 500".
                JSONObject jsonError = new JSONObject(new String(error.networkResponse.data, StandardCharsets.UTF_8));
                if (statusCode == 422) {
                    showErrors(jsonError);
                } else {
                    Toast.makeText(this, "Error: " + statusCode, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(this, "Unexpected error occurred.", Toast.LENGTH_SHORT).show();
            }
        } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            Toast.makeText(this, "Network Timeout or No Connection", Toast.LENGTH_SHORT).show();
        } else if (error instanceof NetworkError) {
            Toast.makeText(this, "Network Error", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Registration failed: " + error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops this screen's queue so it processes no further requests once the screen is
        // destroyed.
        requestQueue.stop();
    }
}
