/*
 * Acts as the static entry point that loads the product catalog, sends each purchase to a payment
 * plugin and answers price queries. initialization parses myCatalog as a JSON array of
 * PayoutDefinition, registers each entry with PurchasingInfo, initialises both plugins with the
 * same listener and then calls OnInitializedCallback. Any exception there reports
 * OnInitializeFailedCallback with DataUnavailable instead. Purchases and queries look products up
 * by id in PurchasingInfo.GetProductMap(), so they depend on initialization having run. The query
 * methods return an empty string or 0 for an unknown id.
 */
package com.garvito.oops.purchases.party;

import android.app.Activity;

import com.garvito.oops.InitializeFailure;
import com.garvito.oops.InitializeFailureType;
import com.garvito.oops.purchases.UnityPurchasesListener;
import com.garvito.oops.purchases.dialog.PayDialog;
import com.garvito.oops.purchases.purchasing.PayoutDefinition;
import com.garvito.oops.purchases.purchasing.Product;
import com.garvito.oops.purchases.purchasing.ProductFailed;
import com.garvito.oops.purchases.purchasing.PurchaseFailureReason;
import com.garvito.oops.purchases.purchasing.PurchasingInfo;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class PurchasesPartyPlugins {

    private static Activity m_Activity;
    private static UnityPurchasesListener m_Listener;

    /**
     * The listener is stored before the try because sendInitializeFailure reads m_Listener. If
     * myCatalog is not a JSON array, getAsJsonArray throws, neither plugin is initialised, and
     * only the failure callback is made.
     */
    public static void initialization(Activity activity, String myCatalog, UnityPurchasesListener purchasesListener) {
        m_Activity = activity;
        m_Listener = purchasesListener;

        try {
            JsonArray jsonArray = JsonParser.parseString(myCatalog).getAsJsonArray();

            Gson gson = new Gson();

            for (JsonElement jsonElement : jsonArray) {
                PayoutDefinition product = gson.fromJson(jsonElement, PayoutDefinition.class);
                PurchasingInfo.initialization(product);
            }

            AlipayPurchasesPartyPlugins.initialization(activity, purchasesListener);
            WXPayPurchasesPartyPlugins.initialization(activity, purchasesListener);
            // Reached only after every catalog entry has been parsed and both plugins have
            // received the activity and listener.
            m_Listener.OnInitializedCallback();
        } catch (Exception e) {
            String errorMsg = "purchases " + "initialization to failed " + e.getMessage();
            sendInitializeFailure(errorMsg, InitializeFailureType.DataUnavailable);
        }
    }

    public static void purchasingFocus() {
        WXPayPurchasesPartyPlugins.purchasingFocus();
    }

    /**
     * The work is posted to the UI thread because PayDialog builds views. The product is looked up
     * inside the runnable and is null for an unknown id. When the WX app is installed the player
     * chooses a plugin in the dialog; otherwise the purchase goes straight to Alipay without a
     * dialog.
     */
    public static void purchasing(final String productId, final boolean isTestBuy) {
        m_Activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Product product = PurchasingInfo.GetProductMap().get(productId);
                if (WXPayPurchasesPartyPlugins.IsWXAppInstalled()) {
                    PayDialog.ShowPayDialog(m_Activity, product, isTestBuy, m_Listener);
                } else {
                    AlipayPurchasesPartyPlugins.purchasing(product, isTestBuy);
                }
            }
        });
    }

    /**
     * Reports a ProductUnavailable failure for the id; an unknown id yields a null product in the
     * JSON.
     */
    public static void showProductUnavailable(String productId) {
        Product product = PurchasingInfo.GetProductMap().get(productId);
        sendPurchaseFailedCallback(product, PurchaseFailureReason.ProductUnavailable, "show product unabailable");
    }

    public static void obtainOwnedPurchasesChina() {

    }

    public static void restorePurchases() {

    }

    public static void restoreSingleItem(String transactionId) {

    }

    public static Boolean checkIfItemOwned(String productId) {
        return false;
    }

    public static String priceForProductId(String productId) {
        Product product = PurchasingInfo.GetProductMap().get(productId);
        if (product == null) {
            return "";
        } else {
            return product.metadata.localizedPriceString;
        }
    }

    /**
     * Returns the stored int localizedPrice unchanged, which is the same value buildParams sends
     * as the Alipay price, or 0 for an unknown id.
     */
    public static int decimalPriceForProductId(String productId) {
        Product product = PurchasingInfo.GetProductMap().get(productId);
        if (product == null) {
            return 0;
        } else {
            return product.metadata.localizedPrice;
        }
    }

    public static String currencyCodeForProductId(String productId) {
        Product product = PurchasingInfo.GetProductMap().get(productId);
        if (product == null) {
            return "";
        } else {
            return product.metadata.isoCurrencyCode;
        }
    }

    private static void sendInitializeFailure(String errorMsg, InitializeFailureType type) {
        Gson gson = new Gson();

        InitializeFailure initFail = new InitializeFailure();
        initFail.message = errorMsg;
        initFail.reason = type;

        String initFailJson = gson.toJson(initFail);

        m_Listener.OnInitializeFailedCallback(initFailJson);
    }

    /**
     * Serialises product, reason and message with Gson and passes the JSON to
     * OnPurchaseFailedCallback, the same shape the two plugins send.
     */
    private static void sendPurchaseFailedCallback(Product product, PurchaseFailureReason reasonType, String errorMsg) {
        Gson gson = new Gson();
        ProductFailed productFailed = new ProductFailed();
        productFailed.product = product;
        productFailed.reason = reasonType;
        productFailed.message = errorMsg;

        String failedJson = gson.toJson(productFailed);
        m_Listener.OnPurchaseFailedCallback(failedJson);
    }
}
