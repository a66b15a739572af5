package com.garvito.oops.auth;

/**
 * Handed in by Unity to AuthPartyPlugins.initialization.
 */
public interface UnityAuthListener {
    void OnLoginSuccessCallback(String authSuccessJson);

    void OnLoginFailedCallback(String message);

    void OnLogOutCallback(boolean isLogin);
}
