/*
 * Shows a non-cancelable form that collects a name and an 18-character ID number, then posts them
 * with game, channel, user code, package and version details through RequestUtils. On response
 * code 1000 it saves the returned fields through SPValueHandler, closes the form and hands over to
 * IdCardResultDialogBuilder. Any other code shows the server's error text inside the form. Null
 * data, parse errors and request failures report notNetWork through the callback. The static
 * hasShowing flag and userShowDialog reference coordinate the exit variant (isExitButton true): a
 * second exit request is ignored while the flag is set, and every newly shown form closes the
 * tracked one. Showing a form pauses the GameTimeBuilder timer, and its dismiss listener resumes
 * it.
 */
package com.garvito.aa.dialog;

import static com.garvito.aa.dialog.AntiaddictionConstantsHolder.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garvito.aa.builder.GameTimeBuilder;
import com.garvito.aa.callback.AntiAddictionCallback;
import com.garvito.aa.system.RealNameAuthenticateFailureReason;
import com.garvito.aa.utils.IdentifierGetter;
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

public class IdCardDialogBuilder {
    /**
     * Set only for the exit variant, where it blocks further exit calls. It is cleared by the
     * dismiss listener, by replacement of a visible tracked dialog, by a build exception, and by a
     * successful exit-variant submit.
     */
    private static boolean hasShowing = false;
    /**
     * The last exit-variant form shown. Any later form dismisses it, and a successful exit-variant
     * submit sets it back to null.
     */
    private static Dialog userShowDialog;

    /**
     * Default variant: the guard is neither checked nor set, and the dialog is not tracked, but
     * showing it still closes a tracked exit form.
     */
    public static void showIdCardDialog(final Activity activity, final AntiAddictionCallback callback) {
        showIdCardDialog(activity, false, callback);
    }

