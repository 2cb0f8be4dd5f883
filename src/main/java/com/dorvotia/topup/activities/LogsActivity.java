/*
 * Lists log entries of IP address, country and ISP, fetched from /api/logs with the stored token
 * as a Bearer header and reloaded on every return to the screen. The logEntries list backs the
 * LogEntryAdapter and is refilled in place before the adapter is notified. No loading indicator is
 * shown, and a failed request is only printed.
 */
package com.dorvotia.topup.activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dorvotia.topup.R;
import com.dorvotia.topup.adpters.LogEntryAdapter;
import com.dorvotia.topup.models.LogEntry;
import com.dorvotia.topup.utils.Base;
import com.dorvotia.topup.utils.SharePreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogsActivity extends AppCompatActivity {

    private ImageView backBtn;
    private SharePreferenceManager preferenceManager;
    private RequestQueue requestQueue;

    private LogEntryAdapter adapter;
    private List<LogEntry> logEntries;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logs);
        requestQueue = Volley.newRequestQueue(this);

        preferenceManager = new SharePreferenceManager(LogsActivity.this);

        listView = findViewById(R.id.list_view);
        // Created once. fetchLogsData clears and refills this same list, so the adapter keeps its
        // reference.
        logEntries = new ArrayList<>();

        adapter = new LogEntryAdapter(this, logEntries);
        listView.setAdapter(adapter);

        backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(view -> {
            onBackPressed();
        });

    }

    private void fetchLogsData() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                Base.base68() + "/api/logs",
                null, response -> {

            try {

                // Cleared only when a response arrives, so a failed request leaves the old entries
                // showing.
                logEntries.clear();

                // extract the data array from the JSON response
                JSONArray data = response.getJSONArray("data");
                // Any item missing a field aborts parsing. Entries added before it stay in the
                // list, and the catch below notifies the adapter.
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = data.getJSONObject(i);

                    String ipAddress = item.getString("ip_address");
                    String country = item.getString("country");
                    String isp = item.getString("isp");

                    LogEntry logEntry = new LogEntry(ipAddress, country, isp);


                    // Add the parsed LogEntry object to the list
                    logEntries.add(logEntry);

                    Log.d("ACMESOFT_Reports", ipAddress);
                }

                // Notifies once after the whole array is parsed, so the list redraws a single
                // time.
                adapter.notifyDataSetChanged();


            }catch (JSONException e) {
                e.printStackTrace();
                adapter.notifyDataSetChanged();
            }
        }, error -> {
            error.printStackTrace();
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> header = new HashMap<>();
                // The token is read each time the headers are built, so it reflects what is stored
                // when the request goes out.
                header.put("Authorization", "Bearer " + preferenceManager.getToken());
                return header;
            }
        };
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so this covers both the first open and each return.
        fetchLogsData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers when the screen is destroyed.
        requestQueue.stop();
    }
}
