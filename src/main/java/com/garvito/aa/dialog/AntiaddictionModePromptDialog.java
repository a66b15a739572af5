/*
 * Builds two similar non-cancelable prompts, one for tourist mode and one for nonage mode, each
 * from its own layout and view ids. Each message places SPValueHandler.getDialogAlertText between
 * that mode's prefix and suffix, so the stored text appears inside the highlight font tag. Each
 * prompt pauses the GameTimeBuilder singleton after it is shown and resumes it when the OK button
 * dismisses it. Neither checks whether a prompt is already open, so repeated calls stack dialogs.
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
import com.garvito.aa.utils.IdentifierGetter;
import com.garvito.aa.utils.SPValueHandler;

public class AntiaddictionModePromptDialog {

    /** 游客模式提示弹窗 alert_text **/
    public static void showTouristsModeDialog(Activity mActivity) {
        try {
            final Dialog touristsModeDialog = new Dialog(mActivity, IdentifierGetter.getStyleIdentifier(mActivity, DIALOG_STYLE_NAME));
            // Back presses cannot dismiss the prompt; only the OK button closes it and resumes the
            // builder.
            touristsModeDialog.setCancelable(false);
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View identify = inflater.inflate(IdentifierGetter.getLayoutIdentifier(mActivity,DIALOG_TOURISTS_MODE_PROMPT), null);// 实例化布局xml文件
            int buttonId = IdentifierGetter.getIdentifier(mActivity, DIALOG_TOURISTS_MODE_PROMPT_OK_BUTTON, DIALOG_RES_TYPE_ID);
            // This id name equals the layout name passed just above; the two resolve separately
            // because one is looked up as a layout and one with the "id" type.
            int descTextViewID = IdentifierGetter.getIdentifier(mActivity, DIALOG_TOURISTS_MODE_PROMPT_TEXT_VIEW_ID, DIALOG_RES_TYPE_ID);
            ImageButton ok_btn = identify.findViewById(buttonId);
            TextView tv_desc = identify.findViewById(descTextViewID);

            // For stored text "T", the result is the tourist prefix, then T inside the open font
            // tag, then the suffix that closes the tag and urges verification.
            String descStr = DIALOG_TOURISTS_MODE_PROMPT_TEXT_VIEW_DESC_PREFIX + SPValueHandler.getDialogAlertText(mActivity) + DIALOG_TOURISTS_MODE_PROMPT_TEXT_VIEW_DESC_SUFFIX;

            // Any \n in the stored text is turned into <br /> so Html.fromHtml keeps the line
            // breaks.
            tv_desc.setText(Html.fromHtml(descStr.replace("\n","<br />")));
            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    touristsModeDialog.dismiss();
                    GameTimeBuilder.getInstance().onResume();
                }
            });
            touristsModeDialog.setContentView(identify);
            touristsModeDialog.show();
            // Paused only after show() succeeds, so the OK button's onResume always has a matching
            // pause.
            GameTimeBuilder.getInstance().onPause();
        } catch (final Exception e) {
            // Failures, such as a view id missing from the layout, are only printed; no dialog is
            // shown and the builder is not paused.
            e.printStackTrace();
        }
    }

    /** 防沉迷提示弹窗 nonage_text **/
    public static void showNonageModeDialog(Activity mActivity) {
        try {
            final Dialog nonageModeDialog = new Dialog(mActivity, IdentifierGetter.getStyleIdentifier(mActivity, DIALOG_STYLE_NAME));
            nonageModeDialog.setCancelable(false);
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View identify = inflater.inflate(IdentifierGetter.getLayoutIdentifier(mActivity,DIALOG_NONAGE_MODE_PROMPT), null);// 实例化布局xml文件
            // The nonage prompt has its own OK id name rather than the shared "aa_id_card_ok".
            int buttonId = IdentifierGetter.getIdentifier(mActivity, DIALOG_NONAGE_MODE_PROMPT_OK_BUTTON, DIALOG_RES_TYPE_ID);
            int descTextViewID = IdentifierGetter.getIdentifier(mActivity, DIALOG_NONAGE_MODE_PROMPT_TEXT_VIEW_ID, DIALOG_RES_TYPE_ID);
            ImageButton ok_btn = identify.findViewById(buttonId);
            TextView tv_desc = identify.findViewById(descTextViewID);

            // The alert text is the same one used by the tourist prompt; only the surrounding
            // prefix and suffix differ.
            String descStr = DIALOG_NONAGE_MODE_PROMPT_TEXT_VIEW_DESC_PREFIX + SPValueHandler.getDialogAlertText(mActivity) + DIALOG_NONAGE_MODE_PROMPT_TEXT_VIEW_DESC_SUFFIX;
            tv_desc.setText(Html.fromHtml(descStr.replace("\n","<br />")));
            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nonageModeDialog.dismiss();
                    GameTimeBuilder.getInstance().onResume();
                }
            });
            nonageModeDialog.setContentView(identify);
            nonageModeDialog.show();
            // Same pause-after-show ordering as the tourist prompt, so a failed build leaves no
            // pause without a resume.
            GameTimeBuilder.getInstance().onPause();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
