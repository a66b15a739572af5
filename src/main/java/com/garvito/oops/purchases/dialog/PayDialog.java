/*
 * Shows a modal dialog that lets the player choose between the WX and Alipay payment plugins for
 * one product, then hands the product to the chosen plugin. The static field planformPayConfirm
 * holds the choice, with 0 selecting WXPayPurchasesPartyPlugins and 1 selecting
 * AlipayPurchasesPartyPlugins. It is reset to 0 on each show, matching the WX button being drawn
 * selected at the start. Closing reports a user-cancelled failure to the listener as Gson JSON,
 * while confirming only dismisses and leaves the purchase result to the plugin. Views and the
 * style are found by resource name, and any exception while building the dialog is printed and
 * swallowed, so neither a dialog nor a callback follows.
 */
package com.garvito.oops.purchases.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garvito.oops.purchases.UnityPurchasesListener;
import com.garvito.oops.purchases.party.AlipayPurchasesPartyPlugins;
import com.garvito.oops.purchases.party.WXPayPurchasesPartyPlugins;
import com.garvito.oops.purchases.purchasing.Product;
import com.garvito.oops.purchases.purchasing.ProductFailed;
import com.garvito.oops.purchases.purchasing.PurchaseFailureReason;
import com.garvito.oops.system.R;
import com.garvito.aa.utils.IdentifierGetter;
import com.google.gson.Gson;

public class PayDialog {

    /**
     * Static, so it holds whatever was last chosen in any dialog; it is read only when the confirm
     * button is pressed.
     */
    private static int planformPayConfirm;
    /**
     * Builds and shows views, so it must run on the UI thread; PurchasesPartyPlugins.purchasing
     * calls it inside runOnUiThread. A null product makes the price line throw, and the catch
     * below then swallows it without any callback.
     */
    public static void ShowPayDialog(final Activity activity, final Product product, final boolean isTestBuy, final UnityPurchasesListener callback) {
        try {
            int identifier = IdentifierGetter.getStyleIdentifier(activity, "DTSystemDialogWindow");
            final Dialog payDialog = new Dialog(activity, identifier);
            // With the back key unable to dismiss the dialog, the close button is the only way out
            // that produces the cancel callback.
            payDialog.setCancelable(false);

            LayoutInflater inflater = LayoutInflater.from(activity);
            int layoutIdentifier = IdentifierGetter.getLayoutIdentifier(activity, "planform_pay_dialog");
            // Inflated without a parent because the view is attached later through setContentView.
            View dialogView = inflater.inflate(layoutIdentifier, null);

            int closeId = IdentifierGetter.getIdentifier(activity, "close_id", "id");
            int wechatPayId = IdentifierGetter.getIdentifier(activity, "wechat_pay_id_sel", "id");
            int alipayId = IdentifierGetter.getIdentifier(activity, "alipay_pay_id_sel", "id");
            int payPriceNameId = IdentifierGetter.getIdentifier(activity, "pay_price_name", "id");
            int payConfirmId = IdentifierGetter.getIdentifier(activity, "pay_confirm_id_button", "id");

            ImageButton close = dialogView.findViewById(closeId);
            final ImageButton wechatPay = dialogView.findViewById(wechatPayId);
            final ImageButton alipay = dialogView.findViewById(alipayId);
            TextView payPriceName = dialogView.findViewById(payPriceNameId);
            ImageButton payConfirm = dialogView.findViewById(payConfirmId);

            // Reset on every show so a new dialog starts on WX even if an earlier dialog left 1
            // here.
            planformPayConfirm = 0;

            // The price string is parsed as HTML, so any markup in localizedPriceString is
            // rendered rather than shown as text.
            payPriceName.setText(Html.fromHtml(product.metadata.localizedPriceString));

            selectWechatPayBackground(wechatPay, alipay);

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payDialog.dismiss();
                    // The dialog is dismissed before the listener hears of the cancel, so the
                    // callback never runs with the dialog still on screen.
                    sendPurchaseFailed(product, callback);
                }
            });

            wechatPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectWechatPayBackground(wechatPay, alipay);
                    planformPayConfirm = 0;
                }
            });

            alipay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectAlipayBackground(wechatPay, alipay);
                    planformPayConfirm = 1;
                }
            });

            payConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any value other than 0 falls to the Alipay branch.
                    if (planformPayConfirm == 0) {
                        WXPayPurchasesPartyPlugins.purchasing(product, isTestBuy);
                    } else {
                        AlipayPurchasesPartyPlugins.purchasing(product, isTestBuy);
                    }

                    // No listener call here; success or failure is reported later by the plugin
                    // that received the product.
                    payDialog.dismiss();
                }
            });

            payDialog.setContentView(dialogView);
            payDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This helper and the next one each set both backgrounds, so exactly one button is drawn as
     * selected at a time.
     */
    private static void selectWechatPayBackground(ImageButton wechatPay, ImageButton alipay) {
        wechatPay.setBackgroundResource(R.drawable.wechat_pay_button_select);
        alipay.setBackgroundResource(R.drawable.alipay_button);
    }

    private static void selectAlipayBackground(ImageButton wechatPay, ImageButton alipay) {
        wechatPay.setBackgroundResource(R.drawable.wechat_pay_button);
        alipay.setBackgroundResource(R.drawable.alipay_button_select);
    }

    /**
     * Sends a ProductFailed with reason UserCancelled and a fixed message, serialised by Gson, to
     * OnPurchaseFailedCallback.
     */
    private static void sendPurchaseFailed(Product product, UnityPurchasesListener callback) {
        Gson gson = new Gson();
        ProductFailed productFailed = new ProductFailed();
        productFailed.product = product;
        productFailed.reason = PurchaseFailureReason.UserCancelled;
        productFailed.message = "user cancelled pay";

        String failedJson = gson.toJson(productFailed);
        callback.OnPurchaseFailedCallback(failedJson);
    }
}
