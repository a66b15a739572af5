/*
 * Runs a WeChat Pay purchase in stages that share static state. initialization stores the activity
 * and listener and registers the app with the WeChat SDK, and it must run first because later
 * calls use those fields without checks. purchasing asks the game server for a prepaid order,
 * keeps its trade number, and hands the signed fields to the WeChat client on a background thread.
 * paySuccess and purchasingFocus, called by outside code, each schedule a server order check five
 * seconds later through mHandler, and a failed check is retried while a payment flag is still set.
 * Outcomes reach the listener as JSON: the product on success, or a ProductFailed record from
 * sendPurchaseFailed, which also resets the flags, counter and pending checks.
 */
package com.garvito.oops.purchases.party;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.garvito.oops.purchases.UnityPurchasesListener;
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
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 微信支付处理方式
 */
public class WXPayPurchasesPartyPlugins {

    /**
     * WeChat API handle set by initialization; it stays null until then, so IsWXAppInstalled and
     * payV2 need initialization to have run.
     */
    private static IWXAPI iwxapi;
    /** 支付返回消息检测 */
    private static final int SDK_PAY_CHECK_FLAG = 5;
    /** app可操作 */
    private static final int SDK_PAY_FOCUS_CHECK_FLAG = 6;

    /**
     * Set when a pay request is sent; paySuccess acts only while it is true. purchasingFocus, a
     * successful check and sendPurchaseFailed clear it.
     */
    private static boolean startWeChatPay;

    /**
     * Twin of startWeChatPay for purchasingFocus; paySuccess clears it, so once one trigger has
     * run, the other one does nothing.
     */
    private static boolean focusWeChatPay;

    /**
     * Retries used by checkAgainPay. It is reset to 0 on success and on reported failure.
     */
    private static int againCheckPayNum;


    /**
     * Order number from the prepay response, sent back as trade_no by checkOrder.
     */
    private static String outTradeNo;

    /**
     * Product of the current purchase, serialized into both listener callbacks; each purchasing
     * call overwrites it.
     */
    private static Product m_Product;

    private static Activity m_Activity;

    private static UnityPurchasesListener m_Listener;

    public static void initialization(Activity activity, UnityPurchasesListener listener) {
        m_Activity = activity;

        m_Listener = listener;

        String wechatAppID = ConfigValueHandler.getWXAppID(activity);

        iwxapi = WXAPIFactory.createWXAPI(activity, wechatAppID, false);

        iwxapi.registerApp(wechatAppID);
    }

    /**
     * Reads iwxapi directly, so calling this before initialization throws a NullPointerException.
     */
    public static boolean IsWXAppInstalled() {
        return iwxapi.isWXAppInstalled();
    }

    /**
     * Posts the order parameters to the server. The success branch passes the returned signed
     * fields to payV2, and every other outcome ends in sendPurchaseFailed.
     */
    public static void purchasing(Product product, boolean isTestBuy) {
        m_Product = product;

        Map<String, String> params = buildParams(m_Activity, product, isTestBuy);

        RequestUtils.request(m_Activity, "https://pay.game-server.example/src/wechatpay/fetchServerWechatPay.php", params, new RequestListener() {
            @Override
            public void onSuccess(String body) {
                try {
                    if (null != body) {
                        JSONObject bodyJSON = JSONParser.buildJSON(body);
                        int code = JSONParser.getIntValueFromJSONObject(bodyJSON, "code", 0);
                        String error = JSONParser.getValueFromJSONObject(bodyJSON, "error");
                        // Only code 1000 continues. Any other code, including the default 0 when
                        // "code" is missing, is reported with the server's error text.
                        if (code == 1000) {
                            JSONObject data = JSONParser.getJSONObjectFromJSONObject(bodyJSON, "data");
                            String app_id = JSONParser.getValueFromJSONObject(data, "app_id");
                            String partner_id = JSONParser.getValueFromJSONObject(data, "partner_id");
                            String prepay_id = JSONParser.getValueFromJSONObject(data, "prepay_id");
                            String expand_package = JSONParser.getValueFromJSONObject(data, "package");
                            String nonce_str = JSONParser.getValueFromJSONObject(data, "noncestr");
                            String timestamp = JSONParser.getValueFromJSONObject(data, "timestamp");
                            String pay_sign = JSONParser.getValueFromJSONObject(data, "pay_sign");
                            // Stored statically so a later checkOrder can ask about this order.
                            outTradeNo = JSONParser.getValueFromJSONObject(data, "out_trade_no");
                            payV2(app_id, partner_id, prepay_id, expand_package, nonce_str, timestamp, pay_sign);
                        } else {
                            String msgError = "purchasing wechat pay failed code or error: " + code + "," + error;
                            sendPurchaseFailed(PurchaseFailureReason.PurchasingUnavailable, msgError);
                        }
                    } else {
                        sendPurchaseFailed(PurchaseFailureReason.PurchasingUnavailable, "purchasing wechat pay failed response is null");
                    }
                } catch (Exception e) {
                    // Parse exceptions are reported with the same text as a null body.
                    sendPurchaseFailed(PurchaseFailureReason.PurchasingUnavailable, "purchasing wechat pay failed response is null");
                }
            }

            @Override
            public void onFail(int code, String reason) {
                String msgError = "purchasing wechat pay failed: " + code + "," + reason;
                // Request failures use ProductUnavailable, unlike the PurchasingUnavailable used
                // for bad responses.
                sendPurchaseFailed(PurchaseFailureReason.ProductUnavailable, msgError);
            }
        });
    }

