/*
 * Shows a non-cancelable notice, using the fixed check-pay text, that in-game payment is not
 * available. The GameTimeBuilder singleton is paused once the dialog is shown and resumed when the
 * button dismisses it. There is no guard flag, so each call builds a new dialog and pauses again.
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

public class AntiaddictionCheckPayDialog {
    public static void showCheckPayDialog (final Activity mActivity, AntiAddictionCallback callback){
        try {

            final Dialog checkPayDialog = new Dialog(mActivity, IdentifierGetter.getStyleIdentifier(mActivity,DIALOG_STYLE_NAME));
            // Back presses cannot close the dialog, so the button is what dismisses it and resumes
            // the builder.
            checkPayDialog.setCancelable(false);
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View identify = inflater.inflate(IdentifierGetter.getLayoutIdentifier(mActivity, DIALOG_CHECK_PAY),null);// 实例化布局xml文件
            int buttonId = IdentifierGetter.getIdentifier(mActivity, DIALOG_CHECK_PAY_ID_CARD_OK_BUTTON, DIALOG_RES_TYPE_ID);
            int descTextViewID = IdentifierGetter.getIdentifier(mActivity, DIALOG_CHECK_PAY_TEXT_VIEW_ID, DIALOG_RES_TYPE_ID);

            // findViewById returns null if the layout lacks either id; the next setText or
            // setOnClickListener call then throws, and the catch skips show and pause.
            ImageButton ok_btn = identify.findViewById(buttonId);
            TextView tv_desc = identify.findViewById(descTextViewID);

            // This text has no \n, so the replace leaves it unchanged; the font tag alone carries
            // the highlight.
            tv_desc.setText(Html.fromHtml(DIALOG_CHECK_PAY_TEXT_VIEW_DESC.replace("\n","<br />")));
            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkPayDialog.dismiss();
                    GameTimeBuilder.getInstance().onResume();
                }
            });
            checkPayDialog.setContentView(identify);

            checkPayDialog.show();

            // The pause comes after show(), so a failure earlier leaves no pause without a
            // matching resume.
            GameTimeBuilder.getInstance().onPause();
        }catch ( final Exception e){
            e.printStackTrace();
        }
    }
}
