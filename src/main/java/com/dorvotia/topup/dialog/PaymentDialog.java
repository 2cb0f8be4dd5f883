/*
 * Loads and lists one reseller's payment history in a non-cancelable dialog. onCreate hands an
 * empty list to a ResellerPaymentAdapter, shows a loading indicator and sends an authorized GET to
 * the payment-history endpoint for the reseller's id. The response's data array is turned into
 * ResellerPayment rows, which are appended to that same list before the adapter is told to
 * refresh. The dialog owns its own request queue, which onStop stops when the dialog leaves the
 * screen.
 */
package com.dorvotia.topup.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dorvotia.topup.R;
import com.dorvotia.topup.adpters.ResellerPaymentAdapter;
import com.dorvotia.topup.models.ResellerPayment;
import com.dorvotia.topup.models.Resellers;
import com.dorvotia.topup.utils.Base;
import com.dorvotia.topup.utils.SharePreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentDialog extends Dialog {
    private Resellers reseller;
    private List<ResellerPayment> list;
    private ResellerPaymentAdapter adapter;
    private CustomLoading loading;
    private SharePreferenceManager preferencesManager;
    private RequestQueue requestQueue;
    public PaymentDialog(Context context, Resellers reseller) {
        super(context);
        this.reseller = reseller;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_history_dialog);
        ImageView closeBtn = findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(view -> {
            dismiss();
        });
        // The response handler adds rows to this same instance that was passed to the adapter,
        // rather than creating a new list.
        list = new ArrayList<>();
        loading = new CustomLoading(getContext());
        preferencesManager = new SharePreferenceManager(getContext());
        requestQueue = Volley.newRequestQueue(getContext());
        adapter = new ResellerPaymentAdapter(getContext(),list);
        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        loading.setMessage("Loading...");
        loading.show();
        // The URL is the Base.base68() prefix followed by the history path and the reseller's id.
        // For example, a reseller with id 7 is requested at the prefix plus
        // /api/resellers-payment-history/7.
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, Base.base68()+"/api/resellers-payment-history/"+reseller.getId(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Clearing first means the list holds only this response's rows, even if it
                // already had entries.
                list.clear();
                loading.dismiss();
                try {
                    // Each element of data must carry sender_name, receiver_name, amount,
                    // description and method. getString throws on a missing key, which jumps to
                    // the catch: rows added before that point stay in the list, but the adapter is
                    // not notified.
                    JSONArray array = response.getJSONArray("data");
                    for (int i = 0;i<array.length();i++){
                        loading.dismiss();
                        JSONObject object = array.getJSONObject(i);
                        String senderName = object.getString("sender_name");
                        String receiverName = object.getString("receiver_name");
                        String amount = object.getString("amount");
                        String remarks = object.getString("description");
                        String payment_method = object.getString("method");
                        Log.d("ASRMTECH_Reseller",array.toString());
                        ResellerPayment payment = new ResellerPayment(senderName,receiverName,amount,remarks,payment_method);
                        list.add(payment);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the indicator is closed and the list stays empty.
                loading.dismiss();
                error.printStackTrace();
            }
        }){
            @Override
            public Map<String, String> getHeaders() {
                Map<String,String> header= new HashMap<>();
                // Each request carries the stored token as a Bearer Authorization header.
                header.put("Authorization", "Bearer " + preferencesManager.getToken());
                return header;
            }
        };
        requestQueue.add(objectRequest);
            Window window = Objects.requireNonNull(getWindow());
            window.setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(android.R.color.transparent)));
        setCancelable(false);
    }

    /** Each opening makes a new dialog, so its queue ends with it. */
    @Override
    protected void onStop() {
        super.onStop();
        requestQueue.stop();
    }
}
