/*
 * Builds the mobile top-up form. Tapping an operator tile and a Prepaid or Postpaid button fills
 * operator and type. Behind the loader, data() loads userId and balance from /api/user. The submit
 * listener checks the fields in order, then proceed_to_recharge posts them to /api/recharge.
 * selectOperator and selectType keep the marked tile and buttons in line with the two fields that
 * are posted. After a successful post the fields are cleared and data() reloads the balance; the
 * Volley queue made in onCreate serves both requests and is stopped in onDestroy.
 */
package com.dorvotia.topup.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
 * Mobile top-up: pick the operator (Skitto counts as Grameenphone with its own type) and prepaid
 * or postpaid, then the number, amount and PIN; checks PIN and balance and posts to /api/recharge.
 */
public class RechargeActivity extends AppCompatActivity {

    /**
     * Five operator tiles plus the Skitto tile; selectOperator marks one of these six at a time.
     */
    private View gpLay, robiLay, banglalinkLay, airtelLay, teletalkLay, skittoBtn;
    private Button prepaidBtn, postpaidBtn, submitBtn;
    private TextInputEditText numberEt, amountEt, pinEt;
    private ImageView backBtn;
    private RequestQueue requestQueue;
    /** Null until picked; type is "Skitto" while the Skitto tile is picked. */
    private String operator, type;
    private SharePreferenceManager preferenceManager;
    private CustomLoading loading;
    private CustomAlertDialog dialog;
    /**
     * This and balance stay 0 until data() answers; with no successful reply, a balance of 0 makes
     * every amount of at least 20 fail the balance check.
     */
    private int userId;
    private double balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // The queue, and initView's loader and preference manager, must exist before data() runs.
        requestQueue = Volley.newRequestQueue(this);
        initView();

