/*
 * Runs a singleton that counts play seconds, reports them to a server and shows time-limit
 * dialogs. All timing goes through one main-looper Handler using message codes 1 to 5: 1 counts
 * seconds, 2 reports every 60 seconds, 3 and 4 show dialogs, and 5 pushes remaining time each
 * second. startCountGameRunTime starts loops 1 and 5, and startReportGameData starts loop 2.
 * Server responses are saved through SPValueHandler. Remaining time is the stored length minus
 * gameRunTime, which resets after each successful report. setGameConfig should run before any
 * request because its static ids go into every request body.
 */
package com.garvito.aa.builder;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.garvito.aa.callback.AntiAddictionCallback;
import com.garvito.aa.dialog.AntiUserGameTimeOutDialogBuilder;
import com.garvito.aa.dialog.IdCardDialogBuilder;
import com.garvito.aa.system.RealNameAuthenticateFailureReason;
import com.garvito.aa.utils.ConfigValueHandler;
import com.garvito.aa.utils.JSONParser;
import com.garvito.aa.utils.LogDebug;
import com.garvito.aa.utils.PackageInfoGetter;
import com.garvito.aa.utils.ParamsMapBuilder;
import com.garvito.aa.utils.SPValueHandler;
import com.garvito.aa.utils.network.NetworkStatusHandler;
import com.garvito.aa.utils.request.RequestUtils;
import com.garvito.aa.utils.request.listener.RequestListener;

import org.json.JSONObject;

import java.util.Map;

public class GameTimeBuilder {
    /**
     * Used together with the synchronized getInstance, so only one instance is ever created even
     * across threads.
     */
    private static volatile GameTimeBuilder instance;
    /**
     * Counts seconds played since the last successful report. Message 1 increments it,
     * requestReportDataSuccess sets it back to zero, and it is subtracted from the stored
     * remaining length.
     */
    public static long gameRunTime = 0;
    /**
     * When true, messages 1, 2 and 5 return without rescheduling, which ends those loops; messages
     * 3 and 4 still run.
     */
    public static boolean isGameExit = false;
    public static String mUserId;
    public static String mGameId;
    public static String mChannelId;

    /**
     * Set by onPause and onResume. It stops counting and reporting, but the loops keep
     * rescheduling so they pick up again on resume.
     */
    private boolean isGamePause = false;

    /**
     * The start methods replace these, so the most recent call decides which activity and callback
     * the Handler uses.
     */
    private Activity mActivity;
    private AntiAddictionCallback callback;
    /**
     * These are set to true the first time time runs out for a non-adult while a callback exists.
     * This class never resets them.
     */
    public static boolean hasCallbackTimeLeftWithTouristsMode = false;
    public static boolean hasCallbackTimeLeftWithNonageMode = false;

    public static synchronized GameTimeBuilder getInstance() {
        if (instance == null) {
            instance = new GameTimeBuilder();
        }
        return instance;
    }

    public void setGameConfig(String userId, String gameId, String channelId) {
        mUserId = userId;
        mGameId = gameId;
        mChannelId = channelId;
        LogDebug.d("aa game config data: " + mUserId + " - " + mGameId + " - " + mChannelId);
    }

