package com.garvito.aa.adapters;

public interface UnityAAAdaptersListener {
    /**
     * Receives the SDK results forwarded by the adapter.
     */
    void onRealNameAuthenticateSuccessCallback(String s);

    void onRealNameAuthenticateFailedCallback(String s);

    /**
     * Gets -1 when the stored length is -1.
     */
    void onCurrentUsersRemainingTimeCallback(int i);
}
