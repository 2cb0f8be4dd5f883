/*
 * Lists the user's mobile-banking requests from /api/mbanking-history. onResume calls fetchData,
 * which shows the loader, empties the shared list, refills it with one mBanking per entry of the
 * reply's data array and tells the adapter to redraw. The list object handed to mBankingAdapter in
 * onCreate is only ever cleared and refilled, never replaced, so the adapter keeps seeing it.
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
import com.dorvotia.topup.adpters.mBankingAdapter;
import com.dorvotia.topup.dialog.CustomLoading;
import com.dorvotia.topup.models.mBanking;
import com.dorvotia.topup.utils.Base;
import com.dorvotia.topup.utils.SharePreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the user's mobile-banking requests, reloaded each time the screen becomes visible.
 */
public class MbankingHistoryActivity extends AppCompatActivity {

    /**
     * Shared with the adapter; it is changed only in the response callback, and each change is
     * followed by notifyDataSetChanged.
     */
    private List<mBanking> list;
    private mBankingAdapter adapter;
    private CustomLoading loading;
    private SharePreferenceManager preferenceManager;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mbanking_history);
        requestQueue = Volley.newRequestQueue(this);
        preferenceManager = new SharePreferenceManager(this);
        loading = new CustomLoading(this);
        ListView listView = findViewById(R.id.list_view);
        list = new ArrayList<>();
        adapter = new mBankingAdapter(this, list);
        listView.setAdapter(adapter);

        ImageView backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(v -> onBackPressed());
    }

    private void fetchData() {
        loading.setMessage(getString(R.string.loading));
        loading.show();
        String url = Base.base68() + "/api/mbanking-history";

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, response -> {
            // Emptied before parsing so a reload never doubles the entries; if parsing fails
            // partway, the entries read before the failure stay listed.
            list.clear();
            try {
                // The loader closes 1.5 seconds after the reply arrives, not when the list is
                // drawn.
                new Handler().postDelayed(() -> loading.dismiss(), 1500);

                // The reply's success flag is not read, and a reply without a data array throws
                // here, leaving the list empty.
                JSONArray dataArray = response.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject data = dataArray.getJSONObject(i);
                    // remarks, last_number and trxID arrive as the text "null" while absent, as the
                    // adapter expects.
                    list.add(new mBanking(data.getString("method"), data.getString("type"),
                            data.getString("number"), data.getString("amount"), data.getString("status"),
                            data.getString("remarks"), data.getString("last_number"),
                            data.getString("trxID"), data.getString("date")));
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
        // Runs when the screen first shows and again on each return from another screen, so the
        // list picks up new requests.
        fetchData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }
}