    public void startCountGameRunTime(Activity activity, AntiAddictionCallback callback) {
        mActivity = activity;
        this.callback = callback;
        // The first tick of each loop fires 1000 ms later. Calling this again restarts the loops
        // instead of doubling them, because each send method removes any pending message with the
        // same code first.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sendCountGameRunTimeTask(1000);
                sendTimeOutTask(1000);
            }
        });
    }

    public void startReportGameData(Activity activity, AntiAddictionCallback callback) {
        mActivity = activity;
        this.callback = callback;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sendReportGameDataTask(1000);
            }
        });
    }

    public void onPause() {
        isGamePause = true;
    }

    public void onResume() {
        isGamePause = false;
    }

    /**
     * Runs on the main looper, so dialogs and callbacks are always delivered on the UI thread
     * whichever thread scheduled them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    if (isGameExit) return;
                    countGameRunTime();
                    break;
                }
                case 2: {
                    if (isGameExit) return;
                    reportGameData();
                    break;
                }
                case 3: {
                    // Message 3 shows the time-out dialog with the saved reason, for non-adults
                    // only.
                    if (!isUserAdult(mActivity)) {
                        AntiUserGameTimeOutDialogBuilder.showTimeOutDialog(mActivity, SPValueHandler.getDialogReason(mActivity), callback);
                    }
                    break;
                }
                case 4: {
                    if (!isUserAdult(mActivity)) {
                        // Message 4 shows the ID-card dialog only when the user is not an adult
                        // and the channel check passes.
                        boolean isEqualsChannel = ConfigValueHandler.EqualsChannel(mActivity);
                        if (isEqualsChannel) {
                            IdCardDialogBuilder.showIdCardDialog(mActivity, true, callback);
                        }
                    }
                    break;
                }
                case 5: {
                    if (isGameExit) return;
                    // While paused no time is pushed, but the loop keeps going so resume restarts it.
                    if (isGamePause) { sendTimeOutTask(1000); return; }
                    if (callback != null) {
                        // A stored value of -1 means no limit and is passed on as -1. Otherwise,
                        // for example, a stored 3600 with gameRunTime 100 gives 3500, while a
                        // stored 50 with gameRunTime 60 gives -10, which is reported as 0.
                        if (SPValueHandler.getRemainTimeLength(mActivity) != -1) {
                            long remainTime = SPValueHandler.getRemainTimeLength(mActivity) - gameRunTime;
                            LogDebug.d("remaon time： " + remainTime);
                            if (remainTime > 0) {
                                callback.onCurrentUsersRemainingTime(remainTime);
                            } else {
                                callback.onCurrentUsersRemainingTime(0);
                            }
                        } else if (SPValueHandler.getRemainTimeLength(mActivity) == -1) {
                            callback.onCurrentUsersRemainingTime(-1);
                        }
                    }
                    sendTimeOutTask(1000);
                    break;
                }
                default: {
                    break;
                }
            }
        }
    };

    private synchronized void sendCountGameRunTimeTask(long delayMills) {
        // Removing first keeps at most one pending message for each code.
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, delayMills);
    }

    private synchronized void sendTimeOutTask(long delayMills) {
        mHandler.removeMessages(5);
        mHandler.sendEmptyMessageDelayed(5, delayMills);
    }

    private synchronized void sendReportGameDataTask(long delayMills) {
        mHandler.removeMessages(2);
        mHandler.sendEmptyMessageDelayed(2, delayMills);
    }

    /**
     * Called once per second by message 1. While paused it skips the increment but still
     * reschedules itself.
     */
    private synchronized void countGameRunTime() {
        if (!isGamePause) {
            gameRunTime += 1;
            LogDebug.d("gameRunTime: " + gameRunTime);
        }
        sendCountGameRunTimeTask(1000);
    }

    private String getUserCode(Activity activity) {
        // A configured user id takes priority, and the saved code is used only when the id is null
        // or empty; the result is never null.
        String mUserCode = mUserId;
        //No configured user id: fall back to the saved user code
        if (mUserCode == null || mUserCode.equals("")) {
            if (SPValueHandler.getUserCode(activity) == null) {
                mUserCode = "";
            } else {
                mUserCode = SPValueHandler.getUserCode(activity);
            }
        }
        return mUserCode;
    }

    private boolean isUserVerified(Activity activity) {
        boolean verifyStatus = false;
        // The user counts as verified only when the saved status is "0" or "1"; null or any other
        // value counts as unverified.
        String userVerify = SPValueHandler.getVerifyStatus(activity);
        if (TextUtils.equals(userVerify, "0") || TextUtils.equals(userVerify, "1")) {
            verifyStatus = true;
        }
        return verifyStatus;
    }

    private boolean isUserAdult(Activity activity) {
        boolean isAdult = false;
        // Only age group "1" counts as adult; any other value, including null, is treated as not
        // adult.
        String userAgeGroup = SPValueHandler.getAgeGroup(activity);
        if (TextUtils.equals(userAgeGroup, "1")) {
            isAdult = true;
        }
        return isAdult;
    }

    //Anti fatigue system interface：Tourists login
    public void touristsModeLogin(final Activity activity) {
        // callback is used here without a null check, so a start method must have set it first.
        // With no network, no request is sent and notNetWork is reported.
        boolean isNetworkAvailable = NetworkStatusHandler.isNetworkAvailable(activity);
        if (!isNetworkAvailable) {
            callback.onRealNameAuthenticateFailed(RealNameAuthenticateFailureReason.notNetWork);
        } else {
            //Parameter data
            String mUserCode = getUserCode(activity);
            String mTimeStamp = String.valueOf(System.currentTimeMillis());
            String mAppVersion = PackageInfoGetter.getAppVersionName(activity);

            //Request login
            String url = "https://api.game.example/src/aa/queryUserIdCard.php";
            // The key and value arrays line up by index, and both are passed along with the map
            // built from them.
            String[] key = {"game_id", "channel_id", "user_code", "packageName", "systemType", "time", "version"};
            String[] value = {mGameId, mChannelId, mUserCode, activity.getPackageName(), "android", mTimeStamp, mAppVersion};
            Map<String, String> param = ParamsMapBuilder.buildParams(key, value);

            RequestUtils.request(activity, url, key, value, param, new RequestListener() {
                @Override
                public void onSuccess(String result) {
                    requestTouristsModeLogin(activity, result);
                }

                @Override
                public void onFail(int code, String error) {
                    LogDebug.d("tourists login error: " + error);
                    callback.onRealNameAuthenticateFailed(RealNameAuthenticateFailureReason.unknown);
                }
            });
        }
    }

    private void requestTouristsModeLogin(Activity activity, String result) {
        try {
            if (result != null) {
                LogDebug.d("touristsModeLogin onSuccess: " + result);
                JSONObject mData = JSONParser.buildJSON(result);
                // A missing code reads as 0, and only 1000 counts as success.
                int mCode = JSONParser.getIntValueFromJSONObject(mData, "code", 0);
                String mError = JSONParser.getValueFromJSONObject(mData, "error");

                if (mCode == 1000) {
                    JSONObject mObj = JSONParser.getJSONObjectFromJSONObject(mData, "data");
                    String mUserCode = JSONParser.getValueFromJSONObject(mObj, "user_code");
                    String mRemainTimeLength = JSONParser.getValueFromJSONObject(mObj, "remain_time_length");
                    JSONParser.getValueFromJSONObject(mObj, "time");
                    String mVerifyStatus = JSONParser.getValueFromJSONObject(mObj, "verify_status");
                    String mDialogReason = JSONParser.getValueFromJSONObject(mObj, "reason");
                    String mAgeGroup = JSONParser.getValueFromJSONObject(mObj, "age_group");
                    String mAge = JSONParser.getValueFromJSONObject(mObj, "age");
                    String mTotalPrice = JSONParser.getValueFromJSONObject(mObj, "total_price");
                    String mAlertText = JSONParser.getValueFromJSONObject(mObj, "alert_text");
                    //Save data change to object
                    SPValueHandler.setDialogAlertText(activity, mAlertText);
                    SPValueHandler.setUserCode(activity, mUserCode);
                    SPValueHandler.setRemainTimeLength(activity, mRemainTimeLength);
                    SPValueHandler.setAgeGroup(activity, mAgeGroup);
                    // A missing or non-numeric age or total_price throws here, which the catch
                    // reports as unknown; the values saved on earlier lines stay saved.
                    SPValueHandler.setAge(activity, Integer.parseInt(mAge));
                    SPValueHandler.setVerifyStatus(activity, mVerifyStatus);
                    SPValueHandler.SetTotalPurchasePrice(activity, Integer.parseInt(mTotalPrice));
                    SPValueHandler.setDialogReason(activity, mDialogReason);
                    // The remaining time is read back from storage as a long instead of being
                    // parsed from the response string.
                    long mRemainTime = SPValueHandler.getRemainTimeLength(activity);
                    // A non-adult with no time left gets no success callback. Instead the 100 ms
                    // check shows a dialog almost at once. Adults, and users with time left, get
                    // success with the server's user code.
                    if (!isUserAdult(activity) && mRemainTime <= 0) {
                        checkRemainTimeLength(mRemainTime, false, 100);
                    } else {
                        callback.onRealNameAuthenticateSuccess(mUserCode);
                    }
                } else {
                    LogDebug.d("tourists login error: " + mError);
                    // Any code other than 1000 becomes dataUnavailable, which the adapter answers
                    // by opening the authentication UI.
                    callback.onRealNameAuthenticateFailed(RealNameAuthenticateFailureReason.dataUnavailable);
                }
            } else {
                LogDebug.d("tourists login error,response is null");
                callback.onRealNameAuthenticateFailed(RealNameAuthenticateFailureReason.dataUnavailable);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onRealNameAuthenticateFailed(RealNameAuthenticateFailureReason.unknown);
        }
    }

    //Anti fatigue system interface：Report game data
    private synchronized void reportGameData() {
        // Runs through message 2 every 60 seconds. When not paused it sends a report; when paused
        // it only re-checks the stored length, without subtracting gameRunTime. An exception
        // before the reschedule line ends the loop.
        try {
            if (!isGamePause) {
                reportData(mActivity);
            } else {
                long mRemainTime = SPValueHandler.getRemainTimeLength(mActivity);
                checkRemainTimeLength(mRemainTime, false, 3000);
            }
            sendReportGameDataTask(60000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reportData(final Activity activity) {
        LogDebug.d("start requestReportData");
        //Parameter data
        String mUserCode = getUserCode(activity);
        String mTimeStamp = String.valueOf(System.currentTimeMillis());
        String mAppVersion = PackageInfoGetter.getAppVersionName(activity);

        //Request report gamedata
        String url = "https://api.game.example/src/aa/reportingUserData.php";
        String[] key = {"game_id", "channel_id", "user_code", "packageName", "systemType", "time", "version"};
        String[] value = {mGameId, mChannelId, mUserCode, activity.getPackageName(), "android", mTimeStamp, mAppVersion};
        Map<String, String> param = ParamsMapBuilder.buildParams(key, value);

        // The response is handled in requestReportDataSuccess. A failure falls back to a local
        // estimate in requestReportDataFail.
        RequestUtils.request(activity, url, key, value, param, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                requestReportDataSuccess(activity, result);
            }

            @Override
            public void onFail(int code, String error) {
                LogDebug.d("remainTimeLength report fail: " + error);
                requestReportDataFail();
            }
        });
    }

    private void requestReportDataSuccess(Activity activity, String result) {
        try {
            if (result != null) {
                LogDebug.d("requestReportData onSuccess: " + result);
                JSONObject mData = JSONParser.buildJSON(result);
                int mCode = JSONParser.getIntValueFromJSONObject(mData, "code", 0);
                JSONParser.getValueFromJSONObject(mData, "error");
                // A non-1000 code is ignored, and the stored values and gameRunTime stay as they
                // were.
                if (mCode == 1000) {
                    // Reset to zero so that message 5 subtracts only the seconds played after this
                    // report from the newly stored length.
                    gameRunTime = 0;
                    JSONObject mObj = JSONParser.getJSONObjectFromJSONObject(mData, "data");
                    String mRemainTimeLength = JSONParser.getValueFromJSONObject(mObj, "remain_time_length");
                    String mVerifyStatus = JSONParser.getValueFromJSONObject(mObj, "verify_status");
                    String mDialogReason = JSONParser.getValueFromJSONObject(mObj, "reason");
                    String mAgeGroup = JSONParser.getValueFromJSONObject(mObj, "age_group");
                    String mAge = JSONParser.getValueFromJSONObject(mObj, "age");
                    String mTotalPrice = JSONParser.getValueFromJSONObject(mObj, "total_price");
                    String mAlertText = JSONParser.getValueFromJSONObject(mObj, "alert_text");

                    SPValueHandler.setDialogAlertText(activity, mAlertText);
                    SPValueHandler.setVerifyStatus(activity, mVerifyStatus);
                    SPValueHandler.setRemainTimeLength(activity, mRemainTimeLength);
                    SPValueHandler.setDialogReason(activity, mDialogReason);
                    SPValueHandler.setAgeGroup(activity, mAgeGroup);
                    SPValueHandler.setAge(activity, Integer.parseInt(mAge));
                    SPValueHandler.SetTotalPurchasePrice(activity,Integer.parseInt(mTotalPrice));
                    LogDebug.d("remainTimeLength: " + mRemainTimeLength);
                    // The fresh value is checked with a 3000 ms delay and is not overwritten,
                    // since it came from the server.
                    checkRemainTimeLength(SPValueHandler.getRemainTimeLength(activity), false, 3000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestReportDataFail() {
        try {
            long remainTimeLength = SPValueHandler.getRemainTimeLength(mActivity);
            LogDebug.d("remainTimeLength report fail: " + remainTimeLength);
            // For example, a stored 120 with gameRunTime 150 gives -30, which is clamped to 0; the
            // check then runs with the overwrite flag set and stores "0". A stored 600 with
            // gameRunTime 100 gives 500, and nothing is scheduled.
            long remainTime = remainTimeLength - gameRunTime;
            if (remainTime < 0) remainTime = 0;
            // A stored -1 (unlimited) is checked as it is, like a successful report does, and kept.
            if (remainTimeLength == -1) {
                checkRemainTimeLength(remainTimeLength, false, 3000);
                return;
            }
            checkRemainTimeLength(remainTime, true, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkRemainTimeLength(long remainTimeLength, boolean isTamperRemainTime, long delayMills) {
        LogDebug.d("remainTimeLength: " + remainTimeLength + " ,isTamperRemainTime: " + isTamperRemainTime);
        // Nothing happens while time remains. Unverified users get message 4 (the ID-card dialog)
        // and verified users get message 3 (the time-out dialog); both handlers also skip adults.
        if (remainTimeLength <= 0) {
            if (!isUserVerified(mActivity)) {
                if (!isUserAdult(mActivity)) {
                    if (callback != null){
                        if (!hasCallbackTimeLeftWithTouristsMode){
                            hasCallbackTimeLeftWithTouristsMode = true;
                        }
                    }
                }
                // Clearing the pending message first means repeated checks within the delay leave
                // a single dialog scheduled.
                mHandler.removeMessages(4);
                mHandler.sendEmptyMessageDelayed(4, delayMills);
            } else {
                if (!isUserAdult(mActivity)) {
                    if (callback != null){
                        if (!hasCallbackTimeLeftWithNonageMode){
                            hasCallbackTimeLeftWithNonageMode = true;
                        }
                    }
                }
                mHandler.removeMessages(3);
                mHandler.sendEmptyMessageDelayed(3, delayMills);
            }
            // Set only by the report-failure path, so later reads of the stored length see the
            // time as used up.
            if (isTamperRemainTime) {
                SPValueHandler.setRemainTimeLength(mActivity, "0");
            }
        }
    }

    //Anti fatigue system interface：Report purchased amount
    public void reportPurchasedData(final Activity activity, int cost) {
        // The cost is sent as total_price. A failed request is only logged and changes nothing
        // saved.
        String mUserCode = getUserCode(activity);
        String mTimeStamp = String.valueOf(System.currentTimeMillis());
        String mAppVersion = PackageInfoGetter.getAppVersionName(activity);

        String url = "https://api.game.example/src/aa/reportingPurchaseData.php";
        String[] key = {"game_id", "channel_id", "user_code", "total_price", "packageName", "systemType", "time", "version"};
        String[] value = {mGameId, mChannelId, mUserCode, String.valueOf(cost), activity.getPackageName(), "android", mTimeStamp, mAppVersion};
        Map<String, String> param = ParamsMapBuilder.buildParams(key, value);
        RequestUtils.request(activity, url, key, value, param, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                reportPurchasedDataSuccess(activity, result);
            }

            @Override
            public void onFail(int code, String error) {
                LogDebug.d("report purchased data fail: " + code + " , " + error);
            }
        });
    }

    private void reportPurchasedDataSuccess(Activity activity, String result) {
        try {
            if (result != null) {
                LogDebug.d("report purchased success data ：" + result);
                JSONObject mData = JSONParser.buildJSON(result);
                int mCode = JSONParser.getIntValueFromJSONObject(mData, "code", 0);
                String mError = JSONParser.getValueFromJSONObject(mData, "error");
                if (mCode == 1000) {
                    JSONObject mObj = JSONParser.getJSONObjectFromJSONObject(mData, "data");
                    String mTotalPrice = JSONParser.getValueFromJSONObject(mObj, "total_price");
                    // The server's total_price replaces the saved total. A missing or non-numeric
                    // value is logged by the catch, and the old total is kept.
                    SPValueHandler.SetTotalPurchasePrice(activity, Integer.parseInt(mTotalPrice));
                } else {
                    LogDebug.d("report purchased success but code failed： " + mCode + " , " + mError);
                }
            } else {
                LogDebug.d("report purchased success but response is null");
            }
        } catch (Exception e) {
            LogDebug.d("report purchased success but exception: " + e.getMessage());
        }
    }
}
