/*
 * Lists the user's mobile recharges from /api/recharge-history in a RecyclerView. onResume calls
 * fetchData, which shows the loader, empties the shared list, adds one Recharge per entry of the
 * reply's data array and tells the adapter to redraw. The ArrayList given to
 * RechargeHistoryAdapter in onCreate is only cleared and refilled, never replaced, so the adapter
 * keeps seeing it.
 */
package com.dorvotia.topup.activities;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dorvotia.topup.R;
import com.dorvotia.topup.adpters.RechargeHistoryAdapter;
import com.dorvotia.topup.dialog.CustomLoading;
import com.dorvotia.topup.models.Recharge;
import com.dorvotia.topup.utils.Base;
import com.dorvotia.topup.utils.SharePreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the user's mobile recharges with each operator's logo, reloaded each time the screen
 * becomes visible.
 */
public class RechargeHistoryActivity extends AppCompatActivity {

    private ArrayList<Recharge> list;
    private RechargeHistoryAdapter adapter;
    private CustomLoading loading;
    private SharePreferenceManager preferenceManager;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_history);
        requestQueue = Volley.newRequestQueue(this);
        preferenceManager = new SharePreferenceManager(this);
        loading = new CustomLoading(this);
        RecyclerView recyclerView = findViewById(R.id.itemRecyclerView);
        // A RecyclerView shows nothing without a layout manager; this one stacks the rows
        // vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        adapter = new RechargeHistoryAdapter(this, list);
        recyclerView.setAdapter(adapter);

        ImageView backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(v -> onBackPressed());
    }

    private void fetchData() {
        loading.setMessage(getString(R.string.loading));
        loading.show();
        String url = Base.base68() + "/api/recharge-history";

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, response -> {
            // Cleared first so reloads do not double the entries; if parsing fails partway, the
            // entries read before the failure stay listed.
            list.clear();
            try {
                // The loader closes 1.5 seconds after the reply arrives, not when the rows are
                // drawn.
                new Handler().postDelayed(() -> loading.dismiss(), 1500);

                JSONArray dataArray = response.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject data = dataArray.getJSONObject(i);
                    // The arguments follow the Recharge constructor's order: type, number, amount,
                    // created_at, status, operator. The success flag is not read, and a missing
                    // data array leaves the list empty.
                    list.add(new Recharge(data.getString("type"), data.getString("number"),
                            data.getString("amount"), data.getString("created_at"),
                            data.getString("status"), data.getString("operator")));
                }
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
                adapter.notifyDataSetChanged();
                loading.dismiss();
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

        requestQueue.add(request);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs when the screen first shows and on each return, so new recharges appear without
        // restarting the screen.
        fetchData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }
}