    /**
     * View ids are looked up by resource name at runtime through IdentifierGetter. If a named view
     * is missing, the resulting exception is caught below and no form appears.
     */
    public static void showIdCardDialog(final Activity mActivity, final boolean isExitButton, final AntiAddictionCallback callback) {
        try {
            if (hasShowing && isExitButton) {
                return;
            }
            // Set before any step that can throw, so the catch block can undo it.
            if (isExitButton) hasShowing = true;
            final Dialog realNameDialog = new Dialog(mActivity, IdentifierGetter.getStyleIdentifier(mActivity, DIALOG_STYLE_NAME));
            // Back presses and outside taps cannot close the form. It closes only through a
            // successful submit or through replacement by a later form.
            realNameDialog.setCancelable(false);
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View antiSystemDialogLayout = inflater.inflate(IdentifierGetter.getLayoutIdentifier(mActivity, DIALOG_REAL_NAME), null);
            int okButtonId = IdentifierGetter.getIdentifier(mActivity, DIALOG_REAL_NAME_OK_BUTTON, DIALOG_RES_TYPE_ID);
            int realNameId = IdentifierGetter.getIdentifier(mActivity, DIALOG_REAL_NAME_EDIT_TEXT_USER_NAME, DIALOG_RES_TYPE_ID);
            int idCardId = IdentifierGetter.getIdentifier(mActivity, DIALOG_REAL_NAME_EDIT_TEXT_ID_CARD, DIALOG_RES_TYPE_ID);
            int noteId = IdentifierGetter.getIdentifier(mActivity, DIALOG_REAL_NAME_TEXT_VIEW_ID, DIALOG_RES_TYPE_ID);
            int errorToastId = IdentifierGetter.getIdentifier(mActivity, DIALOG_REAL_NAME_TEXT_VIEW_ID_CARD_TOAST, DIALOG_RES_TYPE_ID);
            ImageButton okButton = antiSystemDialogLayout.findViewById(okButtonId);
            TextView noteText = antiSystemDialogLayout.findViewById(noteId);
            final TextView idcardToast = antiSystemDialogLayout.findViewById(errorToastId);
            final EditText realName = antiSystemDialogLayout.findViewById(realNameId);
            final EditText idCard = antiSystemDialogLayout.findViewById(idCardId);
            // Captures the layout's initial toast text, which is the length message. Later network
            // or server messages overwrite the same view, so this saved text lets a short entry
            // restore it.
            final CharSequence lengthError = idcardToast.getText();

            if (isExitButton) {
                noteText.setText(Html.fromHtml(DIALOG_REAL_NAME_TEXT_VIEW_ID_DESC_1));
            } else {
                noteText.setText(Html.fromHtml(DIALOG_REAL_NAME_TEXT_VIEW_ID_DESC));
            }
            // Closing resets the guard and resumes the game timer paused after show(). A replaced
            // exit dialog is closed without this listener (see below).
            realNameDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
                    hasShowing = false;
                    GameTimeBuilder.getInstance().onResume();
                }
            });
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads this dialog's own inputs.
                    String realNameText = realName.getText().toString();
                    String idCardText = idCard.getText().toString();
                    // Only the length is checked here. For example, a 17-character entry shows the
                    // saved message and sends nothing, while any 18 characters, and any name
                    // including an empty one, go to the server.
                    if (idCardText.length() != 18) {
                        // An earlier network or server message may have replaced the length error.
                        idcardToast.setText(lengthError);
                        idcardToast.setVisibility(View.VISIBLE);
                    } else {
                        idcardToast.setVisibility(View.GONE);
                        reportUserIdCard(mActivity, isExitButton, realNameDialog, realNameText, idCardText, idcardToast, callback);
                    }
                }
            });
            realNameDialog.setContentView(antiSystemDialogLayout);
            realNameDialog.show();
            // The timer pauses only after show() returns, so a failure while building leaves it
            // running.
            GameTimeBuilder.getInstance().onPause();
            // Only exit-variant dialogs are stored, so at most one stays tracked. The replaced one
            // is dismissed without its listener, which would resume the timer paused for this one;
            // the guard is cleared as that listener would.
            if (userShowDialog != null) {
                if (userShowDialog.isShowing()) hasShowing = false;
                userShowDialog.setOnDismissListener(null);
                userShowDialog.dismiss();
            }
            // Non-exit forms are never stored, so after one closes a tracked form the reference
            // still points at that closed dialog. Dismissing it again on a later call has no
            // effect.
            if (isExitButton) userShowDialog = realNameDialog;
        } catch (Exception e) {
            e.printStackTrace();
            // No dialog is left to clear the guard, so later exit dialogs would be dropped.
            if (isExitButton) hasShowing = false;
        }
    }


    /**
     * get the user code, check GameTimeBuilder and the saved preferences, otherwise will return the empty str
     *
     * @return userCode or empty str
     */
    private static String getUserCode(Activity activity) {
        String userCode = GameTimeBuilder.mUserId;
        if (userCode == null || userCode.equals("")) {
            // Any null stored code becomes "", so the request never carries a null user code.
            userCode = SPValueHandler.getUserCode(activity) == null ? "" : SPValueHandler.getUserCode(activity);
        }
        return userCode;
    }


    /**
     * upload the user's real name idCard info
     *
     * @param mActivity   current Activity
     * @param idcardToast show the request error info
     */

    private static void reportUserIdCard(final Activity mActivity, final boolean isUserClick, final Dialog dialog, String realName, String idCard, final TextView idcardToast, final AntiAddictionCallback callback) {
        // Without a connection, the message appears in the form, which stays open for a retry, and
        // the callback is not called.
        if (!NetworkStatusHandler.isNetworkAvailable(mActivity)) {
            idcardToast.setVisibility(View.VISIBLE);
            idcardToast.setText("网络不给力，请检查网络后重试");
            return;
        }
        // Clears any earlier error before the request starts.
        idcardToast.setVisibility(View.GONE);
        final String userCode = getUserCode(mActivity);
        String gameId = GameTimeBuilder.mGameId;
        String channelId = GameTimeBuilder.mChannelId;
        String packageName = mActivity.getPackageName();
        String systemType = "android";
        // Milliseconds since the epoch as a decimal string.
        String time = String.valueOf(System.currentTimeMillis());
        String version = PackageInfoGetter.getAppVersionName(mActivity);
        final String targetUrl = "https://service.example/src/aa/checkUserIdCard.php";
        // key and value are parallel arrays: each name pairs with the value at the same index, for
        // example "user_name" with realName and "user_number" with idCard. Both arrays and the map
        // built from them go to RequestUtils.
        final String[] key = new String[]{"game_id", "channel_id", "user_code", "user_name", "user_number", "packageName", "systemType", "time", "version"};
        String[] value = new String[]{gameId, channelId, userCode, realName, idCard, packageName, systemType, time, version};
        final Map<String, String> dataMap = ParamsMapBuilder.buildParams(key, value);


        RequestUtils.request(mActivity, targetUrl, key, value, dataMap, new RequestListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    // Null data counts as a network failure. The callback gets notNetWork and the
                    // form stays open.
                    if (data == null) {
                        sendNotNetwork(callback);
                        return;
                    }
                    LogDebug.d("response data: " + data);
                    JSONObject res = JSONParser.buildJSON(data);
                    // A missing code defaults to 0, which fails the 1000 check and goes to the
                    // error branch.
                    int res_code = JSONParser.getIntValueFromJSONObject(res, "code", 0);
                    String msg = JSONParser.getValueFromJSONObject(res, "error");
                    if (res_code == 1000) {
                        JSONObject resData = JSONParser.getJSONObjectFromJSONObject(res, "data");
                        String remainTime = JSONParser.getValueFromJSONObject(resData, "remain_time_length");
                        String age_group = JSONParser.getValueFromJSONObject(resData, "age_group");
                        String age = JSONParser.getValueFromJSONObject(resData, "age");
                        String totalPrice = JSONParser.getValueFromJSONObject(resData, "total_price");
                        String verify_status = JSONParser.getValueFromJSONObject(resData, "verify_status");
                        String reason = JSONParser.getValueFromJSONObject(resData, "reason");
                        String user_code = JSONParser.getValueFromJSONObject(resData, "user_code");

                        // alert_text is saved only when age_group is "2". For other groups, the
                        // nonage result dialog shows whatever getDialogAlertText already holds.
                        if (TextUtils.equals(age_group, "2")) {
                            String alertText = JSONParser.getValueFromJSONObject(resData, "alert_text");
                            SPValueHandler.setDialogAlertText(mActivity, alertText);
                        }

                        SPValueHandler.setUserCode(mActivity, user_code);
                        SPValueHandler.setVerifyStatus(mActivity, verify_status);
                        SPValueHandler.setAgeGroup(mActivity, age_group);
                        // A missing or non-numeric age or total_price makes parseInt throw. The
                        // catch below then reports notNetWork, with the three values above already
                        // stored and the form still open.
                        SPValueHandler.setAge(mActivity, Integer.parseInt(age));
                        SPValueHandler.SetTotalPurchasePrice(mActivity, Integer.parseInt(totalPrice));
                        SPValueHandler.setRemainTimeLength(mActivity, remainTime);
                        SPValueHandler.setDialogReason(mActivity, reason);

                        // isUserClick is the isExitButton flag: the exit variant clears the guard
                        // and drops its own tracked reference.
                        if (isUserClick) hasShowing = false;
                        // Dismissing runs the form's listener, which resumes the timer. The result
                        // dialog shown next pauses it again.
                        if (dialog != null) dialog.dismiss();
                        if (isUserClick) userShowDialog = null;

                        // Only "1" selects the adult dialog, and every other value, including a
                        // missing one, selects the nonage dialog.
                        if (TextUtils.equals(age_group, "1")) {
                            IdCardResultDialogBuilder.showIdCardAdultResultDialog(mActivity, user_code, callback);
                        } else {
                            IdCardResultDialogBuilder.showIdCardNonageResultDialog(mActivity, user_code, callback);
                        }
                        // Resets these GameTimeBuilder flags only after a successful verification.
                        GameTimeBuilder.hasCallbackTimeLeftWithTouristsMode = false;
                        GameTimeBuilder.isGameExit = false;
                    } else {
                        // The form stays open with the server's error text, and the callback is
                        // not called.
                        LogDebug.d("Fill in the real name information error");
                        idcardToast.setText(msg);
                        idcardToast.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    LogDebug.d("response parsing failed");
                    sendNotNetwork(callback);
                }
            }
            @Override
            public void onFail(int code, String msg) {
                LogDebug.d("report User Id Card error: " + code + " , " + msg);
                sendNotNetwork(callback);
            }
        });
    }


    /**
     * When the callback is null, the failure is dropped without notice.
     */
    private static void sendNotNetwork(AntiAddictionCallback callback){
        if (callback != null) {
            callback.onRealNameAuthenticateFailed(RealNameAuthenticateFailureReason.notNetWork);
        }
    }
}
