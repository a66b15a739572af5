/*
 * Methods Unity implements so the anti-addiction bridge can report authentication results, a
 * seconds count and a cash-limit flag.
 */
package com.garvito.oops.aa;

/**
 * Handed in by Unity to AAPartyPlugins.initialization.
 */
public interface UnityAAListener {
    void OnRealNameAuthenticateSuccessCallback();

    void OnRealNameAuthenticateFailedCallback(String reason);

    void OnRemainingTimeOfCurrentUserInEverySecondsCallback(int seconds);

    void OnCashLimitedUserCallback(boolean isCashLimitedUser);
}
