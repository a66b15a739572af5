/*
 * Shows the non-cancelable result dialog that follows a successful ID submission, in a nonage and
 * an adult variant. Each variant pauses the GameTimeBuilder timer after showing and resumes it
 * when its OK button is pressed. When a callback is present, each passes the userCode to
 * onRealNameAuthenticateSuccess. The nonage variant first checks the remaining time stored by
 * SPValueHandler and finishes the activity instead when that time is used up. Exceptions thrown
 * while building are printed and not rethrown.
 */
package com.garvito.aa.dialog;

import static com.garvito.aa.dialog.AntiaddictionConstantsHolder.*;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garvito.aa.builder.GameTimeBuilder;
import com.garvito.aa.callback.AntiAddictionCallback;
import com.garvito.aa.utils.IdentifierGetter;
import com.garvito.aa.utils.SPValueHandler;

public class IdCardResultDialogBuilder {
    /**
     * Called by IdCardDialogBuilder for any age_group other than "1".
     */
    public static void showIdCardNonageResultDialog(final Activity mActivity, final String userCode, final AntiAddictionCallback callback) {
        try {
            final Dialog realNameNonageDialog = new Dialog(mActivity, IdentifierGetter.getStyleIdentifier(mActivity, DIALOG_STYLE_NAME));
            realNameNonageDialog.setCancelable(false);
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View nonageDialogLayout = inflater.inflate(IdentifierGetter.getLayoutIdentifier(mActivity, DIALOG_REAL_NAME_NONAGE), null);
            int nonageButtonId = IdentifierGetter.getIdentifier(mActivity, DIALOG_REAL_NAME_NONAGE_OK_BUTTON, DIALOG_RES_TYPE_ID);
            int nonageNoteId = IdentifierGetter.getIdentifier(mActivity, DIALOG_REAL_NAME_NONAGE_TEXT_VIEW_ID, DIALOG_RES_TYPE_ID);
            ImageButton okButton = nonageDialogLayout.findViewById(nonageButtonId);
            TextView noteText = nonageDialogLayout.findViewById(nonageNoteId);
            // Wraps the stored alert text in the prefix and suffix. Newlines become <br /> because
            // Html.fromHtml treats raw newlines as spaces, so "a\nb" renders on two lines.
            noteText.setText(Html.fromHtml((DIALOG_REAL_NAME_NONAGE_TEXT_VIEW_DESC_PREFIX + SPValueHandler.getDialogAlertText(mActivity) + DIALOG_REAL_NAME_NONAGE_TEXT_VIEW_DESC_SUFFIX).replace("\n", "<br />")));

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first has no side effect, because no dismiss listener is set. The
                    // timer is resumed explicitly below.
                    realNameNonageDialog.dismiss();
                    if (callback != null) {
                        // The check runs only with a callback. For example, a stored remaining
                        // time of 0 finishes the activity and reports no success. With a null
                        // callback, neither happens and only the timer resumes.
                        if (SPValueHandler.getRemainTimeLength(mActivity) <= 0) {
                            mActivity.finish();
                        } else {
                            callback.onRealNameAuthenticateSuccess(userCode);
                        }
                    }
                    GameTimeBuilder.getInstance().onResume();
                }
            });
            realNameNonageDialog.setContentView(nonageDialogLayout);
            realNameNonageDialog.show();
            GameTimeBuilder.getInstance().onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the nonage variant, this variant has no remaining-time check. Pressing OK always
     * reports success when a callback is present.
     */
    public static void showIdCardAdultResultDialog(final Activity mActivity, final String userCode, final AntiAddictionCallback callback) {
        try {
            final Dialog realNameAdultDialog = new Dialog(mActivity, IdentifierGetter.getStyleIdentifier(mActivity, DIALOG_STYLE_NAME));
            realNameAdultDialog.setCancelable(false);
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View adultDialogLayout = inflater.inflate(IdentifierGetter.getLayoutIdentifier(mActivity, DIALOG_REAL_NAME_ADULT), null);
            int adultButtonId = IdentifierGetter.getIdentifier(mActivity, DIALOG_REAL_NAME_ADULT_OK_BUTTON, DIALOG_RES_TYPE_ID);
            int adultNoteId = IdentifierGetter.getIdentifier(mActivity, DIALOG_REAL_NAME_ADULT_TEXT_VIEW_ID, DIALOG_RES_TYPE_ID);
            ImageButton okButton = adultDialogLayout.findViewById(adultButtonId);
            TextView noteText = adultDialogLayout.findViewById(adultNoteId);
            // Newlines become <br /> so the fixed description keeps its line breaks under
            // Html.fromHtml.
            noteText.setText(Html.fromHtml(DIALOG_REAL_NAME_ADULT_TEXT_VIEW_DESC.replace("\n", "<br />")));

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Success is reported before the dialog closes here, the reverse of the nonage
                    // variant's order.
                    if (callback != null) {
                        callback.onRealNameAuthenticateSuccess(userCode);
                    }
                    realNameAdultDialog.dismiss();
                    GameTimeBuilder.getInstance().onResume();
                }
            });
            realNameAdultDialog.setContentView(adultDialogLayout);
            realNameAdultDialog.show();
            GameTimeBuilder.getInstance().onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
