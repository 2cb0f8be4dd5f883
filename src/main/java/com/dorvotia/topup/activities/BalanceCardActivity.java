/*
 * Posts a number and an amount to the server's card endpoint, after checking the amount against
 * the user's balance and the PIN against the one saved on the device. On create, data() fetches
 * the user's id and balance with the bearer token and keeps them in userId and balance. The submit
 * handler validates the form, then proceed_card posts userID, number and amount and reports the
 * reply in a dialog. The balance is loaded once per creation and is not updated after a successful
 * submit, so later checks in the same visit use that first value.
 */
package com.dorvotia.topup.activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputEditText;
import com.dorvotia.topup.R;
import com.dorvotia.topup.dialog.CustomAlertDialog;
import com.dorvotia.topup.dialog.CustomLoading;
import com.dorvotia.topup.utils.Base;
import com.dorvotia.topup.utils.Helper;
import com.dorvotia.topup.utils.SharePreferenceManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceCardActivity extends AppCompatActivity {

    private ImageView backBtn;
    private TextInputEditText numberEt, amountEt, pinEt;
    private Button submitBtn;
    /**
     * Both stay 0 until the /api/user reply arrives. Until then every amount fails the balance
     * check as insufficient.
     */
    private double balance;
    private int userId;
    private CustomLoading loading;
    private CustomAlertDialog dialog;
    private SharePreferenceManager preferenceManager;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_balance_card);
        requestQueue = Volley.newRequestQueue(this);
        // initViews creates preferenceManager, loading and dialog, which data() uses when building
        // its request and handling the reply, so it must run first.
        initViews();

        data();
    }

    private void initViews() {
        numberEt = findViewById(R.id.numberEt);
        amountEt = findViewById(R.id.amountEt);
        pinEt = findViewById(R.id.pinEt);
        submitBtn = findViewById(R.id.submitBtn);
        backBtn = findViewById(R.id.backBtn);

        preferenceManager = new SharePreferenceManager(this);
        loading = new CustomLoading(this);
        dialog = new CustomAlertDialog(this);

        clickViews();
    }

    private void clickViews() {
        backBtn.setOnClickListener(v -> {
            onBackPressed();
        });

        // Checks run in order and only the first failure is reported: number, an amount of at
        // least 20, a PIN of exactly four characters, then a PIN match that ignores case. Only
        // when all pass is the amount compared with the loaded balance. For example, a balance of
        // 150 allows 150 but refuses 150.01 with the Insufficient Balance dialog.
        submitBtn.setOnClickListener(v -> {
            String number = numberEt.getText().toString().trim();
            String amount = amountEt.getText().toString().trim();
            String pin = pinEt.getText().toString().trim();

            if (number.isEmpty()) {
                numberEt.setError("Number is required");
                numberEt.requestFocus();
            } else if (amount.isEmpty() || Double.parseDouble(amount) < 20) {
                amountEt.setError("Minimum amount 20");
                amountEt.requestFocus();
            } else if (pin.length() != 4) {
                pinEt.setError("Pin must be 4 digits");
                pinEt.requestFocus();
            } else if (preferenceManager.getPin().equalsIgnoreCase(pin)) {
                Helper.hideKeyboard(this);

                if (balance >= Double.parseDouble(amount)) {
                    loading.setMessage(getString(R.string.loading));
                    loading.show();
                    proceed_card(userId, number, amount);
                } else {
                    dialog.setData(R.drawable.error, "Balance Info", "Insufficient Balance");
                    dialog.show();
                    dialog.setOk();
                }
            } else {
                // A wrong PIN shows both a field error and a toast, and sends nothing.
                pinEt.setError("You have entered the wrong Pin.");
                showMessage("You have entered the wrong Pin.");
            }
        });
    }

    /**
     * Builds the body with userID as a number and the amount as the entered text, then posts it.
     * The reply's "success" flag picks the success or failure dialog showing "message". Only
     * success clears the three fields.
     */
    private void proceed_card(int userID, String number, String amount) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("userID", userID);
            jsonBody.put("number", number);
            jsonBody.put("amount", amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String mUrl = Base.base68() + "/api/card";

        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, mUrl, jsonBody, response -> {
            loading.dismiss();
            try {
                boolean success = response.getBoolean("success");
                String message = response.getString("message");
                if (success) {
                    dialog.setData(R.drawable.check, "Success", message);
                    dialog.show();
                    dialog.setOk();
                    numberEt.setText("");
                    amountEt.setText("");
                    pinEt.setText("");
                } else {
                    dialog.setData(R.drawable.error, "Failed", message);
                    dialog.show();
                    dialog.setOk();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.i("DEVTAG_Mbakning", "Response: " + response.toString());
        }, error -> {
            // A network or HTTP error shows the Volley error text in the dialog.
            loading.dismiss();
            dialog.setData(R.drawable.error, "Error", error.toString());
            dialog.show();
            dialog.setOk();
            Log.i("DEVTAG_Mbakning", "Error: " + error.toString());
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer " + preferenceManager.getToken());
                return params;
            }
        };

        requestQueue.add(objectRequest);
    }

    private void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Loads the current user's id and balance. The fields change only when the reply's "success"
     * is true; otherwise, or on a parse or network error, they keep their previous values.
     */
    private void data() {
        String url = Base.base68() + "/api/user";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, response -> {
            loading.dismiss();
            try {
                boolean success = response.getBoolean("success");
                if (success) {
                    JSONObject data = response.getJSONObject("data");
                    userId = data.getInt("id");
                    balance = data.getDouble("balance");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                loading.dismiss();
            }
        }, error -> {
            loading.dismiss();
            Log.e("error", String.valueOf(error));
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer " + preferenceManager.getToken());
                return params;
            }
        };

        // Caching is off for this request and the queue's cache is cleared, so each load asks the
        // server instead of reusing an earlier reply.
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
        requestQueue.getCache().clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers when the screen is destroyed.
        requestQueue.stop();
    }
}
