/*
 * Static bridge between a host listener and AntiAddictionSystemSDK. initialization stores the
 * activity and listener, and every method except pause and resume passes that stored activity to
 * the SDK, so initialization must run first. anti_addictioning builds a JSON config from the user
 * ID plus the game and channel IDs read from configuration, starts the SDK and relays its
 * callbacks to the listener. The remaining methods query or show SDK state, report purchases and
 * forward pause and resume.
 */
package com.garvito.oops.aa.party;

import android.app.Activity;

import com.garvito.aa.callback.AntiAddictionCallback;
import com.garvito.aa.system.AntiAddictionSystemSDK;
import com.garvito.aa.system.RealNameAuthenticateFailureReason;
import com.garvito.oops.aa.UnityAAListener;
import com.garvito.utils.ConfigValueHandler;
import com.google.gson.Gson;

public class AAPartyPlugins {

    private static UnityAAListener m_Listener;
    private static Activity m_Activity ;


    public static void initialization(Activity activity, UnityAAListener listener){

        m_Activity = activity;
        m_Listener = listener;

    }

    public static void anti_addictioning(String userId){

        AntiAddictionSystemSDK.initialization(m_Activity, getAAConfig(userId), new AntiAddictionCallback() {
            @Override
            public void onRealNameAuthenticateSuccess(String userId) {

                m_Listener.OnRealNameAuthenticateSuccessCallback();

                // Game data reporting starts only after authentication succeeds.
                AntiAddictionSystemSDK.startReportGameData(m_Activity);
            }

            @Override
            public void onRealNameAuthenticateFailed(RealNameAuthenticateFailureReason reason) {

                // For dataUnavailable the listener is not told; the SDK's authentication UI is
                // shown instead. Any other reason goes to the listener in its string form.
                if (reason == RealNameAuthenticateFailureReason.dataUnavailable) {

                    AntiAddictionSystemSDK.showRealNameAuthenticateUI(m_Activity);
                }
                else {

                    m_Listener.OnRealNameAuthenticateFailedCallback(reason.toString());
                }

            }

            @Override
            public void onCurrentUsersRemainingTime(long seconds) {

                // The long is converted to an int by way of its decimal string.
                m_Listener.OnRemainingTimeOfCurrentUserInEverySecondsCallback(Integer.valueOf(seconds + ""));

            }

        });
    }

    public static void showCheckDetailInfoUI(){

        AntiAddictionSystemSDK.showCheckDetailInfoUI(m_Activity);

    }

    public static boolean authenticatedReady(){

        return AntiAddictionSystemSDK.isAuthenticated(m_Activity);

    }

    /**
     * Returns the AgeGroup type rather than a boolean: 0 for unknown, 1 for adult and 2 for
     * nonage.
     */
    public static int isAdult(){

        return AntiAddictionSystemSDK.ageGroupOfCurrentUser(m_Activity).getType();
    }

    public static int remainingTimeInSeconds(){

        long remainingTime = AntiAddictionSystemSDK.remainingTimeInSeconds(m_Activity);
        return Integer.valueOf(remainingTime + "");
    }

    public static void showRemainingTimeUI(){

        AntiAddictionSystemSDK.showRemainingTimeUI(m_Activity);

    }

    /**
     * The result is delivered through the listener instead of being returned.
     */
    public static void isCashLimitedUser(int price){

        boolean isCashLimitedUser = AntiAddictionSystemSDK.isCashLimitedUser(m_Activity, price);

        m_Listener.OnCashLimitedUserCallback(isCashLimitedUser);

    }

    public static void reportPurchased(int yuan){

        AntiAddictionSystemSDK.reportPurchased(m_Activity, yuan);
    }

    public static void pause(){

        AntiAddictionSystemSDK.gameOnPause();
    }

    public static void resume(){

        AntiAddictionSystemSDK.gameOnResume();
    }


    /**
     * Serialized with Gson from the AAGameConfig fields userId, gameId and channelId.
     */
    private static String getAAConfig(String userId) {

        Gson gson = new Gson();

        AAGameConfig config = new AAGameConfig();

        config.userId = userId;
        config.gameId = ConfigValueHandler.getGameID(m_Activity);
        config.channelId = ConfigValueHandler.getChannelID(m_Activity);

        return gson.toJson(config);
    }
}
