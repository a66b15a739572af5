// Stand-in for the HykbLogin SDK's init listener.
package com.m3839.sdk.login.listener;

public interface HykbV2InitListener {
    void onSucceed();

    void onFailed(int code, String message);
}
