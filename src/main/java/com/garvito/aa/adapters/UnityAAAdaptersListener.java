/*
 * Receives authentication results and remaining play time from the adapter as plain strings and
 * ints.
 */
package com.garvito.aa.adapters;

public interface UnityAAAdaptersListener {
    void onRealNameAuthenticateSuccessCallback(String userId);

    void onRealNameAuthenticateFailedCallback(String reason);

    void onCurrentUsersRemainingTimeCallback(int remainTime);
}
