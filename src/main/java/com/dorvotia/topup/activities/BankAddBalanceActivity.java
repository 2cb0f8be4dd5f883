/*
 * Loads the list of bank gateways from the server's bank-addmoney endpoint each time the screen
 * resumes and shows either that list or the no_data text. The rows go into one ArrayList that is
 * shared with the adapter and refilled in place. Tapping a row passes its holder number to
 * Helper.copyToClipBoard and opens BankGatewayActivity with that gateway's logo, name and id as
 * extras. The request sends a bearer token from SharePreferenceManager. Failures are shown as
 * toasts, and a 401 shows only the server's session message.
 */
package com.dorvotia.topup.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dorvotia.topup.R;
import com.dorvotia.topup.adpters.BankGatewayAdapter;
import com.dorvotia.topup.dialog.CustomLoading;
import com.dorvotia.topup.models.BankGateway;
import com.dorvotia.topup.utils.Base;
import com.dorvotia.topup.utils.Helper;
import com.dorvotia.topup.utils.SharePreferenceManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankAddBalanceActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private BankGatewayAdapter adapter;
    /**
     * This is the same ArrayList instance handed to the adapter, so fetch clears and refills it
     * rather than replacing it, and notifyDataSetChanged then shows the new rows.
     */
    private ArrayList<BankGateway> list;
    private TextView no_data;
    private CustomLoading loading;
    private SharePreferenceManager preferenceManager;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_add_balance);
        // One queue is made per activity; onDestroy stops it.
        requestQueue = Volley.newRequestQueue(this);

        recyclerView = findViewById(R.id.itemRecyclerView);
        no_data = findViewById(R.id.no_data);

        View backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(view -> finish());

        loading = new CustomLoading(BankAddBalanceActivity.this);
        preferenceManager = new SharePreferenceManager(BankAddBalanceActivity.this);
        // This must come after the findViewById calls, because it uses recyclerView.
        setRecyclerView();
    }

    private void setRecyclerView() {
        list = new ArrayList<>();

        // The extra keys "logo", "name" and "id" are the ones BankGatewayActivity reads in
        // onCreate. A missing id arrives there as 0.
        adapter = new BankGatewayAdapter(this, list, gateway -> {
            Helper.copyToClipBoard(BankAddBalanceActivity.this, gateway.getHolder_number());
            startActivity(new Intent(this, BankGatewayActivity.class)
                    .putExtra("logo", gateway.getLogo())
                    .putExtra("name", gateway.getName())
                    .putExtra("id", gateway.getId()));
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // RecyclerView keeps up to 13 off-screen item views before handing them back to its shared
        // pool.
        recyclerView.setItemViewCacheSize(13);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the list on every return to this screen,
        // for example after backing out of the deposit form.
        fetch();
    }

    private void fetch() {
        // Each path through both callbacks below dismisses this loader, either directly or after a
        // 100 ms delay.
        loading.show();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Base.base68() + "/api/bank-addmoney", null,
                response -> {
                    try {
                        Log.i("@@@", response.toString());
                        // If status is missing, getBoolean throws and the catch block runs. If
                        // status is false, the list and the visibility are left as they were and
                        // only the loader is dismissed.
                        boolean status = response.getBoolean("status");
                        if (status) {
                            if (response.has("data")) {
                                // The list is cleared only when "data" is present. A response
                                // without data keeps the old rows in the list but hides the
                                // RecyclerView.
                                list.clear();
                                JSONArray linksArray = response.getJSONArray("data");
                                if (linksArray.length() > 0) {
                                    for (int i = 0; i < linksArray.length(); i++) {
                                        JSONObject linkObject = linksArray.getJSONObject(i);
                                        BankGateway model = new BankGateway();
                                        // If any of these keys is absent, the getter throws
                                        // JSONException and the loop is abandoned. Rows added
                                        // before that point stay in the list, and the catch block
                                        // notifies the adapter so they are shown.
                                        model.setId(linkObject.getInt("id"));
                                        model.setName(linkObject.getString("name"));
                                        model.setHolder_name(linkObject.getString("holder_name"));
                                        model.setHolder_number(linkObject.getString("holder_number"));
                                        model.setIbn(linkObject.getString("ibn"));
                                        model.setBranch(linkObject.getString("branch"));
                                        model.setCountry(linkObject.getString("country"));
                                        model.setLogo(linkObject.getString("logo"));
                                        list.add(model);
                                    }

                                    adapter.notifyDataSetChanged();
                                    no_data.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);

                                } else {
                                    no_data.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);

                                }

                            } else {
                                no_data.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        }


                        new Handler().postDelayed(() -> loading.dismiss(), 100);


                    } catch (JSONException e) {
                        e.printStackTrace();
                        adapter.notifyDataSetChanged();
                        loading.dismiss();
                    }


                }, error -> {
            Log.i("@@@", error.toString());
            String errorMessage = "An error occurred.";
            String session = "";

            // A null networkResponse means no HTTP reply arrived at all, for example on a timeout
            // or with no connectivity, so only Volley's own message is available.
            if (error.networkResponse != null) {
                int statusCode = error.networkResponse.statusCode;

                try {
                    // If the body is not valid JSON, the catch leaves errorMessage at its default
                    // and session empty.
                    String responseBody = new String(error.networkResponse.data, StandardCharsets.UTF_8);
                    JSONObject errorObject = new JSONObject(responseBody);
                    errorMessage = errorObject.optString("message", "An error occurred.");

                    if (errorObject.has("errors")) {
                        JSONObject errorDtls = errorObject.getJSONObject("errors");
                        if (errorDtls.has("session")) {
                            session = errorDtls.getString("session");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("@@@", e.getMessage());
                }

                // A 401 toasts only the errors.session text, which is an empty string when the
                // server sent none.
                if (statusCode == 401) {
                    showErrorMessage(session);
                    Log.e("@@@", session);
                } else {
                    showErrorMessage("Error: " + errorMessage);
                    Log.e("@@@", "Error: " + errorMessage);
                }
            } else {
                showErrorMessage("Network error: " + error.getMessage());
                Log.e("@@@", "Network error: " + error.getMessage());
            }

            new Handler().postDelayed(() -> loading.dismiss(), 100);

        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // Volley calls getHeaders when the request is sent, so the token is read at that
                // moment rather than when the request is built.
                headers.put("Authorization", "Bearer " + preferenceManager.getToken());
                return headers;
            }
        };

        // Caching is turned off for this request and the queue's cache is cleared, so every resume
        // goes to the network.
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
        requestQueue.getCache().clear();
    }

    private void showErrorMessage(String er) {
        Toast.makeText(BankAddBalanceActivity.this, er, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers when the activity goes away.
        requestQueue.stop();
    }
}
