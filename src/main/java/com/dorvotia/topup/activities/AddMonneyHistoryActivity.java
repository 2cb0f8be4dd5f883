/*
 * Shows the user's add-money history as a list. Each time the screen resumes, fetchData requests
 * the history with the stored bearer token, rebuilds the list from the reply's "data" array and
 * tells the adapter to redraw. The adapter is bound to that same list instance in onCreate, so the
 * list is cleared and refilled in place rather than replaced.
 */
package com.dorvotia.topup.activities;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dorvotia.topup.R;
import com.dorvotia.topup.adpters.AddMoneyAdapter;
import com.dorvotia.topup.dialog.CustomLoading;
import com.dorvotia.topup.models.AddMoneyModel;
import com.dorvotia.topup.utils.Base;
import com.dorvotia.topup.utils.SharePreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddMonneyHistoryActivity extends AppCompatActivity {
    /**
     * Shared with the adapter, so it must be changed in place; assigning a new list would leave
     * the adapter showing the old one.
     */
    private List<AddMoneyModel> list;
    private AddMoneyAdapter adapter;
    private SharePreferenceManager preferenceManager;
    private CustomLoading loading;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_monney_history);
        requestQueue = Volley.newRequestQueue(this);
        preferenceManager = new SharePreferenceManager(this);
        loading = new CustomLoading(this);
        ListView listView = findViewById(R.id.list_view);
        list = new ArrayList<>();
        adapter = new AddMoneyAdapter(this, list);
        listView.setAdapter(adapter);

        ImageView backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(view -> {
            onBackPressed();
        });
    }

    /**
     * Each history record must have all eight keys. A missing key stops the loop but keeps the
     * records already added. It then redraws with those and dismisses loading at once.
     */
    private void fetchData() {
        loading.setMessage(getString(R.string.loading));
        loading.show();
        String url = Base.base68() + "/api/add-money-history";

        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, url, null, response -> {
            try {
                // Clearing first makes a reload replace the old rows instead of appending to them.
                // For example, a second resume with 3 records still shows 3 rows, not 6.
                list.clear();
                Handler handler = new Handler();
                // Loading is dismissed 1.5 s after the reply rather than at once.
                handler.postDelayed(() -> {
                    loading.dismiss();
                }, 1500);

                JSONArray data = response.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jsonObject = data.getJSONObject(i);
                    String name = jsonObject.getString("name");
                    String number = jsonObject.getString("number");
                    String trxID = jsonObject.getString("trxID");
                    String method = jsonObject.getString("method");
                    String amount = jsonObject.getString("amount");
                    String remarks = jsonObject.getString("remarks");
                    String status = jsonObject.getString("status");
                    String date = jsonObject.getString("date");

                    AddMoneyModel model = new AddMoneyModel(name, number, trxID, method, amount, remarks, status, date);
                    list.add(model);
                }

                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
                adapter.notifyDataSetChanged();
                loading.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                loading.dismiss();
            }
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
        super.onResume();
        // Reloads on every resume, including the first one after onCreate, so the list is fetched
        // fresh whenever the screen comes back.
        fetchData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers when the screen is destroyed.
        requestQueue.stop();
    }
}
