/*
 * Collects the details of a payment the user made through one of four payment methods and posts
 * them to the server's add-money endpoint. Each time the screen resumes, fetchData loads the
 * method list. It hides inactive methods and wires each visible card to copy its receiving number
 * and record the choice in methodSelect. The submit button requires a chosen method and a filled
 * form, then proceed_to_add_money posts the sender number, transaction ID and amount with the
 * stored bearer token and shows the reply in a dialog. The request queue is created in onCreate
 * and stopped in onDestroy.
 */
package com.dorvotia.topup.activities;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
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

public class AddMoneyActivity extends AppCompatActivity {

    private ImageView backBtn;
    private TextInputEditText numberEt, trxEt, amountEt;
    private Button submitBtn;
    private CustomLoading loading;
    private CustomAlertDialog dialog;
    private SharePreferenceManager preferenceManager;
    private LinearLayout bkashLay, nagadLay, rocketLay, upayLay;
    private TextView bkashMethod, nagadMethod, rocketMethod, upayMethod;
    private TextView bkashNumberTv, nagadNumberTv, rocketNumberTv, upayNumberTv;
    private RequestQueue requestQueue;

    /**
     * Label of the payment method the user last tapped, sent as the request's "name" field. It is
     * null until a method card is tapped and is reset to null after a successful submit, so each
     * new submit needs a fresh choice.
     */
    private String methodSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money);
        // One queue serves every request of this screen; onDestroy stops it.
        requestQueue = Volley.newRequestQueue(this);
        loading = new CustomLoading(this);
        dialog = new CustomAlertDialog(this);
        preferenceManager = new SharePreferenceManager(this);

        backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(v -> finish());
        numberEt = findViewById(R.id.numberEt);
        trxEt = findViewById(R.id.trxEt);
        amountEt = findViewById(R.id.amountEt);
        submitBtn = findViewById(R.id.submitBtn);

        bkashLay = findViewById(R.id.bkashMethodLay);
        nagadLay = findViewById(R.id.nagadMethodLay);
        rocketLay = findViewById(R.id.rocketMethodLay);
        upayLay = findViewById(R.id.upayMethodLay);

        bkashMethod = findViewById(R.id.bkashMthod);
        nagadMethod = findViewById(R.id.nagadMthod);
        rocketMethod = findViewById(R.id.rocketMthod);
        upayMethod = findViewById(R.id.upayMthod);

        bkashNumberTv = findViewById(R.id.bkashNumberTv);
        nagadNumberTv = findViewById(R.id.nagadNumberTv);
        rocketNumberTv = findViewById(R.id.rocketNumberTv);
        upayNumberTv = findViewById(R.id.upayNumberTv);

        // Checks run in order and only the first failure is reported: method, number, transaction
        // ID, then amount. An amount passes from 100 upward, e.g. 99.5 is refused and 100 is
        // accepted.
        submitBtn.setOnClickListener(view -> {
            String number = numberEt.getText().toString().trim();
            String trxId = trxEt.getText().toString().trim();
            String amount = amountEt.getText().toString().trim();

            if (methodSelect == null) {
                Toast.makeText(this, "Please select Add Money Method", Toast.LENGTH_SHORT).show();
            } else if (number.isEmpty()) {
                numberEt.setError("Required number...");
                numberEt.requestFocus();
            } else if (trxId.isEmpty()) {
                trxEt.setError("Required Transaction ID...");
                trxEt.requestFocus();
            } else if (amount.isEmpty() || Double.parseDouble(amount) < 100) {
                amountEt.setError("Minimum amount 100 BDT");
                amountEt.requestFocus();
            } else {
                // The loading dialog stays up until the response or error handler dismisses it.
                loading.setMessage("Loading...");
                loading.show();
                proceed_to_add_money(methodSelect, number, trxId, amount);
            }
        });
    }

    /**
     * Builds the JSON body with the method label under "name" and the transaction ID under
     * "trxID", then posts it. On a reply, the "success" flag picks the success or error dialog,
     * and the "message" text is shown in it.
     */
    private void proceed_to_add_money(String name, String number, String trxId, String amount) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("name", name);
            jsonBody.put("number", number);
            jsonBody.put("amount", amount);
            jsonBody.put("trxID", trxId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String mUrl = Base.base68() + "/api/add-money";

        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, mUrl, jsonBody, response -> {
            // Loading is dismissed 1000 ms after the reply, while the result dialog opens after
            // 500 ms, so for about half a second both are on screen.
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                loading.dismiss();
            }, 1000);

            try {
                boolean success = response.getBoolean("success");
                String message = response.getString("message");
                if (success) {
                    // On success the three fields and methodSelect are cleared, so the next entry
                    // starts empty and needs a new method choice.
                    new Handler().postDelayed(() -> {
                        dialog.setData(R.drawable.check, "Success", message);
                        dialog.show();
                        numberEt.setText("");
                        amountEt.setText("");
                        trxEt.setText("");
                        dialog.setOk();
                        methodSelect = null;
                    }, 500);
                } else {
                    new Handler().postDelayed(() -> {
                        dialog.setData(R.drawable.error, "Error", message);
                        dialog.show();
                        dialog.setOk();
                    }, 500);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.i("DEVTAGaddMoney", "Response: " + response.toString());
        }, error -> {
            loading.dismiss();
            dialog.setData(R.drawable.error, "Error", error.toString());
            dialog.show();
            dialog.setOk();
            Log.i("DEVTAGaddMoney", "Error: " + error.toString());
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + preferenceManager.getToken());
                return headers;
            }
        };

        requestQueue.add(objectRequest);
    }

    /**
     * Loads the available payment methods and configures the four method cards. Each method object
     * under "data" must have "number", "type" and "status". All twelve values are read before any
     * card is touched, so one missing key makes the JSON exception skip the whole setup and leaves
     * every card unchanged.
     */
    private void fetchData() {
        loading.setMessage(getString(R.string.loading));
        loading.show();

        String mUrl = Base.base68() + "/api/payment_method";

        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, mUrl, null, response -> {
            Handler handler = new Handler();
            // Loading is dismissed 1.5 s after the reply rather than at once.
            handler.postDelayed(() -> {
                loading.dismiss();
            }, 1500);

            try {
                JSONObject data = response.getJSONObject("data");

                JSONObject bkash = data.getJSONObject("bkash");
                JSONObject nagad = data.getJSONObject("nagad");
                JSONObject rocket = data.getJSONObject("rocket");
                JSONObject upay = data.getJSONObject("upay");

                String bKashNumber = bkash.getString("number");
                String bKashType = bkash.getString("type");
                String bKashStatus = bkash.getString("status");

                String nagadNumber = nagad.getString("number");
                String nagadType = nagad.getString("type");
                String nagadStatus = nagad.getString("status");

                String rocketNumber = rocket.getString("number");
                String rocketType = rocket.getString("type");
                String rocketStatus = rocket.getString("status");

                String upayNumber = upay.getString("number");
                String upayType = upay.getString("type");
                String upayStatus = upay.getString("status");


                // Only the exact status "inactive" hides a card. Any other value shows the card
                // with "label | type" and its number. Tapping a shown card copies that number to
                // the clipboard and selects the method for submit.
                if (bKashStatus.equals("inactive")) {
                    bkashLay.setVisibility(View.GONE);
                } else {
                    bkashMethod.setText("bKash | " + bKashType);
                    bkashNumberTv.setText(bKashNumber);

                    bkashLay.setOnClickListener(view -> {
                        Helper.copyToClipBoard(this, bKashNumber);
                        methodSelect = "bKash";
                    });
                }

                if (nagadStatus.equals("inactive")) {
                    nagadLay.setVisibility(View.GONE);
                } else {
                    nagadMethod.setText("Nagad | " + nagadType);
                    nagadNumberTv.setText(nagadNumber);

                    nagadLay.setOnClickListener(view -> {
                        Helper.copyToClipBoard(this, nagadNumber);
                        methodSelect = "Nagad";
                    });
                }

                if (rocketStatus.equals("inactive")) {
                    rocketLay.setVisibility(View.GONE);
                } else {
                    rocketMethod.setText("Rocket | " + rocketType);
                    rocketNumberTv.setText(rocketNumber);

                    rocketLay.setOnClickListener(view -> {
                        Helper.copyToClipBoard(this, rocketNumber);
                        methodSelect = "Rocket";
                    });
                }

                if (upayStatus.equals("inactive")) {
                    upayLay.setVisibility(View.GONE);
                } else {
                    upayMethod.setText("Upay | " + upayType);
                    upayNumberTv.setText(upayNumber);

                    upayLay.setOnClickListener(view -> {
                        Helper.copyToClipBoard(this, upayNumber);
                        methodSelect = "Upay";
                    });
                }

            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("DEVTAG", "JSON Parsing error: " + e.getMessage());
            }
        }, error -> {
            error.printStackTrace();
            loading.dismiss();
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + preferenceManager.getToken());
                return headers;
            }
        };

        requestQueue.add(objectRequest);
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, including the first one after onCreate, so the
        // method list and statuses are reloaded each time.
        super.onResume();
        fetchData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers when the screen is destroyed, so no further queued
        // requests are sent for it.
        requestQueue.stop();
    }
}
