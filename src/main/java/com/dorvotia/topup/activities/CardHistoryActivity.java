/*
 * Shows the user's card history in a ListView and reloads it from "/api/cards-history" each time
 * the activity resumes, using the bearer token from SharePreferenceManager. The response's "data"
 * array is turned into CardModel rows in a list that CardsAdapter also holds, and
 * notifyDataSetChanged redraws the view. A loading dialog covers each fetch.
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
import com.dorvotia.topup.adpters.CardsAdapter;
import com.dorvotia.topup.dialog.CustomLoading;
import com.dorvotia.topup.models.CardModel;
import com.dorvotia.topup.utils.Base;
import com.dorvotia.topup.utils.SharePreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardHistoryActivity extends AppCompatActivity {

    private ListView listView;
    private ImageView backBtn;
    /**
     * This same list instance is handed to the adapter, so it is changed in place (clear and add)
     * and never replaced.
     */
    private List<CardModel> list;
    private CardsAdapter adapter;
    private CustomLoading loading;
    private SharePreferenceManager preferenceManager;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_history);
        requestQueue = Volley.newRequestQueue(this);
        preferenceManager = new SharePreferenceManager(this);
        loading = new CustomLoading(this);
        listView = findViewById(R.id.list_view);
        list = new ArrayList<>();
        adapter = new CardsAdapter(this, list);
        listView.setAdapter(adapter);

        backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(v -> {
            onBackPressed();
        });
    }

    /**
     * Shows the loader and enqueues the history GET; the response listener rebuilds the list and
     * the error listener only closes the loader.
     */
    private void fetchData() {
        loading.setMessage(getString(R.string.loading));
        loading.show();
        String url = Base.base68() + "/api/cards-history";

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                response -> {
                    // The list is cleared before parsing so that repeated resumes do not append
                    // duplicate rows.
                    list.clear();
                    try {
                        // On a response the loader closes 1500 ms later through a Handler on the
                        // current thread, not at once.
                        final Handler handler = new Handler();
                        handler.postDelayed(() -> {
                            loading.dismiss();
                        }, 1500);

                        JSONArray dataArray = response.getJSONArray("data");
                        // Each element must have all six keys; a missing one makes getString
                        // throw, which jumps to the catch and leaves the rows added so far.
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject dataObject = dataArray.getJSONObject(i);

                            // Extract values from the JSON object
                            String cardNumber = dataObject.getString("card_number");
                            String amount = dataObject.getString("amount");
                            String number = dataObject.getString("number");
                            String remarks = dataObject.getString("remarks");
                            String status = dataObject.getString("status");
                            String date = dataObject.getString("date");

                            // Create a CardModel object and add it to the list
                            CardModel model = new CardModel(cardNumber, amount, number, remarks, status,date);
                            list.add(model);
                        }
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // After a parse failure the view is still notified, so a partly filled or
                        // emptied list is drawn, and the loader closes at once.
                        adapter.notifyDataSetChanged();
                        loading.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or HTTP error the list keeps whatever it showed before.
                        error.printStackTrace();
                        loading.dismiss();
                    }
                }
        ) {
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
        // onResume also follows onCreate, so this gives both the first load and a refresh on every
        // return to the screen.
        fetchData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }
}
