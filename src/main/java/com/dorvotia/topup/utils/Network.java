package com.dorvotia.topup.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

/**
 * Looks up the device's public IP address, country and ISP from an IP-information service. Its
 * address is the setting {@code topup.ipinfo}, by default the app server's /ipinfo.
 */
public class Network {
    public interface IpInfoListener {
        void onSuccess(String ip, String country, String isp);

        void onError(String error);
    }

    private final Context context;

    public Network(Context context) {
        this.context = context;
    }

    /** Answers on the main thread, once. */
    public void fetchIpInfo(IpInfoListener listener) {
        // The system property, when set, wins over the default address; both are read again on
        // each call.
        String url = System.getProperty("topup.ipinfo", Base.base68() + "/ipinfo");
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    String ip = response.optString("ip", "");
                    // An answer without an "ip" counts as an error, so onSuccess always gets a
                    // non-empty ip. Country and isp may still be empty.
                    if (ip.isEmpty()) {
                        listener.onError("No IP address in the answer");
                    } else {
                        listener.onSuccess(ip, response.optString("country", ""), response.optString("isp", ""));
                    }
                },
                error -> listener.onError(String.valueOf(error)));
        // Every call asks the service again instead of reusing a stored answer, which could belong
        // to an earlier network.
        request.setShouldCache(false);
        // Each call creates and starts its own request queue.
        Volley.newRequestQueue(context).add(request);
    }
}
