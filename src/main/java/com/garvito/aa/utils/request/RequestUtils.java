/*
 * Wraps the request path with an optional signing step and a uniform callback. The signed form
 * builds a parameter string from the fields and values, appends a fixed string, passes the result
 * to Encrypter.signByMD5 and stores that as secretKey in the map before posting. Responses reach
 * onSuccess, while errors and null bodies both become onFail with code -100 and a fixed network
 * message.
 */
package com.garvito.aa.utils.request;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garvito.aa.utils.Encrypter;
import com.garvito.aa.utils.LogDebug;
import com.garvito.aa.utils.ParamsBuilder;
import com.garvito.aa.utils.request.listener.RequestListener;

import java.util.Map;

public class RequestUtils {

    /**
     * Used as the onFail message for every failure, whatever its cause.
     */
    private static final String KEY_NOT_NETWORK = "The network is not strong,please check the network and try again.";

    public static void request(
            final Activity activity, String url, String[] fields, String[] values,
            final Map<String, String> map, final RequestListener listener) {
        String params = ParamsBuilder.buildGetParams(fields, values);
        params += "YOUR_SIGN_SALT";
        String secretKey = Encrypter.signByMD5(activity, params);
        // The caller's map is changed, so the secretKey entry stays in it after the call; the
        // fields and values arrays feed only the signature, and the map alone becomes the posted
        // body.
        map.put("secretKey", secretKey);
        request(activity, url, map, listener);
    }

    /**
     * An unsigned form-encoded POST of the params, with the same response and error handling.
     */
    public static void request(
            final Activity activity, String url, final Map<String, String> map, final RequestListener listener) {
        RequestHandle.request(activity, url, map,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogDebug.d("RequestUtils onResponse: " + response );
                        // A null body is handled the same way as a transport error.
                        if (response == null) {
                            if (listener != null) {
                                listener.onFail(-100, KEY_NOT_NETWORK);
                            }
                            return;
                        }
                        listener.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogDebug.d("RequestUtils init error: " + error.getMessage());
                        if (listener != null) {
                            listener.onFail(-100, KEY_NOT_NETWORK);
                        }
                    }
                });
    }
}