    private static Map<String, String> buildParams(Activity activity, Product product, boolean isTestBuy) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", DTConstants.USER_ID);
        params.put("game_id", ConfigValueHandler.getGameID(activity));
        params.put("channel_id", ConfigValueHandler.getChannelID(activity));
        params.put("system_type", "android");
        params.put("product_id", product.definition.id);
        params.put("product_title", product.metadata.localizedTitle);
        params.put("product_description", product.metadata.localizedDescription);
        String price;
        // A test buy sends price "1" whatever the product's price; otherwise localizedPrice is
        // turned into a string by concatenation.
        if (isTestBuy) {
            price = "1";
        } else {
            price = product.metadata.localizedPrice + "";
        }
        params.put("price", price);
        params.put("version", PackageInfoGetter.getAppVersionName(activity));
        return params;
    }

    /**
     * Builds the PayReq and sends it on a new thread. The flags are set before sendReq so that
     * either later trigger passes its guard.
     */
    private static void payV2(final String app_id, final String partner_id, final String prepay_id, final String expand_package, final String nonce_str, final String timestamp, final String pay_sign) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                startWeChatPay = true;
                focusWeChatPay = true;
                PayReq req = new PayReq();
                req.appId = app_id;
                req.partnerId = partner_id;
                req.prepayId = prepay_id;
                req.packageValue = expand_package;
                req.nonceStr = nonce_str;
                req.timeStamp = timestamp;
                req.sign = pay_sign;
                iwxapi.sendReq(req);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Acts only after a pay request was sent and while purchasingFocus has not run since.
     */
    public static void paySuccess() {
        if (startWeChatPay) {
            focusWeChatPay = false;
            // Removing both kinds of message first leaves a single pending check, so repeated
            // calls push it back to five seconds after the latest call.
            mHandler.removeMessages(SDK_PAY_FOCUS_CHECK_FLAG);
            mHandler.removeMessages(SDK_PAY_CHECK_FLAG);
            mHandler.sendEmptyMessageDelayed(SDK_PAY_CHECK_FLAG, 5000);
        }
    }

    /**
     * Same scheme as paySuccess with the roles of the two flags swapped.
     */
    public static void purchasingFocus() {
        if (focusWeChatPay) {
            startWeChatPay = false;
            mHandler.removeMessages(SDK_PAY_CHECK_FLAG);
            mHandler.removeMessages(SDK_PAY_FOCUS_CHECK_FLAG);
            mHandler.sendEmptyMessageDelayed(SDK_PAY_FOCUS_CHECK_FLAG, 5000);
        }
    }

    /**
     * Created with the no-argument constructor, so it delivers on the Looper of the thread that
     * loads this class. Both message kinds run checkOrder, but checkAgainPay re-queues only
     * SDK_PAY_CHECK_FLAG.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_CHECK_FLAG: {
                    checkOrder();
                }
                break;
                case SDK_PAY_FOCUS_CHECK_FLAG: {
                    checkOrder();
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Asks the server whether outTradeNo is paid; the parameters are rebuilt on each attempt.
     */
    private static void checkOrder() {
        Map<String, String> params = buildCheckOrderParams(m_Activity, outTradeNo);
        RequestUtils.request(m_Activity, "https://pay.game-server.example/src/wechatpay/checkOrderWechatPay.php", params, new RequestListener() {
            @Override
            public void onSuccess(String body) {
                try {
                    if (null != body) {
                        JSONObject bodyJSON = JSONParser.buildJSON(body);
                        int code = JSONParser.getIntValueFromJSONObject(bodyJSON, "code", 0);
                        String error = JSONParser.getValueFromJSONObject(bodyJSON, "error");
                        // State and pending checks are cleared before the callback so no queued
                        // check can fire after success.
                        if (code == 1000) {
                            startWeChatPay = false;
                            focusWeChatPay = false;
                            againCheckPayNum = 0;
                            mHandler.removeMessages(SDK_PAY_FOCUS_CHECK_FLAG);
                            mHandler.removeMessages(SDK_PAY_CHECK_FLAG);
                            Gson gson = new Gson();
                            String productJson = gson.toJson(m_Product);
                            m_Listener.OnProcessPurchaseCallback(productJson);
                        } else {
                            String msgError = "check order wechat pay failed code or error: " + code + "," + error;
                            // Every non-success outcome goes through checkAgainPay, so a check can
                            // be retried instead of failing at once.
                            checkAgainPay(PurchaseFailureReason.PurchasingUnavailable, msgError);
                        }
                    } else {
                        checkAgainPay(PurchaseFailureReason.PurchasingUnavailable, "check order wechat pay failed response is null");
                    }
                } catch (Exception e) {
                    String msgError = "check order wechat pay failed catch: " + e.getMessage();
                    checkAgainPay(PurchaseFailureReason.PurchasingUnavailable, msgError);
                }
            }

            @Override
            public void onFail(int code, String reason) {
                String msgError = "check order wechat pay failed: " + code + "," + reason;
                checkAgainPay(PurchaseFailureReason.ProductUnavailable, msgError);
            }
        });
    }

    /**
     * Code -1 maps to Unknown; any other code maps to UserCancelled.
     */
    public static void payFailed(int code) {
        PurchaseFailureReason reason;
        String msgError;
        if (code == -1) {
            reason = PurchaseFailureReason.Unknown;
            msgError = "user payment error, other cases";
        } else {
            reason = PurchaseFailureReason.UserCancelled;
            msgError = "user cancels payment";
        }
        sendPurchaseFailed(reason, msgError);
    }

    /**
     * The check sends only the trade number and game ID, unlike the purchase request.
     */
    private static Map<String, String> buildCheckOrderParams(Activity activity, String outTradeNo) {
        Map<String, String> params = new HashMap<>();
        params.put("trade_no", outTradeNo);
        params.put("game_id", ConfigValueHandler.getGameID(activity));
        return params;
    }

    /**
     * A failure is retried in five seconds while either flag is set and fewer than 7 retries were
     * used. Example: checks at 0 s through 30 s fail with the counter going from 0 to 7, and the
     * eighth check, 35 s after the first, reports failure.
     */
    private static void checkAgainPay(PurchaseFailureReason reason, String msgError) {
        if (startWeChatPay || focusWeChatPay) {
            if (againCheckPayNum < 7) {
                againCheckPayNum++;
                mHandler.removeMessages(SDK_PAY_CHECK_FLAG);
                mHandler.sendEmptyMessageDelayed(SDK_PAY_CHECK_FLAG, 5000);
            } else {
                sendPurchaseFailed(reason, msgError);
            }
        } else {
            sendPurchaseFailed(reason, msgError);
        }
    }

    /**
     * Resets all shared state before notifying, so the next purchase starts with no flags set, no
     * retries used and no check pending.
     */
    private static void sendPurchaseFailed(PurchaseFailureReason reason, String msgError) {
        startWeChatPay = false;
        focusWeChatPay = false;
        mHandler.removeMessages(SDK_PAY_FOCUS_CHECK_FLAG);
        mHandler.removeMessages(SDK_PAY_CHECK_FLAG);
        againCheckPayNum = 0;
        Gson gson = new Gson();
        ProductFailed failed = new ProductFailed();
        failed.product = m_Product;
        failed.reason = reason;
        failed.message = msgError;
        String payload = gson.toJson(failed);
        m_Listener.OnPurchaseFailedCallback(payload);
    }
}