        // The form waits behind the loader until the id and balance are known.
        loading.setMessage(getString(R.string.loading));
        loading.show();
        data();
    }

    private void initView() {
        gpLay = findViewById(R.id.gpLay);
        robiLay = findViewById(R.id.robiLay);
        banglalinkLay = findViewById(R.id.banglalinkLay);
        airtelLay = findViewById(R.id.airtelLay);
        teletalkLay = findViewById(R.id.teletalkLay);
        skittoBtn = findViewById(R.id.skittoBtn);
        prepaidBtn = findViewById(R.id.prepaidBtn);
        postpaidBtn = findViewById(R.id.postpaidBtn);
        numberEt = findViewById(R.id.numberEt);
        amountEt = findViewById(R.id.amountEt);
        pinEt = findViewById(R.id.pinEt);
        submitBtn = findViewById(R.id.submitBtn);
        backBtn = findViewById(R.id.backBtn);
        preferenceManager = new SharePreferenceManager(this);
        loading = new CustomLoading(this);
        dialog = new CustomAlertDialog(this);
        // No tile matches null, so all six start unmarked and the Prepaid and Postpaid buttons
        // show; both fields are null, so submit asks for a choice.
        selectOperator(null, null);
        selectType(null);
        clickView();
    }

    private void selectOperator(View tile, String name) {
        // Read before operator or type changes, to know whether the Skitto tile was the last pick.
        boolean wasSkitto = "Skitto".equals(type);
        operator = name;
        for (View v : new View[]{gpLay, robiLay, banglalinkLay, airtelLay, teletalkLay, skittoBtn}) {
            v.setSelected(v == tile);
            // The picked tile takes a fixed highlight background and the others a fixed plain one.
            v.setBackgroundColor(v == tile ? 0xFFD1C4E9 : 0xFFEEEEEE);
        }
        boolean skitto = tile == skittoBtn;
        // Skitto has no prepaid or postpaid choice, so those buttons are hidden while it is
        // picked.
        prepaidBtn.setVisibility(skitto ? View.GONE : View.VISIBLE);
        postpaidBtn.setVisibility(skitto ? View.GONE : View.VISIBLE);
        // Tapping Skitto sets operator to "Grameenphone" and type to "Skitto". Tapping Robi next
        // sets operator to "Robi" and type to null, shows the buttons again and forces a new
        // choice. Moving between the other operators keeps an earlier Prepaid or Postpaid pick.
        if (skitto) {
            selectType("Skitto");
        } else if (wasSkitto) {
            selectType(null);
        }
    }

    /**
     * Any value other than "Prepaid" or "Postpaid", such as "Skitto", marks neither button.
     */
    private void selectType(String selected) {
        type = selected;
        mark(prepaidBtn, "Prepaid".equals(selected));
        mark(postpaidBtn, "Postpaid".equals(selected));
    }

    private void mark(Button button, boolean selected) {
        button.setSelected(selected);
        button.setBackgroundColor(selected ? ContextCompat.getColor(this, R.color.p_1) : 0xFFEEEEEE);
        button.setTextColor(selected ? ContextCompat.getColor(this, R.color.white) : ContextCompat.getColor(this, R.color.p_1));
    }

    private void clickView() {
        backBtn.setOnClickListener(v -> {
            onBackPressed();
        });
        gpLay.setOnClickListener(v -> selectOperator(v, "Grameenphone"));
        robiLay.setOnClickListener(v -> selectOperator(v, "Robi"));
        banglalinkLay.setOnClickListener(v -> selectOperator(v, "Banglalink"));
        airtelLay.setOnClickListener(v -> selectOperator(v, "Airtel"));
        teletalkLay.setOnClickListener(v -> selectOperator(v, "Teletalk"));
        // The Skitto tile posts Grameenphone as its operator and differs from the GP tile only by
        // its type, "Skitto".
        skittoBtn.setOnClickListener(v -> selectOperator(v, "Grameenphone"));
        prepaidBtn.setOnClickListener(v -> selectType("Prepaid"));
        postpaidBtn.setOnClickListener(v -> selectType("Postpaid"));

        submitBtn.setOnClickListener(v -> {
            String number = numberEt.getText().toString().trim();
            String amount = amountEt.getText().toString().trim();
            String pin = pinEt.getText().toString().trim();

            // The checks run in this order and stop at the first failure: operator, type, number,
            // amount, PIN length, PIN match, then balance.
            if (operator == null) {
                showMessage("Select an operator");
            } else if (type == null) {
                showMessage("Select Prepaid or Postpaid");
            } else if (number.isEmpty()) {
                numberEt.setError("Number Required");
                numberEt.requestFocus();
            } else if (parseAmount(amount) < 20) {
                amountEt.setError("Minimum amount 20");
                amountEt.requestFocus();
            } else if (pin.length() != 4) {
                pinEt.setError("Pin must be 4 digits");
                pinEt.requestFocus();
            } else if (preferenceManager.getPin().equalsIgnoreCase(pin)) {
                Helper.hideKeyboard(this);

                // Uses the balance from the last data() reply; for example, a balance of 50.0 and
                // an amount of "80" show Insufficient Balance and post nothing.
                if (balance >= Double.parseDouble(amount)) {
                    loading.setMessage(getString(R.string.loading));
                    loading.show();
                    proceed_to_recharge(userId, number, amount);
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
     * Posts operator and type as picked, with the amount sent as the trimmed text rather than the
     * parsed number.
     */
    private void proceed_to_recharge(int userId, String number, String amount) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("userID", userId);
            dataObj.put("operator", operator);
            dataObj.put("type", type);
            dataObj.put("number", number);
            dataObj.put("amount", amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Base.base68() + "/api/recharge", dataObj,
                response -> {
                    loading.dismiss();
                    try {
                        // A reply missing success or message throws JSONException, which is only
                        // printed, so no dialog follows.
                        boolean success = response.getBoolean("success");
                        String message = response.getString("message");
                        if (success) {
                            dialog.setData(R.drawable.check, "Success", message);
                            dialog.show();
                            dialog.setOk();
                            // The fields are emptied before data() reloads, so a second tap fails
                            // the number check instead of repeating the top-up.
                            numberEt.setText("");
                            amountEt.setText("");
                            pinEt.setText("");
                            data();
                        } else {
                            dialog.setData(R.drawable.error, "Failed", message);
                            dialog.show();
                            dialog.setOk();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.i("TopupApp_Recharge", "Response: " + response);
                },
                error -> {
                    loading.dismiss();
                    dialog.setData(R.drawable.error, "Error", error.toString());
                    dialog.show();
                    dialog.setOk();
                    Log.i("TopupApp_Recharge", "Error: " + error);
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

    /** Loads the user's id and balance for the post and the balance check. */
    private void data() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                Base.base68() + "/api/user", null,
                response -> {
                    // Dismissed whatever the reply holds; when success is false, userId and
                    // balance keep their earlier values.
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

        // The balance must be current, so this reply skips Volley's cache for both reading and
        // writing, and the queue's cache is emptied after the request is queued.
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
        // Stops the queue made in onCreate so its dispatcher threads end with the screen.
        requestQueue.stop();
    }
}
