/*
 * Wraps the static AntiAddictionSystemSDK calls around one stored Activity and passes their
 * results to a UnityAAAdaptersListener as strings and ints. initialization registers the callback
 * that feeds the listener, so it has to run before anything depends on those callbacks. A
 * successful real-name check also starts the periodic game-data reports. A dataUnavailable failure
 * opens the real-name UI instead of reaching the listener. Every other method forwards directly to
 * the SDK with the stored activity.
 */
package com.garvito.aa.adapters;

import android.app.Activity;

import com.garvito.aa.callback.AntiAddictionCallback;
import com.garvito.aa.system.AntiAddictionSystemSDK;
import com.garvito.aa.system.RealNameAuthenticateFailureReason;

public class GarvitoAAAdaptersSDK {

    private final Activity activity;
    private final UnityAAAdaptersListener listener;

    public GarvitoAAAdaptersSDK(Activity activity, UnityAAAdaptersListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void initialization(String appId) {
        AntiAddictionSystemSDK.initialization(activity, appId, new AntiAddictionCallback() {
            @Override
            public void onRealNameAuthenticateSuccess(String userId) {
                listener.onRealNameAuthenticateSuccessCallback(userId);
                // Reporting starts only after authentication succeeds, so playtime reports never
                // run for a user who hasn't passed this step.
                AntiAddictionSystemSDK.startReportGameData(activity);
            }

            @Override
            public void onRealNameAuthenticateFailed(RealNameAuthenticateFailureReason reason) {
                // dataUnavailable is handled here by opening the authentication UI, so the
                // listener only ever receives the other failure reasons.
                if (reason == RealNameAuthenticateFailureReason.dataUnavailable) {
                    AntiAddictionSystemSDK.showRealNameAuthenticateUI(activity);
                } else {
                    listener.onRealNameAuthenticateFailedCallback(reason.toString());
                }
            }

            @Override
            public void onCurrentUsersRemainingTime(long remainTime) {
                // Converting through a string throws NumberFormatException for values outside the
                // int range instead of truncating them; -1 (no limit) passes through as -1.
                listener.onCurrentUsersRemainingTimeCallback(Integer.valueOf("" + remainTime));
            }
        });
    }

    public void offLogDebug(boolean isOff) {
        // setLogDebug takes whether to log, the opposite of isOff.
        AntiAddictionSystemSDK.setLogDebug(!isOff);
    }

    public void showCheckDetailInfoUI() {
        AntiAddictionSystemSDK.showCheckDetailInfoUI(activity);
    }

    public boolean isAuthenticated() {
        return AntiAddictionSystemSDK.isAuthenticated(activity);
    }

    public int ageGroupOfCurrentUser() {
        // The listener side gets the age group as its integer type code, not the enum.
        return AntiAddictionSystemSDK.ageGroupOfCurrentUser(activity).getType();
    }

    public int remainingTimeInSeconds() {
        // This uses the same long-to-int conversion through a string as the remaining-time
        // callback, with the same exception for values that don't fit in an int.
        return Integer.valueOf("" + AntiAddictionSystemSDK.remainingTimeInSeconds(activity));
    }

    public void showRemainingTimeUI() {
        AntiAddictionSystemSDK.showRemainingTimeUI(activity);
    }

    public boolean isCashLimitedUser(int cost) {
        return AntiAddictionSystemSDK.isCashLimitedUser(activity, cost);
    }

    public void reportCashLimitedPurchased(int purchasesCost) {
        AntiAddictionSystemSDK.reportPurchased(activity, purchasesCost);
    }

    public void gameOnPause() {
        AntiAddictionSystemSDK.gameOnPause();
    }

    public void gameOnResume() {
        AntiAddictionSystemSDK.gameOnResume();
    }

}
