/*
 * One screen serves both PIN change and password change, chosen by the "change" intent extra,
 * which relabels the three fields as current, new and confirm values with matching input types. On
 * tap the values are checked locally, and then update_pin or update_password posts them with the
 * bearer token. On success the fields are cleared and a dialog is shown, and a PIN change also
 * stores the new PIN in SharePreferenceManager. Error bodies with status 422 mark each named field
 * with the server's messages, and status 401 shows the server's message in a dialog.
 */
package com.dorvotia.topup.activities;

import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputEditText;
import com.dorvotia.topup.R;
import com.dorvotia.topup.dialog.CustomAlertDialog;
import com.dorvotia.topup.dialog.CustomLoading;
import com.dorvotia.topup.utils.Base;
import com.dorvotia.topup.utils.SharePreferenceManager;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeActivity extends AppCompatActivity {
    private ImageView backBtn;
    private TextInputEditText fieldOneEt, fieldTwoEt, fieldThreeEt;
    private Button updateBtn;
    private CustomLoading loading;
    private RequestQueue queue;
    /**
     * Created once in initViews and reused by every submit; each request method puts the same keys
     * again, so the latest values overwrite earlier ones.
     */
    private JSONObject requestObject;
    private SharePreferenceManager preferenceManager;
    private CustomAlertDialog dialog;
    /**
     * Mode string from the "change" intent extra; "pin" or "password" (any case) select the two
     * behaviours below.
     */
    private String changeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change);
        initViews();
    }

    private void initViews() {
        backBtn=findViewById(R.id.backBtn);
        fieldOneEt=findViewById(R.id.fieldOneEt);
        fieldTwoEt=findViewById(R.id.fieldTwoEt);
        fieldThreeEt=findViewById(R.id.fieldThreeEt);
        updateBtn=findViewById(R.id.updateBtn);

        loading= new CustomLoading(this);
        preferenceManager=new SharePreferenceManager(this);
        dialog = new CustomAlertDialog(this);

        backBtn.setOnClickListener(view -> {
            onBackPressed();
        });

        changeType=getIntent().getStringExtra("change");
        queue = Volley.newRequestQueue(this);
        requestObject = new JSONObject();
        // A null extra, or any value other than "pin" or "password", leaves the hints and input
        // types as the layout defines them.
        if(changeType!=null && changeType.equalsIgnoreCase("pin")) {
            fieldOneEt.setHint("Current Pin");
            fieldTwoEt.setHint("New Pin");
            fieldThreeEt.setHint("Confirm Pin");
            // The number class with the password variation gives a numeric keypad and masks the
            // typed digits.
            fieldOneEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            fieldTwoEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            fieldThreeEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            updateBtn.setText("Change Pin");
        }
        else {

            if(changeType!=null && changeType.equalsIgnoreCase("password")) {
                fieldOneEt.setHint("Current Password");
                fieldTwoEt.setHint("New Password");
                fieldThreeEt.setHint("Confirm Password");
                fieldOneEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                fieldTwoEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                fieldThreeEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                updateBtn.setText("Change Password");
            }
        }
        initClick();
    }

    private void initClick() {
        backBtn.setOnClickListener(view -> {
            onBackPressed();
        });
        // The local names say pin, but in password mode these hold the current, new and confirm
        // passwords.
        updateBtn.setOnClickListener(view -> {
            String currentPin = fieldOneEt.getText().toString().trim();
            String newPin = fieldTwoEt.getText().toString().trim();
            String confirmPin = fieldThreeEt.getText().toString().trim();

            // In PIN mode the current and new values must each be exactly four characters, and the
            // confirmation must equal the new value; the first failing check marks its field and
            // nothing is sent. For example, "1234", "5678", "5679" fails only the match check.
            if (changeType.equalsIgnoreCase("pin")) {
                if (currentPin.length() != 4) {
                    fieldOneEt.setError(getString(R.string.pin_must_be_4_digits));
                    fieldOneEt.setFocusable(true);
                } else if (newPin.length() != 4) {
                    fieldTwoEt.setError(getString(R.string.pin_must_be_4_digits));
                    fieldTwoEt.setFocusable(true);
                } else if (!confirmPin.equals(newPin)) {
                    fieldThreeEt.setError(getString(R.string.pin_did_not_match));
                    fieldThreeEt.setFocusable(true);
                } else {
                    loading.setMessage(getString(R.string.loading));
                    loading.show();
                    update_pin(currentPin, newPin, confirmPin);
                }
            }
            else {
                // In password mode each of the first two values needs at least six characters,
                // with no upper limit; "abc12" fails the first check. Any other mode value makes
                // the tap do nothing.
                if (changeType.equalsIgnoreCase("password")){
                    if (currentPin.length()<6) {
                        fieldOneEt.setError(getString(R.string.password_must_be_6_digits));
                        fieldOneEt.setFocusable(true);
                    } else if (newPin.length()<6) {
                        fieldTwoEt.setError(getString(R.string.password_must_be_6_digits));
                        fieldTwoEt.setFocusable(true);
                    } else if (!confirmPin.equals(newPin)) {
                        fieldThreeEt.setError(getString(R.string.password_did_not_match));
                        fieldThreeEt.setFocusable(true);
                    } else {
                        loading.setMessage(getString(R.string.loading));
                        loading.show();
                        update_password(currentPin, newPin, confirmPin);
                    }
                }
            }
        });

    }

    /**
     * Puts the three values under old_password, new_password and con_pass and POSTs them to
     * "/api/update-password" with the bearer token. The listeners clear the fields on success, or
     * map server errors onto the fields and the dialog.
     */
    private void update_password(String currentPassword, String newPassword, String confirmPassword) {
        try {
            requestObject.put("old_password", currentPassword);
            requestObject.put("new_password", newPassword);
            requestObject.put("con_pass", confirmPassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                Base.base68() + "/api/update-password", requestObject,
                response -> {
                    // On a success flag the fields are cleared and the server message is shown; a
                    // false flag only dismisses the loader. A missing key raises a
                    // RuntimeException rather than being printed.
                    try {
                        boolean success = response.getBoolean("success");
                        String message = response.getString("message");
                        if (success) {
                            fieldOneEt.setText("");
                            fieldTwoEt.setText("");
                            fieldThreeEt.setText("");
                            dialog.setData(R.drawable.check, "Success", message);
                            dialog.show();
                            dialog.setOk();
                        }
                        loading.dismiss();
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }, error -> {
            loading.dismiss();
            // With no HTTP response, such as a timeout or no connection, only the loader is
            // dismissed.
            if (error.networkResponse != null) {
                // Get the HTTP status code
                int statusCode = error.networkResponse.statusCode;

                // Get the response data
                String responseData = new String(error.networkResponse.data, StandardCharsets.UTF_8);

                // Expects a body like {"success":false,"errors":{"new_password":["..."]}}, where
                // each key maps to an array of messages.
                if (statusCode == 422) {
                    // Handle 422 validation errors
                    try {
                        JSONObject errorJson = new JSONObject(responseData);
                        boolean success = errorJson.getBoolean("success");
                        String message = errorJson.getString("message");

                        if (!success) {
                            JSONObject errorObj = errorJson.getJSONObject("errors");
                            StringBuilder errorMessage = new StringBuilder();
                            Iterator<String> keys = errorObj.keys();
                            while (keys.hasNext()) {
                                String field = keys.next();
                                JSONArray messages = errorObj.getJSONArray(field);
                                for (int i = 0; i < messages.length(); i++) {
                                    String messageString = messages.getString(i);
                                    errorMessage.append(field).append(": ").append(messageString).append("\n");
                                    // Each message for a known key is set on its field; when one
                                    // key has several messages, the last one stays as the field's
                                    // error. Unknown keys mark no field.
                                    if (field.equals("old_password")) {
                                        fieldOneEt.setError(messageString);
                                        fieldOneEt.setFocusable(true);
                                    } else if (field.equals("new_password")) {
                                        fieldTwoEt.setError(messageString);
                                        fieldTwoEt.setFocusable(true);
                                    } else if (field.equals("con_pass")) {
                                        fieldThreeEt.setError(messageString);
                                        fieldThreeEt.setFocusable(true);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (statusCode == 401) {
                    try {
                        JSONObject errorJson = new JSONObject(responseData);
                        boolean success = errorJson.getBoolean("success");
                        String message = errorJson.getString("message");
                        String error_message = errorJson.getString("error");

                        if (!success) {
                            dialog.setData(R.drawable.error, message, error_message);
                            dialog.show();
                            dialog.setOk();
                            fieldOneEt.setError(error_message);
                            fieldOneEt.setFocusable(true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // The token is read from preferences when the headers are built.
                headers.put("Authorization", "Bearer " + preferenceManager.getToken());
                return headers;
            }
        };
        queue.add(request);
    }

    /**
     * Same flow as update_password, but sends old_pin, new_pin and con_pin to "/api/update-pin",
     * and the 422 handler maps those three keys onto the fields.
     */
    private void update_pin(String currentPin, String newPin, String confirmPin) {
        try {
            requestObject.put("old_pin",currentPin);
            requestObject.put("new_pin",newPin);
            requestObject.put("con_pin",confirmPin);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                Base.base68()+"/api/update-pin",requestObject,
                response -> {
                    try {
                        boolean success=response.getBoolean("success");
                        String message=response.getString("message");
                        if (success) {
                            // The local checks made confirmPin equal to newPin, so the stored PIN
                            // becomes the new one; BankingActivity compares against this stored
                            // value.
                            preferenceManager.setPin(confirmPin);
                            fieldOneEt.setText("");
                            fieldTwoEt.setText("");
                            fieldThreeEt.setText("");
                            dialog.setData(R.drawable.check, "Success", message);
                            dialog.show();
                            dialog.setOk();
                        }
                        loading.dismiss();
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }, error -> {
            loading.dismiss();
            if (error.networkResponse != null) {
                // Get the HTTP status code
                int statusCode = error.networkResponse.statusCode;

                // Get the response data
                String responseData = new String(error.networkResponse.data, StandardCharsets.UTF_8);

                // Same error body shape as for passwords, keyed by old_pin, new_pin and con_pin.
                if (statusCode == 422) {
                    // Handle 422 validation errors
                    try {
                        JSONObject errorJson = new JSONObject(responseData);
                        boolean success = errorJson.getBoolean("success");
                        String message = errorJson.getString("message");

                        if (!success) {
                            JSONObject errorObj = errorJson.getJSONObject("errors");
                            StringBuilder errorMessage = new StringBuilder();
                            Iterator<String> keys = errorObj.keys();
                            while (keys.hasNext()) {
                                String field = keys.next();
                                JSONArray messages = errorObj.getJSONArray(field);
                                for (int i = 0; i < messages.length(); i++) {
                                    String messageString = messages.getString(i);
                                    errorMessage.append(field).append(": ").append(messageString).append("\n");
                                    if (field.equals("old_pin")) {
                                        fieldOneEt.setError(messageString);
                                        fieldOneEt.setFocusable(true);
                                    } else if (field.equals("new_pin")) {
                                        fieldTwoEt.setError(messageString);
                                        fieldTwoEt.setFocusable(true);
                                    } else if (field.equals("con_pin")) {
                                        fieldThreeEt.setError(messageString);
                                        fieldThreeEt.setFocusable(true);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (statusCode == 401) {
                    try {
                        JSONObject errorJson = new JSONObject(responseData);
                        boolean success = errorJson.getBoolean("success");
                        String message = errorJson.getString("message");
                        String error_message = errorJson.getString("error");

                        if (!success) {
                            dialog.setData(R.drawable.error, message, error_message);
                            dialog.show();
                            dialog.setOk();
                            fieldOneEt.setError(error_message);
                            fieldOneEt.setFocusable(true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        }){
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + preferenceManager.getToken());
                return headers;
            }
        };
        queue.add(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers when the activity is destroyed.
        queue.stop();
    }
}
