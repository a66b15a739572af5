/*
 * Sends form POST requests through one lazily created, process-wide Volley queue, binding each
 * call's parameter map as the request body.
 */
package com.garvito.aa.utils.request;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import java.util.Map;

public class RequestHandle {

    static RequestQueue sConfigRequestQueue;

    public static void request(
            final Activity activity, String url, final Map<String, String> map,
            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The queue is created from the first call's activity and then shared by every later
        // request.
        if (sConfigRequestQueue == null) {
            sConfigRequestQueue = Volley.newRequestQueue(activity);
        }
        ConfigRequest configRequest = new ConfigRequest(activity, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        // 5000 ms initial timeout, one retry and a backoff multiplier of 1.0, so the retry also
        // waits 5000 ms.
        configRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        sConfigRequestQueue.add(configRequest);
    }

}
