/*
 * Builds a wallet cash-in or cash-out form whose steps run in a fixed order. onCreate shows the
 * loader and calls data(), which fills userId and balance from /api/user. The submit listener then
 * checks the fields against those values and hands the trimmed number and amount to
 * proceed_to_mbanking. A successful post clears the fields and calls data() again, so the next
 * balance check uses the new balance. Both requests go through the one Volley queue made in
 * onCreate and stopped in onDestroy, and both send the stored token as a bearer header.
 */
package com.dorvotia.topup.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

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

/**
 * Cash-in or cash-out through one mobile wallet, named by the extra {@code activity} (bkash,
 * nagad, rocket, mobiCash, sureCash, mCash or uCash): checks the form, the PIN and the balance,
 * then posts the request to /api/mbanking.
 */
public class MBankingActivity extends AppCompatActivity {

    private TextView typeTv;
    private TextInputEditText numberEt, amountEt, pinEt;
    private Button cashInBtn, cashOutBtn, submitBtn;
    private ImageView backBtn;
    /**
     * Raw extra key, sent as the request's method, so the server gets "bkash" and not the display
     * spelling "bKash".
     */
    private String activity;
    private RequestQueue requestQueue;
    /** "Cash In" or "Cash Out"; null until one is picked. */
    private String type;
    private SharePreferenceManager preferenceManager;
    private CustomLoading loading;
    /**
     * This and balance stay 0 until data() answers. If /api/user fails or reports no success, both
     * keep their earlier values, and at first a balance of 0 makes every amount of at least 100
     * fail the balance check.
     */
    private int userId;
    private double balance;
    private CustomAlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mbanking);
        // The queue must exist before data() runs at the end of onCreate, and initView must run
        // before it too, since data() and its callbacks use loading and preferenceManager.
        requestQueue = Volley.newRequestQueue(this);
        initView();

        // The form waits behind the loader until the id and balance are known.
        loading.setMessage(getString(R.string.loading));
        loading.show();
        data();
    }

    private void initView() {
        activity = getIntent().getStringExtra("activity");
        typeTv = findViewById(R.id.typeTv);
        numberEt = findViewById(R.id.numberEt);
        amountEt = findViewById(R.id.amountEt);
        pinEt = findViewById(R.id.pinEt);
        cashInBtn = findViewById(R.id.cashInBtn);
        cashOutBtn = findViewById(R.id.cashOutBtn);
        submitBtn = findViewById(R.id.submitBtn);
        backBtn = findViewById(R.id.backBtn);
        preferenceManager = new SharePreferenceManager(this);
        loading = new CustomLoading(this);
        dialog = new CustomAlertDialog(this);
        // Unknown keys such as "mCash" show the key unchanged, and a null extra shows an empty
        // title.
        typeTv.setText(walletName(activity));
        ImageView logo = findViewById(R.id.logo);
        int logoRes = walletLogo(activity);
        // 0 means there is no drawable for this key, so the logo view keeps the visibility set in
        // the layout.
        if (logoRes != 0) {
            logo.setImageResource(logoRes);
            logo.setVisibility(View.VISIBLE);
        }
        // Starts with neither button marked and type null, so submit refuses until one is picked.
        selectType(null);
        clickView();
    }

    /** The wallet's own spelling for the extra's key. */
    private static String walletName(String key) {
        // mCash and uCash have no case here, so they fall to the default and return the key as
        // given.
        if (key == null) return "";
        switch (key) {
            case "bkash": return "bKash";
            case "nagad": return "Nagad";
            case "rocket": return "Rocket";
            case "mobiCash": return "MobiCash";
            case "sureCash": return "SureCash";
            default: return key;
        }
    }

    private static int walletLogo(String key) {
        if (key == null) return 0;
        switch (key) {
            case "bkash": return R.drawable.bkash;
            case "nagad": return R.drawable.nagad;
            case "rocket": return R.drawable.rocket;
            case "mobiCash": return R.drawable.mobicash;
            case "sureCash": return R.drawable.surecash;
            case "mCash": return R.drawable.m_cash;
            case "uCash": return R.drawable.u_cash;
            default: return 0;
        }
    }

    /**
     * Sets type and restyles both buttons in one step, so the marked button always matches the
     * value that will be posted; any value other than the two labels marks neither button.
     */
    private void selectType(String selected) {
        type = selected;
        mark(cashInBtn, "Cash In".equals(selected));
        mark(cashOutBtn, "Cash Out".equals(selected));
    }

    private void mark(Button button, boolean selected) {
        button.setSelected(selected);
        // A selected button takes the p_1 background with white text; an unselected one takes a
        // fixed background with p_1 text.
        button.setBackgroundColor(selected ? ContextCompat.getColor(this, R.color.p_1) : 0xFFEEEEEE);
        button.setTextColor(selected ? ContextCompat.getColor(this, R.color.white) : ContextCompat.getColor(this, R.color.p_1));
    }

    private void clickView() {
        backBtn.setOnClickListener(v -> {
            onBackPressed();
        });
        cashInBtn.setOnClickListener(v -> selectType("Cash In"));
        cashOutBtn.setOnClickListener(v -> selectType("Cash Out"));
        submitBtn.setOnClickListener(v -> {
            String number = numberEt.getText().toString().trim();
            String amount = amountEt.getText().toString().trim();
            String pin = pinEt.getText().toString().trim();

            // The checks run in this order and stop at the first failure, so one tap shows one
            // error: type, number, amount, PIN length, PIN match, then balance.
            if (type == null) {
                showMessage("Select Cash In or Cash Out");
            } else if (number.isEmpty()) {
                numberEt.setError("Number Required");
                numberEt.requestFocus();
            } else if (parseAmount(amount) < 100) {
                amountEt.setError("Minimum amount 100");
                amountEt.requestFocus();
            } else if (pin.length() != 4) {
                pinEt.setError("Pin must be 4 digits");
                pinEt.requestFocus();
            } else if (preferenceManager.getPin().equalsIgnoreCase(pin)) {
                Helper.hideKeyboard(this);

                // Compares against the balance from the last data() reply; for example, a balance
                // of 150.0 and an amount of "200" show Insufficient Balance and send nothing.
                if (balance >= Double.parseDouble(amount)) {
                    loading.setMessage(getString(R.string.loading));
                    loading.show();
                    // userId is read from the field at tap time, so it is the value from the last
                    // data() reply.
                    proceed_to_mbanking(userId, number, amount);
                } else {
                    dialog.setData(R.drawable.error, "Balance Info", "Insufficient Balance");
                    dialog.show();
                    dialog.setOk();
                }
            } else {
                pinEt.setError("You have entered the wrong Pin.");
                showMessage("You have entered the wrong Pin.");
            }
        });
    }

    /** The amount as a number, or 0 when it is empty or no number. */
    private static double parseAmount(String amount) {
        try {
            return Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Posts userID, method, type, number and amount, with the amount sent as the trimmed text
     * rather than the parsed number.
     */
    private void proceed_to_mbanking(int userId, String number, String amount) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("userID", userId);
            dataObj.put("method", activity);
            dataObj.put("type", type);
            dataObj.put("number", number);
            dataObj.put("amount", amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Base.base68() + "/api/mbanking", dataObj,
                response -> {
                    loading.dismiss();
                    try {
                        boolean success = response.getBoolean("success");
                        String message = response.getString("message");
                        if (success) {
                            dialog.setData(R.drawable.check, "Success", message);
                            dialog.show();
                            dialog.setOk();
                            // The fields are emptied before data() reloads, so a second tap fails
                            // the number check instead of repeating the transfer.
                            clearData();
                            data();
                        } else {
                            dialog.setData(R.drawable.error, "Failed", message);
                            dialog.show();
                            dialog.setOk();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.i("TopupApp_Mbanking", "Response: " + response);
                },
                error -> {
                    loading.dismiss();
                    dialog.setData(R.drawable.error, "Error", error.toString());
                    dialog.show();
                    dialog.setOk();
                    Log.i("TopupApp_Mbanking", "Error: " + error);
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Volley asks for headers when it sends the request, so the token stored at that
                // moment is used.
                headers.put("Authorization", "Bearer " + preferenceManager.getToken());
                return headers;
            }
        };

        requestQueue.add(request);
    }

    private void clearData() {
        numberEt.setText("");
        amountEt.setText("");
        pinEt.setText("");
    }

    /** Loads the user's id and balance for the post and the balance check. */
    private void data() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                Base.base68() + "/api/user", null,
                response -> {
                    // Dismisses the loader whatever the reply holds, including when success is
                    // false and the fields keep their earlier values.
                    loading.dismiss();
                    try {
                        if (response.getBoolean("success")) {
                            JSONObject data = response.getJSONObject("data");
                            userId = data.getInt("id");
                            balance = data.getDouble("balance");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {
            loading.dismiss();
            Log.e("error", String.valueOf(error));
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + preferenceManager.getToken());
                return headers;
            }
        };

        // The balance must be current, so this reply is neither read from nor written to Volley's
        // cache, and the queue's cache is also emptied after the request is queued.
        request.setShouldCache(false);

        requestQueue.add(request);
        requestQueue.getCache().clear();
    }

    private void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue made in onCreate, so its dispatcher threads end with the screen.
        requestQueue.stop();
    }
}
