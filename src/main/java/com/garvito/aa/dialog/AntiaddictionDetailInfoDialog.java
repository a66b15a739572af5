/*
 * Shows a non-cancelable dialog whose WebView loads the fixed instructions page named in the
 * constants. The WebView has a transparent background, JavaScript and DOM storage on, and no
 * scroll bars. The GameTimeBuilder singleton is paused after the dialog is shown and resumed when
 * the button dismisses it. There is no guard flag, so each call opens another dialog.
 */
package com.garvito.aa.dialog;

import static com.garvito.aa.dialog.AntiaddictionConstantsHolder.*;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.garvito.aa.builder.GameTimeBuilder;
import com.garvito.aa.utils.IdentifierGetter;

public class AntiaddictionDetailInfoDialog {
    public static void showDetailInfoDialog(Activity mActivity) {
        try {
            final Dialog detailInfoDialog = new Dialog(mActivity, IdentifierGetter.getStyleIdentifier(mActivity, DIALOG_STYLE_NAME));
            // Back presses cannot close the dialog, leaving the button as the way out and the
            // trigger for onResume.
            detailInfoDialog.setCancelable(false);
            final LayoutInflater inflater = LayoutInflater.from(mActivity);
            final View identify = inflater.inflate(IdentifierGetter.getLayoutIdentifier(mActivity, DIALOG_DETAIL_INFO), null);// 实例化布局xml文件
            int buttonOKId = IdentifierGetter.getIdentifier(mActivity, DIALOG_DETAIL_INFO_OK_BUTTON, DIALOG_RES_TYPE_ID);
            int webViewId = IdentifierGetter.getIdentifier(mActivity, DIALOG_DETAIL_INFO_WEB_VIEW_ID, DIALOG_RES_TYPE_ID);

            final ImageButton ok_btn = identify.findViewById(buttonOKId);
            // If the layout lacks either id, findViewById returns null and the first WebView
            // setting call throws; the catch then skips both show and pause.
            final WebView webView = identify.findViewById(webViewId);
            //背景
            webView.setBackgroundColor(0);
            //java script和Js交互
            webView.getSettings().setJavaScriptEnabled(true);
            //滚动条样式
            webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            //设置默认UTF-8
            webView.getSettings().setDefaultTextEncodingName("UTF-8");

            // 设置无滚动条
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);

            //DOM存储
            webView.getSettings().setDomStorageEnabled(true);
            //允许混合内容
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // setMixedContentMode exists only from API 21, hence the version check. This mode
                // lets a secure page load plain-HTTP subresources.
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }

            //加载说明页面
            webView.loadUrl(DIALOG_DETAIL_INFO_WEB_VIEW_URL_LINK);

            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailInfoDialog.dismiss();
                    // Resumes after dismissing, balancing the pause made when the dialog was
                    // shown.
                    GameTimeBuilder.getInstance().onResume();
                }
            });
            detailInfoDialog.setContentView(identify);
            detailInfoDialog.show();
            // The pause follows show(), so a failure before it leaves the builder running rather
            // than paused with no resume.
            GameTimeBuilder.getInstance().onPause();
        } catch (final Exception e) {
            // Any failure is only printed; the caller gets no signal and the game timer is not
            // paused.
            e.printStackTrace();
        }
    }
}
