/*
 * Shows one period's report. onCreate reads the period extra, sets the title and binds an empty
 * list to the adapter. onResume calls fetchData each time the screen comes back. fetchData sends
 * an authorised GET with the period as a query value, then clears and refills that same list
 * object and notifies the adapter. The loading dialog is shown for each fetch and closed on every
 * path.
 */
package com.dorvotia.topup.activities;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dorvotia.topup.R;
import com.dorvotia.topup.adpters.HistoryAdapter;
import com.dorvotia.topup.dialog.CustomLoading;
import com.dorvotia.topup.models.HistoryItem;
import com.dorvotia.topup.utils.Base;
import com.dorvotia.topup.utils.Helper;
import com.dorvotia.topup.utils.SharePreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's transactions of one period (extra {@code reports}: daily, thisMonth, lastMonth or
 * total) with their total, reloaded each time the screen becomes visible.
 */
public class ReportsActivity extends AppCompatActivity {

    /**
     * This is the raw extra value, which is null when the extra is missing.
     */
    private String period;
    private TextView totalAmountTv;
    private ArrayList<HistoryItem> list;
    private HistoryAdapter adapter;
    private CustomLoading loading;
    private SharePreferenceManager preferenceManager;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports);
        requestQueue = Volley.newRequestQueue(this);
        preferenceManager = new SharePreferenceManager(this);
        loading = new CustomLoading(this);
        period = getIntent().getStringExtra("reports");

        TextView titleTv = findViewById(R.id.titleTv);
        // String.valueOf turns a missing extra into "null" instead of throwing in the switch, so a
        // missing extra or any unknown value gets the "Total report" title.
        switch (String.valueOf(period)) {
            case "daily":
                titleTv.setText("Daily report");
                break;
            case "thisMonth":
                titleTv.setText("This month's report");
                break;
            case "lastMonth":
                titleTv.setText("Last month's report");
                break;
            default:
                titleTv.setText("Total report");
        }
        totalAmountTv = findViewById(R.id.totalAmountTv);

        RecyclerView recyclerView = findViewById(R.id.itemRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // fetchData clears and refills this instance and never replaces it, so it stays the list
        // handed to the adapter.
        list = new ArrayList<>();
        adapter = new HistoryAdapter(this, list);
        recyclerView.setAdapter(adapter);

        ImageView backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(v -> onBackPressed());
    }

    private void fetchData() {
        loading.setMessage(getString(R.string.loading));
        loading.show();
        // The period is appended as it is, without URL encoding.
        String url = Base.base68() + "/api/reports?period=" + period;

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, response -> {
            // The list is cleared before parsing, so a bad body leaves either an empty list or
            // only the rows read before the failure.
            list.clear();
            try {
                // On success the dialog stays up another 1.5 seconds before closing; the failure
                // paths below close it at once.
                new Handler().postDelayed(() -> loading.dismiss(), 1500);

                JSONObject data = response.getJSONObject("data");
                // The total is shown as received text: "1250.50" becomes "Total: 1250.50 BDT".
                totalAmountTv.setText("Total: " + data.getString("total") + " BDT");
                JSONArray items = data.getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    // A LinkedHashMap keeps the detail keys in the order the JSON object's key
                    // iterator returns them.
                    Map<String, String> details = new LinkedHashMap<>();
                    JSONObject detailsObject = item.getJSONObject("details");
                    Iterator<String> keys = detailsObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        details.put(key, detailsObject.getString(key));
                    }
                    // created_at passes through Helper.convertUtcToBdTime, which moves a UTC time
                    // six hours ahead, so 08:07:09 becomes 14:07:09; shorter or unparseable text
                    // is kept as received.
                    list.add(new HistoryItem(item.getString("history_type"), item.getString("amount"),
                            item.getString("status"),
                            Helper.convertUtcToBdTime(item.getString("created_at")), details));
                }
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
                // Rows added before the failing item stay and are shown.
                adapter.notifyDataSetChanged();
                loading.dismiss();
            }
        }, error -> {
            // Clearing happens only in the success callback, so a failed request keeps the rows
            // from the last fetch.
            error.printStackTrace();
            loading.dismiss();
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // Volley reads the token when it builds the headers for sending, not when the
                // screen opens.
                headers.put("Authorization", "Bearer " + preferenceManager.getToken());
                return headers;
            }
        };

        requestQueue.add(request);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onCreate, so this covers the first start as well as each return
        // from another screen.
        fetchData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }
}
