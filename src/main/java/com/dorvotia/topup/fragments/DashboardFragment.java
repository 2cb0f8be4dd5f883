/*
 * Runs the dashboard screen: it loads the signed-in user's profile from the `/api/user` endpoint,
 * shows the name, phone and balance, and turns the response's permissions text into per-service
 * flags that decide which tiles may open. After a successful profile load it fetches the Firebase
 * messaging token and posts it with the user id to `/api/store-token`. On every resume it shows a
 * loading dialog, reloads the profile and fetches the notices, which fill the scrolling text and
 * may pop up a one-time dialog. All requests go through one Volley queue, created in
 * `onCreateView` and stopped in `onDestroyView`.
 */
package com.dorvotia.topup.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dorvotia.topup.R;
import com.dorvotia.topup.activities.BalanceCardActivity;
import com.dorvotia.topup.activities.BankingActivity;
import com.dorvotia.topup.activities.MBankingActivity;
import com.dorvotia.topup.activities.RechargeActivity;
import com.dorvotia.topup.activities.RechargeHistoryActivity;
import com.dorvotia.topup.activities.ResellerHistoryActivity;
import com.dorvotia.topup.dialog.CustomLoading;
import com.dorvotia.topup.dialog.NoticeDialog;
import com.dorvotia.topup.utils.Base;
import com.dorvotia.topup.utils.SharePreferenceManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DashboardFragment extends Fragment {
    /**
     * Tile rows found in `initViews`; `clickLay` attaches their click handlers.
     */
    private LinearLayout bkashLay,recharge_lay, nagadLay, rocketLay, resellerLay, islamiBankLay, asiaBankLay, mobiCashLay, sureCashLay, cardLay, smsLay, reloadLay, pubaliBankLay,
            bracBankLay, sonaliBankLay , mCashLay, uCashLay, historyLay, dbBankLay,dhakabankLay,rupalibankLay,nrbcbankLay;
    private TextView usernameTv, numberTv, balanceTv,marqueeTv;
    /**
     * Public and static, so these are shared by every instance and readable without one; `data`
     * overwrites them from each successful profile response.
     */
    public static int userId;
    /**
     * Kept as a double; the balance label shows Java's default formatting of it.
     */
    private static double balance;
    public static String name, email, pin, country, phone, username, device, password;

    /**
     * Starts as an empty string, so taps made before the first profile response fail the "null"
     * test and fall through to the flags, which are still false.
     */
    private String permissionsString = "";
    /**
     * Each flag is set only when the permissions text is not "null"; `clickLay` reads them on
     * every tap, so they take effect without re-binding listeners.
     */
    private boolean isActive, isSms, isFlexi, isNagad, isRocket, isBkash, isDbBank, isMobiCash, isSureCash, isIslamiBank, isAsiaBank, isPubaliBank, isBracBank, isSonaliBank, isMCash, isUCash, isdhakabank, isrupalibank, isnrbcbank;
    private SharePreferenceManager preferenceManager;
    private CustomLoading loading;
    /**
     * One queue for all of this fragment's requests; it must exist before `data` adds to it.
     */
    private RequestQueue requestQueue;


    public DashboardFragment() {}


    /**
     * Firebase is initialised before any `FirebaseMessaging` call, and the queue before `data`
     * queues its first request; the views are bound right after, before any response can arrive.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container,false);
        FirebaseApp.initializeApp(getContext());
        requestQueue = Volley.newRequestQueue(getContext());
        data();
        initViews(view);


        return view;
    }

    /**
     * Asynchronous; the token is handed to `storeToken` and also saved locally only when the task
     * succeeds.
     */
    private void updateToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // A failed token fetch is dropped silently; nothing is sent or stored.
                        if (!task.isSuccessful()) {
                            return;
                        }
                        String userToken = task.getResult();
                        // `userId` is read when the token arrives; `data` sets it before calling
                        // this method, so the fresh id is sent.
                        storeToken(userToken,userId);
                        preferenceManager.saveUserToken(userToken);
                    }
                });
    }
    //....Set Admin Token....//
    int MY_SOCKET_TIMEOUT_MS = 60000;
    /**
     * Sends a form-encoded POST with the user id and messaging token, authorised with the saved
     * bearer token, and stores the response's "token" field through the preference manager.
     */
    private void storeToken(String userToken, int id) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Base.base68() + "/api/store-token", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // `getString` throws if "token" is absent; the catch below then only logs, and
                    // nothing is saved.
                    String token = jsonObject.getString("token");
                    preferenceManager.saveAdminToken(token);
                } catch (JSONException e) {
                    Log.e("userToken", "try: " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    Log.e("userToken", String.valueOf(error));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // Read when Volley builds the request, so the currently saved token is used.
                headers.put("Authorization", "Bearer " + preferenceManager.getToken());
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Volley form-encodes these fields as the POST body.
                params.put("id", String.valueOf(id));
                params.put("token", userToken);
                return params;
            }

            @Override
            public RetryPolicy getRetryPolicy() {
                // Allows up to `MY_SOCKET_TIMEOUT_MS` (60000 ms, i.e. 60 s) per attempt, keeping
                // Volley's default retry count and backoff multiplier.
                return new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            }
        };

        requestQueue.add(stringRequest);
    }

    /**
     * Binds the header texts and tile rows, creates the loading dialog and the preference manager,
     * and only then wires the clicks and starts the marquee.
     */
    private void initViews(View view) {
        usernameTv = view.findViewById(R.id.username);
        numberTv = view.findViewById(R.id.number);
        balanceTv = view.findViewById(R.id.balanceTv);

        bkashLay = view.findViewById(R.id.bkashLay);
        recharge_lay = view.findViewById(R.id.flexiLay);
        nagadLay = view.findViewById(R.id.nagadLay);
        rocketLay = view.findViewById(R.id.rocketLay);
        mobiCashLay = view.findViewById(R.id.mobiCashLay);
        sureCashLay = view.findViewById(R.id.sureCashLay);
        cardLay = view.findViewById(R.id.cardLay);
        smsLay = view.findViewById(R.id.smsLay);
        islamiBankLay = view.findViewById(R.id.islamiBankLay);
        asiaBankLay = view.findViewById(R.id.asiaBankLay);
        mCashLay = view.findViewById(R.id.mCashLay);
        uCashLay = view.findViewById(R.id.uCashLay);
        reloadLay = view.findViewById(R.id.reloadLay);
        pubaliBankLay = view.findViewById(R.id.pubaliBankLay);
        bracBankLay = view.findViewById(R.id.bracBankLay);
        sonaliBankLay = view.findViewById(R.id.sonaliBankLay);
        resellerLay = view.findViewById(R.id.resellerLay);
        historyLay = view.findViewById(R.id.historyLay);
        dbBankLay = view.findViewById(R.id.dbBankLay);
        marqueeTv = view.findViewById(R.id.marqueeText);

        loading = new CustomLoading(getContext());
        // Response callbacks and request headers use this, and they run after this point.
        preferenceManager = new SharePreferenceManager(getContext());
        clickLay();
        setMarquee();
    }

    /**
     * Makes the notice text scroll sideways in one line; the text itself is set later by
     * `getPopUPNotice`.
     */
    private void setMarquee() {
        marqueeTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        marqueeTv.setSingleLine(true);
        // -1 is Android's value for repeating the marquee forever.
        marqueeTv.setMarqueeRepeatLimit(-1);
        marqueeTv.setFocusable(true);
        marqueeTv.setFocusableInTouchMode(true);
        marqueeTv.setHorizontallyScrolling(true);
        // A marquee only moves while the view is selected; selection is delayed 2.5 s, and the
        // lambda runs only if the view is still attached.
        marqueeTv.postDelayed(() -> marqueeTv.setSelected(true), 2500);
    }

    /**
     * Each gated tile opens its screen when the permissions text is "null" or that tile's flag is
     * true, and shows `showMessage` otherwise. Example: with `{"bKash":false,...}` a bKash tap
     * shows the toast, while with "null" it opens `MBankingActivity` with activity="bkash".
     */
    private void clickLay() {
        bkashLay.setOnClickListener(view -> {
            if (permissionsString.equals("null")){
                startActivity(new Intent(getContext(), MBankingActivity.class).putExtra("activity","bkash"));
            }else {
                if (isBkash){
                    startActivity(new Intent(getContext(), MBankingActivity.class).putExtra("activity","bkash"));
                }else {
                    showMessage();
                }
            }
        });

        nagadLay.setOnClickListener(view -> {
            if (permissionsString.equals("null")){
                startActivity(new Intent(getContext(), MBankingActivity.class).putExtra("activity","nagad"));
            }else {
                if (isNagad){
                    startActivity(new Intent(getContext(), MBankingActivity.class).putExtra("activity","nagad"));
                }else {
                    showMessage();
                }
            }
        });

        rocketLay.setOnClickListener(view -> {
            if (permissionsString.equals("null")){
                startActivity(new Intent(getContext(), MBankingActivity.class).putExtra("activity","rocket"));
            }else {
                if (isRocket){
                    startActivity(new Intent(getContext(), MBankingActivity.class).putExtra("activity","rocket"));
                }else {
                    showMessage();
                }
            }
        });

        mobiCashLay.setOnClickListener(view -> {
            if (permissionsString.equals("null")){
                startActivity(new Intent(getContext(), MBankingActivity.class).putExtra("activity","mobiCash"));
            }else {
                if (isMobiCash){
                    startActivity(new Intent(getContext(), MBankingActivity.class).putExtra("activity","mobiCash"));
                }else {
                    showMessage();
                }
            }
        });

        sureCashLay.setOnClickListener(view -> {
            if (permissionsString.equals("null")){
                startActivity(new Intent(getContext(), MBankingActivity.class).putExtra("activity","sureCash"));
            }else {
                if (isSureCash){
                    startActivity(new Intent(getContext(), MBankingActivity.class).putExtra("activity","sureCash"));
                }else {
                    showMessage();
                }
            }
        });

        mCashLay.setOnClickListener(view -> {
            if (permissionsString.equals("null")){
                startActivity(new Intent(getContext(), MBankingActivity.class).putExtra("activity","mCash"));
            }else {
                if (isMCash){
                    startActivity(new Intent(getContext(), MBankingActivity.class).putExtra("activity","mCash"));
                }else {
                    showMessage();
                }
            }
        });

        uCashLay.setOnClickListener(view -> {
            if (permissionsString.equals("null")){
                startActivity(new Intent(getContext(), MBankingActivity.class).putExtra("activity","uCash"));
            }else {
                if (isUCash){
                    startActivity(new Intent(getContext(), MBankingActivity.class).putExtra("activity","uCash"));
                }else {
                    showMessage();
                }
            }
        });

        islamiBankLay.setOnClickListener(view -> {
            if (permissionsString.equals("null")){
                startActivity(new Intent(getContext(), BankingActivity.class).putExtra("activity","Islami Bank"));
            }else {
                if (isIslamiBank){
                    startActivity(new Intent(getContext(), BankingActivity.class).putExtra("activity","Islami Bank"));
                }else {
                    showMessage();
                }
            }
        });

        asiaBankLay.setOnClickListener(view -> {
            if (permissionsString.equals("null")){
                startActivity(new Intent(getContext(), BankingActivity.class).putExtra("activity","Asia Bank"));
            }else {
                if (isAsiaBank){
                    startActivity(new Intent(getContext(), BankingActivity.class).putExtra("activity","Asia Bank"));
                }else {
                    showMessage();
                }
            }
        });

        pubaliBankLay.setOnClickListener(view -> {
            if (permissionsString.equals("null")){
                startActivity(new Intent(getContext(), BankingActivity.class).putExtra("activity","Pubali Bank"));
            }else {
                if (isPubaliBank) {
                    startActivity(new Intent(getContext(), BankingActivity.class).putExtra("activity", "Pubali Bank"));
                }else {
                    showMessage();
                }
            }
        });

        bracBankLay.setOnClickListener(view -> {
            if (permissionsString.equals("null")){
                startActivity(new Intent(getContext(), BankingActivity.class).putExtra("activity","Brac Bank"));
            }else {
                if (isBracBank){
                    startActivity(new Intent(getContext(), BankingActivity.class).putExtra("activity","Brac Bank"));
                }else {
                    showMessage();
                }
            }
        });

        sonaliBankLay.setOnClickListener(view -> {
            if (permissionsString.equals("null")){
                startActivity(new Intent(getContext(), BankingActivity.class).putExtra("activity","Sonali Bank"));
            }else {
                if (isSonaliBank){
                    startActivity(new Intent(getContext(), BankingActivity.class).putExtra("activity","Sonali Bank"));
                }else {
                    showMessage();
                }
            }
        });

        dbBankLay.setOnClickListener(view -> {
            if (permissionsString.equals("null")){
                startActivity(new Intent(getContext(), BankingActivity.class).putExtra("activity","Dutch Bangla Bank"));
            }else {
                if (isDbBank){
                    startActivity(new Intent(getContext(), BankingActivity.class).putExtra("activity","Dutch Bangla Bank"));
                }else {
                    showMessage();
                }
            }
        });

        // Gated by the "Flexi" permission; no extra is sent.
        recharge_lay.setOnClickListener(view -> {
            if (permissionsString.equals("null")){
                startActivity(new Intent(getContext(), RechargeActivity.class));
            }else {
                if (isFlexi){
                    startActivity(new Intent(getContext(), RechargeActivity.class));
                }else {
                    showMessage();
                }
            }
        });

        // These three tiles are never gated by permissions.
        cardLay.setOnClickListener(view -> startActivity(new Intent(getContext(), BalanceCardActivity.class)));
        historyLay.setOnClickListener(view -> startActivity(new Intent(getContext(), RechargeHistoryActivity.class)));
        resellerLay.setOnClickListener(view -> startActivity(new Intent(getContext(), ResellerHistoryActivity.class)));
        // Same gate as the other tiles, but when it passes it only shows a "Working..." toast.
        smsLay.setOnClickListener(view -> {
            if (permissionsString.equals("null") || isSms){
                Toast.makeText(getContext(), "Working...", Toast.LENGTH_SHORT).show();
            }else {
                showMessage();
            }
        });
    }

    /**
     * Loads the profile with the saved bearer token, fills the static user fields and header
     * texts, and sets the permission flags. Called from `onCreateView` and again from each
     * `onResume`.
     */
    private void data() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Base.base68() + "/api/user", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // When "success" is false, nothing is updated and the dialog is closed at
                    // once.
                    if (response.getBoolean("success")){
                        // On success the dialog stays up for another 1.5 s before closing.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loading.dismiss();
                            }
                        }, 1500);
                        JSONObject jsonObject = response.getJSONObject("data");
                        // Set before `updateToken` so the token is stored against this id.
                        userId = jsonObject.getInt("id");
                        updateToken();
                        balance = jsonObject.getDouble("balance");
                        name = jsonObject.getString("name");
                        email = jsonObject.getString("email");
                        pin = jsonObject.getString("pin");
                        phone = jsonObject.getString("number");
                        username = jsonObject.getString("username");
                        device = jsonObject.getString("device");
                        password = jsonObject.getString("password");
                        country = jsonObject.getString("location");
                        // The PIN is also saved into preferences, where other code can read it.
                        preferenceManager.setPin(pin);

                        // "null" means the user has no per-service restrictions
                        permissionsString = jsonObject.optString("permissions","null");
                        Log.e("userToken", "permission String: " + permissionsString);

                        // The permissions value is itself JSON text, so it is parsed a second
                        // time.
                        if (! permissionsString.equals("null")) {
                            // `getBoolean` throws when a key is missing or not a boolean. Flags
                            // read before that point keep their new values, later ones keep their
                            // old values, and the text views below are not updated.
                            JSONObject perObj = new JSONObject(permissionsString);
                            isActive = perObj.getBoolean("Active");
                            isSms = perObj.getBoolean("SMS");
                            isFlexi = perObj.getBoolean("Flexi");
                            isNagad = perObj.getBoolean("Nagad");
                            isBkash = perObj.getBoolean("bKash");
                            isMCash = perObj.getBoolean("mCash");
                            isDbBank = perObj.getBoolean("DBBank");
                            isRocket = perObj.getBoolean("Rocket");
                            isAsiaBank = perObj.getBoolean("AsiaBank");
                            isBracBank = perObj.getBoolean("BRACBank");
                            isMobiCash = perObj.getBoolean("MobiCash");
                            isSureCash = perObj.getBoolean("SureCash");
                            isIslamiBank = perObj.getBoolean("IslamiBank");
                            isPubaliBank = perObj.getBoolean("PubaliBank");
                            isSonaliBank = perObj.getBoolean("SonaliBank");
                            isUCash = perObj.getBoolean("uCash");
                        }
                        usernameTv.setText(name);
                        // Example: a balance of 150.5 shows "tk. 150.5"; a balance of 100 shows
                        // "tk. 100.0".
                        balanceTv.setText("tk. " + balance);
                        numberTv.setText(phone);
                   } else {
                        loading.dismiss();
                   }
                } catch (JSONException e) {
                    e.printStackTrace();
                    loading.dismiss();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures only close the dialog and log, so the screen keeps
                // whatever it showed before.
                loading.dismiss();
                Log.e("error", String.valueOf(error));
            }
        }){
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer " + preferenceManager.getToken());
                return params;
            }
        };

        // With caching off and the cache cleared, each call fetches fresh profile data, including
        // the balance.
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
        requestQueue.getCache().clear();
    }

    /**
     * Fetches notices: "slide" goes into the scrolling text, and "popup" is shown in a dialog only
     * while the preference flag is true.
     */
    private void getPopUPNotice() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Base.base68() + "/api/notices", null,
                response -> {
                    try {
                        Log.e("ASRMTECH_Dashboard", "response: " + response.toString());
                        if (response.getBoolean("success")) {
                            JSONObject jsonObject = response.getJSONObject("data");
                            String popup_notice = jsonObject.getString("popup");
                            String marquee_notice = jsonObject.getString("slide");

                            marqueeTv.setText(marquee_notice);
                            // The flag is cleared right after the dialog is shown, so later
                            // resumes skip the dialog while it stays false.
                            if (preferenceManager.getDialog()) {
                                NoticeDialog dialog = new NoticeDialog(getContext(), popup_notice);
                                dialog.show();
                                preferenceManager.setDialog(false);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                },
                error -> Log.e("Volley Error", "Error: " + error.toString())
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + preferenceManager.getToken());
                return headers;
            }
        };

        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Shared refusal toast for tiles whose permission flag is false.
     */
    private void showMessage(){
        Toast.makeText(getContext(), "You can't use this service", Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs on every return to the screen: shows the loading dialog, then reloads the profile and
     * the notices.
     */
    @Override
    public void onResume() {
        super.onResume();
        // `loading` is created in `initViews`, which runs in `onCreateView` before the first
        // `onResume`.
        loading.setMessage(getString(R.string.loading));
        loading.show();

        data();
        getPopUPNotice();
    }

    /**
     * Stopping the queue halts its dispatchers; requests still waiting in it get no response.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        requestQueue.stop();
    }

}
