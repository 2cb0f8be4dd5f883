/*
 * Loads the user's resellers whenever the screen resumes and shows them through a ListView
 * adapter. onCreate binds the adapter to an empty list held in a field. fetchData clears and
 * refills that same list from the "data" array and then notifies the adapter. The request sends
 * the saved token as a bearer header and is kept out of Volley's cache.
 */
package com.dorvotia.topup.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dorvotia.topup.R;
import com.dorvotia.topup.adpters.ResellerAdapter;
import com.dorvotia.topup.dialog.CustomLoading;
import com.dorvotia.topup.models.Resellers;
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
 * Lists the user's resellers, reloaded each time the screen becomes visible; tapping a row
 * (ResellerAdapter) opens the options for a payment or the payment history.
 */
public class ResellerHistoryActivity extends AppCompatActivity {

    private CustomLoading loading;
    private SharePreferenceManager preferenceManager;
    private ResellerAdapter adapter;
    /**
     * Only fetchData changes this list, and the instance handed to the adapter is never replaced.
     */
    private List<Resellers> list;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reseller_history);
        requestQueue = Volley.newRequestQueue(this);

        preferenceManager = new SharePreferenceManager(this);
        loading = new CustomLoading(this);

        ListView listView = findViewById(R.id.list_view);
        list = new ArrayList<>();
        adapter = new ResellerAdapter(this, list);
        listView.setAdapter(adapter);

        ImageView backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(v -> onBackPressed());
    }

    private void fetchData() {
        loading.setMessage(getString(R.string.loading));
        loading.show();

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                Base.base68() + "/api/resellers", null, response -> {
            // Unlike the reports screen, the dialog closes as soon as the answer arrives.
            loading.dismiss();
            try {
                // Clearing inside the try means a body without "data" leaves an empty list, and a
                // bad row keeps only the rows before it.
                list.clear();
                JSONArray array = response.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject data = array.getJSONObject(i);
                    // Each row needs an integer id plus name, email, phone and balance; a missing
                    // key throws and ends the loop, and balance is kept as text.
                    list.add(new Resellers(data.getInt("id"), data.getString("name"), data.getString("email"),
                            data.getString("phone"), data.getString("balance")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This runs after the try, so the view refreshes even when parsing stopped part way.
            adapter.notifyDataSetChanged();
        }, error -> {
            error.printStackTrace();
            loading.dismiss();
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> header = new HashMap<>();
                header.put("Authorization", "Bearer " + preferenceManager.getToken());
                return header;
            }
        };
        // Responses to this request are not stored in Volley's cache.
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so this loads on first start as well as on each return.
        fetchData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }
}
