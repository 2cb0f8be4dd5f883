/*
 * Lets a signed-in user send a bank transfer request. The screen collects branch, account name,
 * account number, routing number, amount and a four-digit PIN, checks them locally, and posts them
 * with the user's bearer token to the banking endpoint. On creation it fetches the user record
 * from "/api/user", and that response fills the userId and balance fields that a later submit
 * reads. A submit first compares the PIN with the one held in SharePreferenceManager and the
 * amount with the fetched balance, and only then calls proceed_to_banking, whose result is shown
 * in CustomAlertDialog.
 */
package com.dorvotia.topup.activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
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

public class BankingActivity extends AppCompatActivity {

    private TextView typeTv;
    private TextInputEditText branchEt, acNameEt, routingEt, acNumberEt, amountEt, pinEt;
    private Button submitBtn;
    private ImageView backBtn;
    /**
     * Label read from the "activity" intent extra; it is shown in typeTv and sent as the b_method
     * field of the transfer.
     */
    private String activity;
    private SharePreferenceManager preferenceManager;
    private CustomLoading loading;
    /**
     * userId and balance are written only by a successful data() response; until then they hold
     * Java's defaults of 0 and 0.0.
     */
    private int userId;
    private double balance;
    private CustomAlertDialog dialog;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banking);
        // The queue is created before initView and data run, because data() adds its request to it
        // straight away.
        requestQueue = Volley.newRequestQueue(this);
        initView();

        data();
    }

    private void initView() {
        activity=getIntent().getStringExtra("activity");
        typeTv=findViewById(R.id.typeTv);
        branchEt=findViewById(R.id.branchEt);
        acNameEt=findViewById(R.id.nameEt);
        routingEt=findViewById(R.id.routingEt);
        acNumberEt=findViewById(R.id.numberEt);
        amountEt=findViewById(R.id.amountEt);
        pinEt=findViewById(R.id.pinEt);
        submitBtn=findViewById(R.id.submitBtn);
        backBtn=findViewById(R.id.backBtn);
        preferenceManager=new SharePreferenceManager(this);
        loading=new CustomLoading(this);
        dialog = new CustomAlertDialog(this);
        typeTv.setText(activity);
        // Listeners are attached only after every view and helper above is assigned, since the
        // click handlers read all of them.
        clickView();
    }

    private void clickView() {
        backBtn.setOnClickListener(v -> {
            onBackPressed();
        });
        submitBtn.setOnClickListener(v -> {
            String branch=branchEt.getText().toString().trim();
            String acName=acNameEt.getText().toString().trim();
            String acNumber=acNumberEt.getText().toString().trim();
            String routing=routingEt.getText().toString().trim();
            String amount=amountEt.getText().toString().trim();
            String pin=pinEt.getText().toString().trim();


            // Checks run in order and stop at the first failing field, which gets the error text
            // and focus; with both branch and amount blank, only branch is flagged.
            if (branch.isEmpty()){
                branchEt.setError("Branch Name Required");
                branchEt.requestFocus();
            }else  if(acName.isEmpty()){
                acNameEt.setError("Account Name Required");
                acNameEt.requestFocus();

            }else if (acNumber.isEmpty()) {
                acNumberEt.setError("Account Number Required");
                acNumberEt.requestFocus();
            }else if (routing.isEmpty()) {
                routingEt.setError("Routing Number Required");
                routingEt.requestFocus();
            } else if (amount.isEmpty() || Double.parseDouble(amount)<100) {
                amountEt.setError("Minimum amount 100");
                amountEt.requestFocus();
            }
            else if (pin.length() != 4) {
                pinEt.setError("Pin must be 4 digits");
                pinEt.requestFocus();
            } else {
                String savedPin = preferenceManager.getPin();
                // The entered PIN is matched case-insensitively against the PIN stored on the
                // device; on a mismatch no request is sent.
                if(savedPin.equalsIgnoreCase(pin)) {

                    Helper.hideKeyboard(this);

                    // With balance 250.0, an amount of "300" shows the Insufficient Balance dialog
                    // without any network call, while "200" goes on to the request.
                    if (balance>=Double.parseDouble(amount)) {
                        loading.setMessage(getString(R.string.loading));
                        loading.show();
                        // The loader shown just above is dismissed by whichever listener of the
                        // banking request runs.
                        proceed_to_banking(userId,branch,acName,acNumber,routing,amount,activity);

                    } else {
                        dialog.setData(R.drawable.error, "Balance Info", "Insufficient Balance");
                        dialog.show();
                        dialog.setOk();
                    }
                } else {
                    pinEt.setError("You have entered the wrong Pin.");
                    showMessage("You have entered the wrong Pin.");

                }
            }
        });
    }

    /**
     * Builds the transfer body from the validated inputs and POSTs it with the bearer token. The
     * amount goes as the trimmed string, not as a number, and the response or error is reported
     * through the dialog.
     */
    private void proceed_to_banking(int userId, String branch, String acName, String acNumber, String routing, String amount, String activity) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("userID",userId);
            dataObj.put("branchName",branch);
            dataObj.put("accountHolder",acName);
            dataObj.put("acNumber",acNumber);
            dataObj.put("routing",routing);
            dataObj.put("amount",amount);
            dataObj.put("b_method",activity);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = Base.base68() + "/api/banking";

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, dataObj,
                response -> {
                    loading.dismiss();
                    try {
                        // The server's success flag picks the check or error icon, and its message
                        // is shown either way; the inputs are cleared only on success.
                        boolean success = response.getBoolean("success");
                        String message = response.getString("message");
                        if (success) {
                            // handle success
                            dialog.setData(R.drawable.check, "Success", message);
                            dialog.show();
                            dialog.setOk();
                            clearData();
                        } else {
                            dialog.setData(R.drawable.error, "Failed", message);
                            dialog.show();
                            dialog.setOk();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.i("TopupApp_Mbakning", "Response: " + response.toString());

                },
                error -> {
                    // Any Volley failure, including an HTTP error status, shows the error's
                    // toString text in the dialog.
                    loading.dismiss();
                    dialog.setData(R.drawable.error, "Error", error.toString());
                    dialog.show();
                    dialog.setOk();
                    Log.i("TopupApp_Mbakning", "Error: " + error.toString());
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The token is read from preferences each time the headers are built, so the
                // request uses the token stored at send time.
                headers.put("Authorization", "Bearer " + preferenceManager.getToken());
                return headers;
            }
        };

        requestQueue.add(request);
    }

    /**
     * Empties every input, including the PIN; userId and balance are not touched.
     */
    private void clearData() {
        branchEt.setText("");
        acNameEt.setText("");
        routingEt.setText("");
        acNumberEt.setText("");
        amountEt.setText("");
        pinEt.setText("");
    }

    /**
     * GETs the current user with the bearer token. Only when the success flag is true are id and
     * balance copied into the fields; a false flag leaves them unchanged, and errors are only
     * logged.
     */
    private void data() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                Base.base68() + "/api/user", null,
                response -> {
                    loading.dismiss();
                    try {
                        boolean success = response.getBoolean("success");
                        if (success) {
                            JSONObject data = response.getJSONObject("data");
                            userId=data.getInt("id");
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
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + preferenceManager.getToken());
                return headers;
            }
        };

        // Caching is switched off, and Volley's cache is cleared after enqueueing, so the user
        // record and balance come from the network and not from a stored copy.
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
        // Stopping the queue halts its dispatchers once the activity is gone.
        requestQueue.stop();
    }
}
