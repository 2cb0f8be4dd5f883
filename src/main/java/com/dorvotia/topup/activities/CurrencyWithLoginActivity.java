/*
 * Shows a currency converter alongside buttons that open the login and registration screens. The
 * currency list comes from /api/currency and fills one list that backs both spinners, so a single
 * adapter refresh updates both. Spinner selections set fromCurrency and toCurrency, and they and
 * each keystroke in the send field call calculateConversion, which looks up each rate by name in
 * that list. onCreate runs its steps in order: views first, then the list and adapter, then
 * listeners, and only then the request that fills the list.
 */
package com.dorvotia.topup.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dorvotia.topup.R;
import com.dorvotia.topup.adpters.CountryAdapter;
import com.dorvotia.topup.models.CountryItem;
import com.dorvotia.topup.utils.Base;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurrencyWithLoginActivity extends AppCompatActivity {

    private EditText sendEt, receivedEt;
    private TextView resultTv;
    private Spinner fromSpinner, toSpinner;
    private RequestQueue requestQueue;

    private AppCompatButton loginBtn,registerBtn;

    private ArrayList<CountryItem> countryList;
    private CountryAdapter adapter;
    /**
     * calculateConversion uses these until a spinner selection replaces them.
     */
    private String fromCurrency = "USD";
    private String toCurrency = "BDT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currency_with_login);
        // One queue for this screen; onDestroy stops it.
        requestQueue = Volley.newRequestQueue(this);

        initViews();
        initCountryList();
        setupSpinners();
        setupTextWatcher();
        fetchDataFromServer();
    }

    private void initViews() {
        sendEt = findViewById(R.id.sendEt);
        receivedEt = findViewById(R.id.receivedEt);
        resultTv = findViewById(R.id.resultTv);
        fromSpinner = findViewById(R.id.fromSpinner);
        toSpinner = findViewById(R.id.toLayoutSpinner);
        loginBtn = findViewById(R.id.loginBtn);
        registerBtn = findViewById(R.id.registerBtn);

        // Set OnClickListener for buttons
        loginBtn.setOnClickListener(v -> {
            Intent intent = new Intent(CurrencyWithLoginActivity.this, LoginActivity.class);
            startActivity(intent);
        });

        registerBtn.setOnClickListener(v -> {
            Intent intent = new Intent(CurrencyWithLoginActivity.this, RegisterActivity.class);
            startActivity(intent);
        });
    }

    private void initCountryList() {
        countryList = new ArrayList<>();
        // Both spinners share this adapter and this list, so they always offer the same currencies
        // in the same order.
        adapter = new CountryAdapter(this, countryList);
        fromSpinner.setAdapter(adapter);
        toSpinner.setAdapter(adapter);
    }

    private void fetchDataFromServer() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                Base.base68() + "/api/currency",
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Volley calls this on the main thread, the same thread the spinners read
                        // the list from.
                        try {
                            // A missing data array or any item missing id, name, flag or rate
                            // throws and jumps to the catch; items already added stay in the list,
                            // and no default selection is made.
                            JSONArray data = response.getJSONArray("data");
                            countryList.clear();
                            int fromIndex = -1;
                            int toIndex = -1;
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject obj = data.getJSONObject(i);
                                CountryItem item = new CountryItem();
                                item.setId(obj.getInt("id"));
                                item.setCurrencyName(obj.getString("name"));
                                item.setFlag(obj.getString("flag"));
                                item.setExchangeRate(obj.getString("rate"));
                                countryList.add(item);

                                // Check for USD and BDT to set as default
                                if (item.getCurrencyName().equals("USD")) {
                                    fromIndex = i;
                                }
                                if (item.getCurrencyName().equals("BDT")) {
                                    toIndex = i;
                                }
                            }
                            adapter.notifyDataSetChanged();

                            // Set default selected currencies
                            if (fromIndex != -1) {
                                fromSpinner.setSelection(fromIndex);
                            } else {
                                fromSpinner.setSelection(0); // Default to first item
                            }

                            if (toIndex != -1) {
                                toSpinner.setSelection(toIndex);
                            } else {
                                toSpinner.setSelection(countryList.size() - 1); // Default to last item
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            adapter.notifyDataSetChanged();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The list starts empty and is only filled here on success, so a failed
                        // request leaves both spinners blank with nothing shown to the user.
                        error.printStackTrace();
                    }
                });

        requestQueue.add(jsonObjectRequest);
    }

    private void setupSpinners() {
        fromSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes countryList directly, which holds because the spinner's adapter
                // is built on that same list.
                fromCurrency = countryList.get(position).getCurrencyName();
                calculateConversion();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });

        toSpinner.setEnabled(false);  // "To" spinner ko inactive karne ke liye

        toSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                toCurrency = countryList.get(position).getCurrencyName();
                calculateConversion();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });

    }

    private void setupTextWatcher() {
        sendEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, so the result follows the field as it is typed.
                calculateConversion();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void calculateConversion() {
        // An empty field, or input that is not yet a number such as "." alone, clears the result.
        double sendAmount;
        try {
            sendAmount = Double.parseDouble(sendEt.getText().toString());
        } catch (NumberFormatException e) {
            receivedEt.setText("");
            return;
        }
        // A currency not in the list, or one whose rate text does not parse, yields 0 from
        // getExchangeRate.
        double fromRate = getExchangeRate(fromCurrency);
        double toRate = getExchangeRate(toCurrency);

        // With either rate at 0 neither field is changed, so the previous result stays on screen;
        // this also keeps the division below from dividing by zero.
        if (fromRate != 0 && toRate != 0) {
            // The amount is divided by the from rate and multiplied by the to rate. Example: with
            // USD at 1 and BDT at 110, sending 5 gives 5 / 1 * 110 = 550, shown as 550.00.
            double receivedAmount = (sendAmount / fromRate) * toRate;
            receivedEt.setText(String.format("%.2f", receivedAmount));

            // Display only the 1 from currency to to currency rate
            double exchangeRateValue = toRate / fromRate;
            // With the rates above the label reads "Exchange Rate: USD 1 = BDT 110.00".
            resultTv.setText(String.format("Exchange Rate: %s 1 = %s %.2f", fromCurrency, toCurrency, exchangeRateValue));
        }
    }

    /**
     * Linear search by currency name. The first match decides, and an item whose rate text is not
     * a number yields 0 without trying later items.
     */
    private double getExchangeRate(String currencyName) {
        for (CountryItem item : countryList) {
            if (item.getCurrencyName().equals(currencyName)) {
                try {
                    return Double.parseDouble(item.getExchangeRate());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return 0.0;
                }
            }
        }
        return 0.0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers when the screen is destroyed.
        requestQueue.stop();
    }
}
