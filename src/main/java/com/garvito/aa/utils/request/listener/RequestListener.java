/*
 * Callback receiving either the response body string or a failure code with a message.
 */
package com.garvito.aa.utils.request.listener;

public interface RequestListener {

    void onSuccess(String data);
    void onFail(int code, String message);
}
