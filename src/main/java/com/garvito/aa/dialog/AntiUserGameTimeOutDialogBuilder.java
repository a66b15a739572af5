/*
 * Shows a non-cancelable time-out notice whose style, layout and views are looked up by name
 * through IdentifierGetter. The given message is placed between the shared prefix and suffix and
 * rendered as HTML. While the dialog is up the GameTimeBuilder singleton is paused. Pressing the
 * button clears the builder's nonage time-left flag, marks the game as exiting, finishes the
 * activity and resumes the builder. A static flag stops repeat calls from stacking dialogs.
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

public class AntiUserGameTimeOutDialogBuilder {
    /**
     * Static and package-visible, so it is shared by every activity; it is set only after show()
     * returns.
     */
    static boolean hasShowing = false;
    public static void showTimeOutDialog(final Activity mActivity, String message, AntiAddictionCallback callback){
        try {
            // Once a dialog has been shown, later calls return here without building anything.
            if (hasShowing) {
                return;
            }
            final Dialog gameTimeOutDialog = new Dialog(mActivity, IdentifierGetter.getStyleIdentifier(mActivity,DIALOG_STYLE_NAME));
            gameTimeOutDialog.setCancelable(false);
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View identify = inflater.inflate(IdentifierGetter.getLayoutIdentifier(mActivity,DIALOG_GAME_TIME_OUT),null);// 实例化布局xml文件
            int buttonId = IdentifierGetter.getIdentifier(mActivity, DIALOG_GAME_TIME_OUT_OK_BUTTON, DIALOG_RES_TYPE_ID);
            int descTextViewID = IdentifierGetter.getIdentifier(mActivity, DIALOG_GAME_TIME_OUT_TEXT_VIEW_ID, DIALOG_RES_TYPE_ID);

            ImageButton ok_btn = identify.findViewById(buttonId);
            TextView tv_desc = identify.findViewById(descTextViewID);
            // The prefix ends by opening a font tag and the suffix starts by closing it, so a
            // message "X" comes out inside the highlight font before the closing advice line.
            final String descStr = DIALOG_GAME_TIME_OUT_TEXT_VIEW_DESC_PREFIX
                    +message
                    +DIALOG_GAME_TIME_OUT_TEXT_VIEW_DESC_SUFFIX;


            // Html.fromHtml treats raw newlines as spaces, so each \n becomes a <br /> tag to keep
            // the line breaks.
            tv_desc.setText(Html.fromHtml(descStr.replace("\n","<br />")));
            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag and isGameExit are set around dismiss() and before finish(), so the
                    // builder sees the exit state when onResume runs last.
                    GameTimeBuilder.hasCallbackTimeLeftWithNonageMode = false;
                    gameTimeOutDialog.dismiss();
                    GameTimeBuilder.isGameExit = true;
                    mActivity.finish();
                    GameTimeBuilder.getInstance().onResume();
                }
            });
            gameTimeOutDialog.setContentView(identify);

            gameTimeOutDialog.show();
            hasShowing = true;
            // The pause runs only after a successful show; the button's onResume balances it.
            GameTimeBuilder.getInstance().onPause();
        }catch ( final Exception e){
            e.printStackTrace();
        }
    }
}
