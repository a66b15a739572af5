/*
 * Implements both anti-addiction listener interfaces and records what each hands to Unity: results
 * go to events as "name:value" strings, and remaining-time values go to remaining, in arrival
 * order.
 */
package com.garvito.testing;

import com.garvito.aa.adapters.UnityAAAdaptersListener;
import com.garvito.oops.aa.UnityAAListener;

import java.util.ArrayList;
import java.util.List;

/** Records what the anti-addiction bridges hand to Unity, one "name:value" entry each. */
public class Recorder implements UnityAAAdaptersListener, UnityAAListener {
    /**
     * Real-name results and cash-limit answers, for example "failed:" followed by the reason, or
     * "cash:true".
     */
    public final List<String> events = new ArrayList<>();
    /**
     * Remaining time from both interfaces' callbacks, in the order they arrive.
     */
    public final List<Integer> remaining = new ArrayList<>();

    @Override public void onRealNameAuthenticateSuccessCallback(String s) { events.add("success:" + s); }
    @Override public void onRealNameAuthenticateFailedCallback(String s) { events.add("failed:" + s); }
    @Override public void onCurrentUsersRemainingTimeCallback(int i) { remaining.add(i); }
    @Override public void OnRealNameAuthenticateSuccessCallback() { events.add("success"); }
    @Override public void OnRealNameAuthenticateFailedCallback(String reason) { events.add("failed:" + reason); }
    @Override public void OnRemainingTimeOfCurrentUserInEverySecondsCallback(int seconds) { remaining.add(seconds); }
    @Override public void OnCashLimitedUserCallback(boolean allowed) { events.add("cash:" + allowed); }

    public int lastRemaining() {
        // Fails with an index error if no remaining time has been recorded yet.
        return remaining.get(remaining.size() - 1);
    }
}
