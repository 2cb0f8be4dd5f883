/*
 * Lists the signed-in user's banking history, reloading it from /api/banking-history each time the
 * screen comes to the front. The list field backs the BankingAdapter, so fetchData refills it in
 * place and then notifies the adapter, while a CustomLoading dialog covers the request.
 */
package com.dorvotia.topup.activities;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dorvotia.topup.R;
import com.dorvotia.topup.adpters.BankingAdapter;
import com.dorvotia.topup.dialog.CustomLoading;
import com.dorvotia.topup.models.BankModel;
import com.dorvotia.topup.utils.Base;
import com.dorvotia.topup.utils.SharePreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoriesActivity extends AppCompatActivity {

    private CustomLoading loading;
    private RequestQueue requestQueue;

    private ImageView backBtn;
    private SharePreferenceManager preferenceManager;

    private BankingAdapter adapter;
    private List<BankModel> list;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_histories);
        requestQueue = Volley.newRequestQueue(this);

        preferenceManager = new SharePreferenceManager(HistoriesActivity.this);
        loading = new CustomLoading(this);

        listView = findViewById(R.id.list_view);
        // Created once and reused. fetchData only clears and refills it, so the adapter keeps
        // pointing at the same object.
        list = new ArrayList<>();

        adapter = new BankingAdapter(this, list);
        listView.setAdapter(adapter);

        backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(view -> {
            onBackPressed();
        });



    }

    /**
     * Requires a stored token, which is sent as a Bearer header. The screen's one request queue
     * sends it.
     */
    private void fetchData() {
        // Shown on every call, including each return to the screen.
        loading.setMessage(getString(R.string.loading));
        loading.show();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                Base.base68() + "/api/banking-history",
                null, response -> {
            try {
                // clear the previous data
                list.clear();

                // On success the dialog stays up for a further 1.5 seconds after the response
                // arrives, though the list itself is filled at once; the error paths below close
                // it without waiting.
                new Handler().postDelayed(() -> {
                    loading.dismiss();
                }, 1500);

                // extract the data array from the JSON response
                JSONArray dataArray = response.getJSONArray("data");
                // loop through each item in the ARRAY

                for (int i = 0; i < dataArray.length(); i++) {
                    // A missing field in any item throws and aborts the loop. Items added before
                    // it stay in the list, and the catch below notifies the adapter.
                    JSONObject data = dataArray.getJSONObject(i);

                    String branch = data.getString("branch");
                    String acName = data.getString("acName");
                    String acNumber = data.getString("acNumber");
                    String routing = data.getString("routing");
                    String amount = data.getString("amount");
                    String bankName = data.getString("bankName");
                    String remarks = data.getString("remarks");
                    String status = data.getString("status");
                    String date = data.getString("date");

                    // Arguments go in the order branch, account name, account number, routing,
                    // amount, bank name, remarks, status, date, which the BankModel constructor
                    // receives by position.
                    BankModel model = new BankModel(branch, acName, acNumber, routing, amount, bankName, remarks, status, date);

                    list.add(model);
                }

                adapter.notifyDataSetChanged();


            } catch (JSONException e) {
                e.printStackTrace();
                adapter.notifyDataSetChanged();
                loading.dismiss();
            }
        }, error -> {
            // The list is only cleared when a response arrives, so a network or HTTP failure
            // leaves the previous contents in place.
            error.printStackTrace();
            loading.dismiss();
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> header = new HashMap<>();
                // The token is read each time Volley builds the headers, so a newly stored token
                // is picked up without recreating the screen.
                header.put("Authorization", "Bearer " + preferenceManager.getToken());
                return header;
            }
        };
        requestQueue.add(jsonObjectRequest);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the history after returning from another
        // screen, and it also runs on first open since onResume follows onCreate.
        fetchData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers when the screen is destroyed.
        requestQueue.stop();
    }
}
