/*
 * Form-encoded POST request that turns the response body into a string and treats any non-200
 * status or empty body as an error. A successful result carries cache metadata parsed from the
 * response headers, and delivery goes through the parent class's listeners.
 */
package com.garvito.aa.utils.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.garvito.aa.utils.LogDebug;

import java.util.HashMap;
import java.util.Map;

public class ConfigRequest extends AntiAddictionRequest<String> {

    private Context mContext;

    public ConfigRequest(Context context, String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        mContext = context;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String result;
        // A non-200 status is reduced to null so the single emptiness check below handles both
        // cases; for example, a 204 or a 200 with an empty body each yields a VolleyError.
        if (response.statusCode != 200) {
            LogDebug.v("ConfigRequest request statusCode : " + response.statusCode);
            result = null;
        } else {
            // Decodes with the platform default charset, not a charset taken from the response
            // headers.
            result = new String(response.data);
            LogDebug.d("ConfigRequest parseNetworkResponse: result responseData: " + result);
        }

        if (TextUtils.isEmpty(result)) {
            LogDebug.d("ConfigRequest parseNetworkResponse: result responseData is empty.");
            return Response.error(new VolleyError("parseNetworkResponse: result responseData is empty."));
        }

        return Response.success(result,
                HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public Map<String, String> getHeaders() {
        // Only the content type is set here; the form body itself comes from getParams, which the
        // caller overrides.
        Map<String, String> headers = new HashMap<>(3);
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        return headers;
    }

}
