/*
 * Runs an Alipay purchase in three stages. It asks a payment server to create an order, passes the
 * returned order string to the Alipay SDK on a background thread, and then polls the server until
 * the order is confirmed or the retries run out. Per-purchase state (m_Product, m_OutTradeNo, the
 * retry counter and startAliPay) lives in static fields, so only one purchase is tracked at a
 * time. initialization must run before purchasing, because both stages read m_Activity and
 * m_Listener. mHandler brings the SDK result back from the worker thread and schedules the delayed
 * checks. Outcomes reach the listener as Gson JSON through OnProcessPurchaseCallback or
 * OnPurchaseFailedCallback.
 */
package com.garvito.oops.purchases.party;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.garvito.oops.purchases.UnityPurchasesListener;
import com.garvito.oops.purchases.alipay.AuthResultAlipay;
import com.garvito.oops.purchases.alipay.PayResultAlipay;
import com.garvito.oops.purchases.purchasing.Product;
import com.garvito.oops.purchases.purchasing.ProductFailed;
import com.garvito.oops.purchases.purchasing.PurchaseFailureReason;
import com.garvito.system.DTConstants;
import com.garvito.utils.ConfigValueHandler;
import com.garvito.aa.utils.JSONParser;
import com.garvito.aa.utils.PackageInfoGetter;
import com.garvito.aa.utils.request.RequestUtils;
import com.garvito.aa.utils.request.listener.RequestListener;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AlipayPurchasesPartyPlugins {

    /**
     * These are message codes for mHandler. Code 1 carries the SDK pay result map, code 2 an auth
     * result map, and code 5 carries nothing and triggers a server order check.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private static final int SDK_PAY_CHECK_FLAG = 5;

    private static Activity m_Activity;
    private static UnityPurchasesListener m_Listener;

    private static String m_OutTradeNo;
    private static Product m_Product;

    /**
     * Counts server re-checks in the current purchase; checkAgainPay caps it at 7, and it is reset
     * to 0 on success and on every reported failure.
     */
    private static int againCheckPayNum = 0;

    /**
     * Set just before the SDK is invoked and cleared when success or failure is reported;
     * checkAgainPay retries only while it is true.
     */
    private static boolean startAliPay = false;

    /**
     * A Handler built without a Looper binds to the Looper of the thread that first initialises
     * this class, and construction throws if that thread has none.
     */
    private static Handler mHandler = new Handler(){
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // msg.obj is the Map returned by PayTask.payV2 in payV2; only the status is passed
                // on to checkAlipayOrder.
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResultAlipay payResultAlipay = new PayResultAlipay((Map<String, String>) msg.obj);
                    String resultInfo = payResultAlipay.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResultAlipay.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    checkAlipayOrder(resultStatus);
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResultAlipay authResultAlipay = new AuthResultAlipay((Map<String, String>) msg.obj, true);
                    authResultAlipay.getResultStatus();
                    break;
                }
                // Posted 5 seconds after a 9000 or 8000 status, or after a failed check that is
                // being retried.
                case SDK_PAY_CHECK_FLAG: {
                    checkOrder();
                }

                default:
                    break;
            }
        }
    };

    /**
     * Called by PurchasesPartyPlugins.initialization with the same listener that the dialog and
     * the other plugin use.
     */
    public static void initialization(Activity activity, UnityPurchasesListener listener) {
        m_Activity = activity;
        m_Listener = listener;
    }

    /**
     * Stores the product for every later callback, then asks the server to create an order from
     * buildParams. On success, out_trade_no is kept for the order checks and trade_no is the
     * string handed to the SDK.
     */
    public static void purchasing(final Product product, boolean isTestBuy) {
        m_Product = product;

        Map<String, String> params = buildParams(m_Activity, product, isTestBuy);

        RequestUtils.request(m_Activity, "https://pay.example/src/alipay/fetchServiceAlipay.php", params, new RequestListener() {
            @Override
            public void onSuccess(String response) {

                String errorMsg = "";

                try {
                    if (response != null) {
                        JSONObject respJson = JSONParser.buildJSON(response);

                        int code = JSONParser.getIntValueFromJSONObject(respJson, "code", 0);
                        String error = JSONParser.getValueFromJSONObject(respJson, "error");
                        // Only code 1000 continues; a missing code reads as the default 0 and is
                        // reported as PurchasingUnavailable.
                        if (code == 1000) {
                            JSONObject orderInfo = JSONParser.getJSONObjectFromJSONObject(respJson, "data");
                            m_OutTradeNo = JSONParser.getValueFromJSONObject(orderInfo, "out_trade_no");
                            String outerTradeNo = JSONParser.getValueFromJSONObject(orderInfo, "trade_no");
                            payV2(outerTradeNo);
                        } else {
                            errorMsg = "purchasing alipay failed code or error: " + code + "," + error;
                            sendPurchaseFailed(PurchaseFailureReason.PurchasingUnavailable, errorMsg);
                        }
                    } else {
                        errorMsg = "purchasing alipay failed response is null";
                        sendPurchaseFailed(PurchaseFailureReason.PurchasingUnavailable, errorMsg);
                    }
                } catch (Exception e) {
                    errorMsg = "purchasing alipay failed: " + e.getMessage();
                    sendPurchaseFailed(PurchaseFailureReason.Unknown, errorMsg);
                }
            }

            @Override
            public void onFail(int code, String message) {
                String errorMsg = "purchasing alipay failed: " + code + "," + message;
                sendPurchaseFailed(PurchaseFailureReason.ProductUnavailable, errorMsg);
            }
        });
    }

    /**
     * The price is localizedPrice turned into a decimal string, so 600 is sent as "600". A test
     * buy always sends "1" whatever the catalog price.
     */
    private static Map<String, String> buildParams(Activity activity, Product product, boolean isTestBuy) {
        String price = "" + product.metadata.localizedPrice;
        if (isTestBuy) {
            price = "1";
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", DTConstants.USER_ID);
        params.put("game_id", ConfigValueHandler.getGameID(activity));
        params.put("channel_id", ConfigValueHandler.getChannelID(activity));
        params.put("system_type", "android");
        params.put("product_id", product.definition.id);
        params.put("product_title", product.metadata.localizedTitle);
        params.put("product_description", product.metadata.localizedDescription);
        params.put("price", price);
        params.put("version", PackageInfoGetter.getAppVersionName(activity));
        return params;
    }

    /**
     * PayTask.payV2 blocks until the SDK finishes, so it runs on a new thread, and its result map
     * is posted to mHandler rather than handled there.
     */
    private static void payV2(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // Set before the SDK call so that every server check after this point may be
                // retried by checkAgainPay.
                startAliPay = true;
                PayTask alipay = new PayTask(m_Activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Both 9000 and 8000 lead to a server check after 5 seconds rather than to immediate success.
     * Removing any pending check first keeps only one scheduled. Every other status is reported as
     * UserCancelled.
     */
    private static void checkAlipayOrder(String resultStatus) {
        // 判断resultStatus 为9000则代表支付成功
        if (resultStatus.equals("9000") || resultStatus.equals("8000")) {
            // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
            mHandler.removeMessages(SDK_PAY_CHECK_FLAG);
            mHandler.sendEmptyMessageDelayed(SDK_PAY_CHECK_FLAG, 5000);
        }
        else {
            String errorMsg = "check order alipay result code is not 9000 | 8000, " + resultStatus;
            sendPurchaseFailed(PurchaseFailureReason.UserCancelled, errorMsg);
        }
    }

    /**
     * Checks the order named by m_OutTradeNo, the value saved by the last successful order
     * creation. Code 1000 clears the retry state and cancels pending checks before
     * OnProcessPurchaseCallback receives m_Product as JSON; every other outcome goes through
     * checkAgainPay.
     */
    private static void checkOrder() {
        Map<String, String> checkOrderParams = buildCheckOrderParams(m_Activity, m_OutTradeNo);

        RequestUtils.request(m_Activity, "https://pay.example/src/alipay/checkOrderAlipay.php", checkOrderParams, new RequestListener() {
            @Override
            public void onSuccess(String response) {
                String errorMsg = "";

                try {
                    if (response != null) {
                        JSONObject resultJSON = JSONParser.buildJSON(response);

                        int code = JSONParser.getIntValueFromJSONObject(resultJSON, "code", 0);
                        String error = JSONParser.getValueFromJSONObject(resultJSON, "error");

                        if (code == 1000) {
                            startAliPay = false;
                            againCheckPayNum = 0;
                            mHandler.removeMessages(SDK_PAY_CHECK_FLAG);
                            Gson gson = new Gson();
                            String productJson = gson.toJson(m_Product);
                            m_Listener.OnProcessPurchaseCallback(productJson);
                        } else {
                            errorMsg = "check order alipay failed code or error: " + code + "," + error;
                            checkAgainPay(PurchaseFailureReason.PurchasingUnavailable, errorMsg);
                        }
                    } else {
                        errorMsg = "check order alipay failed response is null";
                        checkAgainPay(PurchaseFailureReason.PurchasingUnavailable, errorMsg);
                    }
                } catch (Exception e) {
                    errorMsg = "check order alipay failed catch: " + e.getMessage();
                    checkAgainPay(PurchaseFailureReason.PurchasingUnavailable, errorMsg);
                }
            }

            @Override
            public void onFail(int code, String message) {
                String errorMsg = "check order alipay failed: " + code + "," + message;
                checkAgainPay(PurchaseFailureReason.ProductUnavailable, errorMsg);
            }
        });
    }

    private static Map<String, String> buildCheckOrderParams(Activity activity, String tradeNo) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("trade_no", tradeNo);
        params.put("game_id", ConfigValueHandler.getGameID(activity));
        return params;
    }

    /**
     * Trace: the first check runs with the counter at 0, and each failure while the counter is
     * below 7 raises it and schedules another check 5 seconds later. That gives 8 checks at most,
     * spread over at least 40 seconds, before the last reason and message are reported. If
     * startAliPay is already false, the failure is reported at once.
     */
    private static void checkAgainPay(PurchaseFailureReason reason, String message) {
        if (startAliPay) {
            if (againCheckPayNum < 7) {
                againCheckPayNum++;
                mHandler.removeMessages(SDK_PAY_CHECK_FLAG);
                mHandler.sendEmptyMessageDelayed(SDK_PAY_CHECK_FLAG, 5000);
                return;
            }
        }

        sendPurchaseFailed(reason, message);
    }

    /**
     * Clears startAliPay and the retry counter so the next purchase starts fresh. The failure
     * names m_Product, which is the product of the last purchase started.
     */
    private static void sendPurchaseFailed(PurchaseFailureReason reason, String message) {
        startAliPay = false;
        againCheckPayNum = 0;
        Gson gson = new Gson();
        ProductFailed productFailed = new ProductFailed();
        productFailed.product = m_Product;
        productFailed.reason = reason;
        productFailed.message = message;

        String json = gson.toJson(productFailed);
        m_Listener.OnPurchaseFailedCallback(json);
    }
}
