/*
 * Records a payment to, or a return from, one reseller by posting it to the server from a
 * non-cancelable form dialog. The two radio buttons set paymentType. The submit handler checks
 * that a type is chosen, that the amount parses as an integer of at least 100 and that a
 * description is given; only then does it show the loading indicator and call proceedToPayment.
 * The server's reply is shown as a toast, and the dialog closes itself only when the reply reports
 * success. The dialog owns a request queue that onStop stops.
 */
package com.dorvotia.topup.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dorvotia.topup.R;
import com.dorvotia.topup.models.Resellers;
import com.dorvotia.topup.utils.Base;
import com.dorvotia.topup.utils.SharePreferenceManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResellerPaymentDialog extends Dialog {
    /**
     * Stays null until one of the radio buttons is checked, and the submit handler refuses to
     * submit while it is null.
     */
    private String paymentType = null;
    private Resellers reseller;
    private CustomLoading loading;
    private SharePreferenceManager preferenceManager;
    private RequestQueue requestQueue;

    public ResellerPaymentDialog(Context context, Resellers reseller) {
        super(context);
        this.reseller = reseller;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resellser_payment_dialog);
        TextView nameTv = findViewById(R.id.nameTv);
        ImageView closeBtn = findViewById(R.id.closeBtn);
        RadioButton paymentBtn = findViewById(R.id.paymentBtn);
        RadioButton returnBtn = findViewById(R.id.returnBtn);
        loading = new CustomLoading(getContext());
        preferenceManager = new SharePreferenceManager(getContext());
        requestQueue = Volley.newRequestQueue(getContext());
        nameTv.setText(reseller.getName());
        closeBtn.setOnClickListener(view -> {
            dismiss();
        });

        EditText amountEt = findViewById(R.id.amountEt);
        EditText descEt = findViewById(R.id.descEt);
        Button submitBtn = findViewById(R.id.submitBtn);

        // The two radio buttons are kept mutually exclusive by hand: checking one clears the other
        // and sets paymentType to Payment or Return.
        paymentBtn.setOnClickListener(view -> {
            if (paymentBtn.isChecked()){
                returnBtn.setChecked(false);
                paymentType = "Payment";
            }
        });
        returnBtn.setOnClickListener(view -> {
            if (returnBtn.isChecked()){
                paymentBtn.setChecked(false);
                paymentType = "Return";
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String amount = amountEt.getText().toString().trim();
                String desc = descEt.getText().toString().trim();
                if (paymentType == null){
                    Toast.makeText(getContext(),"Please select payment or return type",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Validation order: a non-integer amount, such as 12.5 or an empty field, lands in
                // the catch. An amount of 99 fails the minimum. An amount of 150 with an empty
                // description fails the description check, and 150 with text proceeds.
                int intendedAmount;
                try {
                    intendedAmount = Integer.parseInt(amount);
                    if (intendedAmount < 100) {
                        amountEt.setError("Minimum payment 100 BDT");
                        amountEt.requestFocus();
                    } else if (desc.isEmpty()) {
                        descEt.setError("Required Description");
                        descEt.requestFocus();
                    } else{
                        loading.setMessage("Loading...");
                        loading.show();
                        proceedToPayment(paymentType,intendedAmount,desc);
                    }
                }catch (NumberFormatException e){
                    amountEt.setError("Please enter a valid number");
                    amountEt.requestFocus();
                }
            }
        });
            Window window = getWindow();
            window.setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(android.R.color.transparent)));
        setCancelable(false);
    }

    private void proceedToPayment(String paymentType, int intendedAmount, String desc) {
        // The body carries the type, description, integer amount and reseller id under the keys
        // type, desc, amount and id.
        JSONObject object = new JSONObject();
        try {
            object.put("type",paymentType);
            object.put("desc",desc);
            object.put("amount",intendedAmount);
            object.put("id",reseller.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The POST goes to the Base.base68() prefix plus /api/resellers-payment, with the stored
        // token added as a Bearer header by getHeaders below.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Base.base68()+"/api/resellers-payment", object, response -> {
            loading.dismiss();
            try {
                // The reply must contain success and message. If either is missing, the exception
                // is printed and no toast appears, though the loading indicator is already closed.
                boolean success = response.getBoolean("success");
                String message = response.getString("message");
                // After a half-second delay the server's message is shown as a toast. Only on
                // success is the dialog dismissed; on failure it stays open so the form can be
                // resubmitted.
                if(success){
                    new Handler().postDelayed(() -> {
                        showMessage(message);
                        dismiss();
                    }, 500);
                }else{
                    new Handler().postDelayed(() -> showMessage(message), 500);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.i("ASRMTECH_Mbakning", "Response: " + response.toString());

        }, error -> {
            // Volley errors show their own message as a toast and leave the form open.
            loading.dismiss();
            showMessage(error.getMessage());
            Log.i("ASRMTECH_Mbakning", "Error: " + error.toString());
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> header= new HashMap<>();
                header.put("Authorization", "Bearer " + preferenceManager.getToken());
                return header;
            }
        };
        requestQueue.add(jsonObjectRequest);
    }

    private void showMessage(String message) {
        Toast.makeText(getContext(),message,Toast.LENGTH_SHORT).show();
    }

    /** Each opening makes a new dialog, so its queue ends with it. */
    @Override
    protected void onStop() {
        super.onStop();
        requestQueue.stop();
    }
}
