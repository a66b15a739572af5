/*
 * Keeps the SDK's settings and dialog state in one private preferences file, writing through
 * ParamsPutter and reading through ParamsGetter. Each setter and getter pair uses the same key
 * constant, so a getter returns what its setter last stored, or a fixed default. The type used to
 * write a key must match the type used to read it (String, long or int), or the preferences getter
 * throws ClassCastException.
 */
package com.garvito.aa.utils;

import android.content.Context;

public class SPValueHandler {

    /**
     * Every key below lives in this one file, so renaming it leaves values stored under the old
     * name unread.
     */
    private static final String SP_AA_FILE_NAME = "com.garvito.android.sdk.aa";
    private static final String KEY_AA_TIME_INTERVAL = "aa_show_time_interval";
    private static final String KEY_AA_TOTAL_PURCHASES_PRICE = "aa_total_purchase_price";
    private static final String KEY_AA_AGE = "aa_age";
    private static final String KEY_AA_AGE_GROUP = "aa_age_group";
    private static final String KEY_AA_REMAIN_TIME_LENGTH = "aa_remain_time_length";
    private static final String KEY_AA_VERIFY_STATUS = "aa_verify_status";
    private static final String KEY_AA_DIALOG_REASON = "aa_dialog_reason";
    private static final String KEY_AA_DIALOG_ALERT_TEXT = "aa_dialog_alert_text";
    private static final String KEY_AA_ANTI_USER_CODE = "aa_user_code";

    public static void setDialogAlertText(Context context, String dialogText) {
        ParamsPutter.putStringParam(context, SP_AA_FILE_NAME, KEY_AA_DIALOG_ALERT_TEXT, dialogText);
    }

    public static String getDialogAlertText(Context context) {
        return ParamsGetter.getStringParam(context, SP_AA_FILE_NAME, KEY_AA_DIALOG_ALERT_TEXT, "");
    }

    public static void setDialogReason(Context context, String reason) {
        ParamsPutter.putStringParam(context, SP_AA_FILE_NAME, KEY_AA_DIALOG_REASON, reason);
    }

    public static String getDialogReason(Context context) {
        return ParamsGetter.getStringParam(context, SP_AA_FILE_NAME, KEY_AA_DIALOG_REASON, "");
    }

    public static void setVerifyStatus(Context context, String status) {
        ParamsPutter.putStringParam(context, SP_AA_FILE_NAME, KEY_AA_VERIFY_STATUS, status);
    }

    public static String getVerifyStatus(Context context) {
        // Returns "0" when no status has been stored yet.
        return ParamsGetter.getStringParam(context, SP_AA_FILE_NAME, KEY_AA_VERIFY_STATUS, "0");
    }

    public static void setUserCode(Context context, String userCode) {ParamsPutter.putStringParam(context, SP_AA_FILE_NAME, KEY_AA_ANTI_USER_CODE, userCode);}

    /**
     * Unlike the other String getters, this one defaults to null, so callers must treat a missing
     * user code as null rather than "".
     */
    public static String getUserCode(Context context) {return ParamsGetter.getStringParam(context, SP_AA_FILE_NAME, KEY_AA_ANTI_USER_CODE, null);}

    public static void setRemainTimeLength(Context context, String timeLength) {
        try {
            // Parses the text as a decimal long, so "1800" is stored as 1800; null or non-numeric
            // text throws NumberFormatException, which is caught and printed, leaving the
            // previously stored value unchanged.
            ParamsPutter.putLongParam(context, SP_AA_FILE_NAME, KEY_AA_REMAIN_TIME_LENGTH, Long.valueOf(timeLength));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static long getRemainTimeLength(Context context) {
        // Falls back to 3600 when nothing has been stored; the value is written as a long, so it
        // must be read with the long getter.
        return ParamsGetter.getLongParam(context, SP_AA_FILE_NAME, KEY_AA_REMAIN_TIME_LENGTH, 3600);
    }

    public static void setAgeGroup(Context context, String ageGroup) {
        ParamsPutter.putStringParam(context, SP_AA_FILE_NAME, KEY_AA_AGE_GROUP, ageGroup);
    }

    public static String getAgeGroup(Context context) {
        // Returns "0" when no age group has been stored.
        return ParamsGetter.getStringParam(context, SP_AA_FILE_NAME, KEY_AA_AGE_GROUP, "0");
    }

    public static void setAge(Context context, int age) {
        ParamsPutter.putIntParams(context, SP_AA_FILE_NAME, KEY_AA_AGE, age);
    }

    public static int getAge(Context context) {
        // Returns -1 when no age has been stored, through the default of ParamsGetter.getIntParam.
        return ParamsGetter.getIntParam(context, SP_AA_FILE_NAME, KEY_AA_AGE);
    }

    public static void SetTotalPurchasePrice(Context context, int price) {
        ParamsPutter.putIntParams(context, SP_AA_FILE_NAME, KEY_AA_TOTAL_PURCHASES_PRICE, price);
    }

    public static int getTotalPurchasePrice(Context context) {
        // Returns -1 rather than 0 when no total has been stored.
        return ParamsGetter.getIntParam(context, SP_AA_FILE_NAME, KEY_AA_TOTAL_PURCHASES_PRICE);
    }

    public static void setTimeInterval(Context context, int timeInterval) {
        ParamsPutter.putIntParams(context, SP_AA_FILE_NAME, KEY_AA_TIME_INTERVAL, timeInterval);
    }

    public static int getTimeInterval(Context context) {
        // Returns -1 when no interval has been stored, so callers need to handle that case before
        // using it as a time.
        return ParamsGetter.getIntParam(context, SP_AA_FILE_NAME, KEY_AA_TIME_INTERVAL);
    }


}
