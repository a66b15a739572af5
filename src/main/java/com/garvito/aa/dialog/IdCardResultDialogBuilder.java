package com.garvito.aa.dialog;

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
     * Shown after a successful verification outside the adult age group. Not cancelable, so only
     * the OK button closes it.
     */
    public static void showIdCardNonageResultDialog(final Activity mActivity, final String userCode, final AntiAddictionCallback callback) {
        try {
            final Dialog realNameNonageDialog = new Dialog(mActivity, IdentifierGetter.getStyleIdentifier(mActivity, "AntiSystemDialogWindow"));
            realNameNonageDialog.setCancelable(false);
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View nonageDialogLayout = inflater.inflate(IdentifierGetter.getLayoutIndentifier(mActivity, "aa_real_name_nonage_dialog"), null);
            int nonageButtonId = IdentifierGetter.getIndentifier(mActivity, "aa_id_card_ok", "id");
            int nonageNoteId = IdentifierGetter.getIndentifier(mActivity, "aa_real_name_nonage_note", "id");
            ImageButton okButton = nonageDialogLayout.findViewById(nonageButtonId);
            TextView noteText = nonageDialogLayout.findViewById(nonageNoteId);
            // Html.fromHtml treats "\n" as plain whitespace, so line breaks are turned into <br />
            // first. The alert text is whatever was last stored, which is only refreshed for age
            // group "2".
            noteText.setText(Html.fromHtml(("实名认证成功！\n您还未成年，根据国家相关法规规定，\n <font color = '#f14d27'>未成年人仅可在周五、周六、周日以及法定节假日每日20:00-21:00进行游戏。</font> \n <font color = '#f14d27'>" + SPValueHandler.getDialogAlertText(mActivity) + "</font> \n 欢迎继续体验游戏哟～").replace("\n", "<br />")));

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    realNameNonageDialog.dismiss();
                    if (callback != null) {
                        // With no remaining time the activity is finished instead of reporting
                        // success. With a null callback neither happens.
                        if (SPValueHandler.getRemainTimeLength(mActivity) <= 0) {
                            mActivity.finish();
                        } else {
                            callback.onRealNameAuthenticateSuccess(userCode);
                        }
                    }
                    // Balances the onPause after show(), whichever branch ran.
                    GameTimeBuilder.getInstance().onResume();
                }
            });
            realNameNonageDialog.setContentView(nonageDialogLayout);
            realNameNonageDialog.show();
            // If anything above throws, the dialog is not shown and the timer is not paused.
            GameTimeBuilder.getInstance().onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showIdCardAdultResultDialog(final Activity mActivity, final String userCode, final AntiAddictionCallback callback) {
        try {
            final Dialog realNameAdultDialog = new Dialog(mActivity, IdentifierGetter.getStyleIdentifier(mActivity, "AntiSystemDialogWindow"));
            realNameAdultDialog.setCancelable(false);
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View nonageDialogLayout = inflater.inflate(IdentifierGetter.getLayoutIndentifier(mActivity, "aa_real_name_adult_dialog"), null);
            int nonageButtonId = IdentifierGetter.getIndentifier(mActivity, "aa_id_card_ok", "id");
            int nonageNoteId = IdentifierGetter.getIndentifier(mActivity, "aa_real_name_adult_note", "id");
            ImageButton okButton = nonageDialogLayout.findViewById(nonageButtonId);
            TextView noteText = nonageDialogLayout.findViewById(nonageNoteId);
            noteText.setText(Html.fromHtml(("实名认证成功！\n您不会受到防沉迷系统时间限制，\n继续畅快体验游戏吧～").replace("\n", "<br />")));

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here the callback runs before dismiss, the reverse of the minor dialog, and
                    // no remaining-time check applies.
                    if (callback != null) {
                        callback.onRealNameAuthenticateSuccess(userCode);
                    }
                    realNameAdultDialog.dismiss();
                    GameTimeBuilder.getInstance().onResume();
                }
            });
            realNameAdultDialog.setContentView(nonageDialogLayout);
            realNameAdultDialog.show();
            // Pauses the game timer until the OK handler resumes it.
            GameTimeBuilder.getInstance().onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
