/*
 * Base Volley request that holds its success and error listeners itself and clears them on cancel,
 * so a request cancelled before delivery reaches neither listener. Both delivery methods copy the
 * listener field under the lock and invoke it outside the lock, so cancel and delivery can run on
 * different threads without tearing the fields. Subclasses supply only response parsing.
 */
package com.garvito.aa.utils.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.garvito.aa.utils.LogDebug;

public abstract class AntiAddictionRequest<T> extends Request<T> {

    private Response.Listener<T> mSuccessListener;
    private Response.ErrorListener mErrorListener;
    private final Object mLock = new Object();

    public AntiAddictionRequest(int method, String url, Response.Listener<T> successListener,
                                Response.ErrorListener errorListener) {
        // Null is passed as Volley's own error listener because errors are routed through
        // deliverError to the field held here.
        super(method, url, null);
        mSuccessListener = successListener;
        mErrorListener = errorListener;
    }

    @Override
    public void cancel() {
        super.cancel();
        synchronized (mLock) {
            mSuccessListener = null;
            mErrorListener = null;
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (error instanceof TimeoutError) {
            LogDebug.d("AntiAddictionRequest request error: Timeout url = " + getUrl());
        }
        Response.ErrorListener errorListener;
        synchronized (mLock) {
            errorListener = mErrorListener;
        }
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    @Override
    protected void deliverResponse(T response) {
        Response.Listener<T> listener;
        synchronized (mLock) {
            listener = mSuccessListener;
        }
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
