/*
 * Tests the purchase bridge against a local GameServer that records each request by endpoint and
 * each order's fields. setUp starts the server, signs in so DTConstants.USER_ID is set, and
 * initializes purchases with a two-product catalog. Alipay's answer is switched with
 * PayTask.answerPaidForTest, while WeChat Pay is driven through the pay dialog and
 * WXPayEntryActivity. Work on the SDKs' threads and network queue is waited out with settle and
 * playUntil, and checks() counts how often an endpoint was called, which shows the order-check
 * retries.
 */
package com.garvito.oops.purchases;

import static com.garvito.testing.Sdk.dialog;
import static com.garvito.testing.Sdk.playUntil;
import static com.garvito.testing.Sdk.settle;
import static com.garvito.testing.Sdk.text;
import static com.garvito.testing.Sdk.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.alipay.sdk.app.PayTask;
import com.garvito.oops.auth.UnityAuthListener;
import com.garvito.oops.auth.party.AuthPartyPlugins;
import com.garvito.oops.purchases.party.PurchasesPartyPlugins;
import com.garvito.oops.system.R;
import com.garvito.potionpunch2.cn.hy.wxapi.WXPayEntryActivity;
import com.garvito.system.DTConstants;
import com.garvito.testing.Calls;
import com.garvito.testing.Sdk;
import com.tencent.mm.opensdk.modelpay.PayResp;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The catalog, pay dialog, Alipay and WeChat Pay against the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PurchasesTest {
    /**
     * Two products priced 6 and 30 CNY, which the price lookups format as "6 CNY" or return as the
     * number 30.
     */
    private static final String CATALOG = "[{\"id\":\"gems_60\",\"title\":\"60 Gems\",\"description\":\"A pouch\",\"price\":6,\"currency\":\"CNY\"},"
            + "{\"id\":\"gems_300\",\"title\":\"300 Gems\",\"description\":\"A chest\",\"price\":30,\"currency\":\"CNY\"}]";

    private GameServer server;
    private Activity activity;
    private Calls calls;

    @Before
    public void setUp() throws Exception {
        // One server per test, stopped in tearDown, so the request counts start from zero in each
        // test.
        server = GameServer.start();
        activity = Sdk.freshActivity();
        // The paid flag is static and outlives a test, so every test starts from the unpaid
        // answer, resultStatus 6001.
        PayTask.answerPaidForTest(false);
        // Sign-in gets its own Calls, so the purchase log holds only purchase callbacks and begins
        // with initialization at index 0.
        AuthPartyPlugins.initialization(activity, new Calls().as(UnityAuthListener.class));
        AuthPartyPlugins.login();
        calls = new Calls();
        PurchasesPartyPlugins.initialization(activity, CATALOG, calls.as(UnityPurchasesListener.class));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private int checks(String endpoint) {
        // For example, after eight retried checks, checks("checkOrderAlipay.php") returns 8.
        return Collections.frequency(server.requests(), endpoint);
    }

    /** A player with WeChat installed taps buy: the pay dialog opens. */
    private Dialog payDialog() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // With the com.tencent.mm package installed, purchasing opens the dialog; the Alipay tests
        // install no such package and go to Alipay without it.
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        PurchasesPartyPlugins.purchasing("gems_60", false);
        return dialog();
    }

    @Test
    public void catalogAnswersPricesAndABrokenOneFails() {
        assertEquals("OnInitializedCallback", calls.log.get(0));
        assertEquals("6 CNY", PurchasesPartyPlugins.priceForProductId("gems_60"));
        assertEquals(30, PurchasesPartyPlugins.decimalPriceForProductId("gems_300"));
        assertEquals("CNY", PurchasesPartyPlugins.currencyCodeForProductId("gems_60"));
        // Unknown product ids answer an empty string or 0 instead of failing.
        assertEquals("", PurchasesPartyPlugins.priceForProductId("nope"));
        assertEquals(0, PurchasesPartyPlugins.decimalPriceForProductId("nope"));
        assertEquals("", PurchasesPartyPlugins.currencyCodeForProductId("nope"));

        Calls broken = new Calls();
        // A catalog that is a JSON object rather than an array makes initialization fail with
        // DataUnavailable.
        PurchasesPartyPlugins.initialization(activity, "{\"id\":\"gems_60\"}", broken.as(UnityPurchasesListener.class));
        assertTrue(broken.log.get(0).startsWith("OnInitializeFailedCallback"));
        assertTrue(broken.log.get(0).contains("\"reason\":\"DataUnavailable\""));
    }

    @Test
    public void productUnavailableIsReported() {
        PurchasesPartyPlugins.showProductUnavailable("gems_60");
        String failed = calls.find("OnPurchaseFailedCallback");
        assertTrue(failed.contains("\"reason\":\"ProductUnavailable\""));
        assertTrue(failed.contains("\"id\":\"gems_60\""));
    }

    @Test
    public void unpaidAlipayPurchaseFailsAndTestBuysCostOne() {
        // With true as the second argument, the order is made at price "1" rather than at the
        // catalog's 6, as the order check below shows.
        PurchasesPartyPlugins.purchasing("gems_60", true);
        playUntil(() -> calls.find("OnPurchaseFailedCallback") != null, 30);
        assertTrue(calls.find("OnPurchaseFailedCallback").contains("\"reason\":\"UserCancelled\""));
        assertEquals("1", server.order(server.lastOrder()).get("price"));
        assertFalse(DTConstants.USER_ID.isEmpty());
        assertEquals(DTConstants.USER_ID, server.order(server.lastOrder()).get("user_id"));
        // An unpaid answer from Alipay ends in UserCancelled without any order check on the
        // server.
        assertEquals(0, checks("checkOrderAlipay.php"));
    }

    @Test
    public void paidAlipayPurchaseDeliversTheProduct() {
        PayTask.answerPaidForTest(true);
        PurchasesPartyPlugins.purchasing("gems_60", false);
        // The order must exist on the server before it can be marked paid, so its request is
        // answered first.
        settle();
        // Marking the order paid before the checks begin lets the first check succeed and deliver
        // the product.
        server.markPaid(server.lastOrder());
        playUntil(() -> calls.find("OnProcessPurchaseCallback") != null, 30);
        assertTrue(calls.find("OnProcessPurchaseCallback").contains("\"id\":\"gems_60\""));
        assertEquals("6", server.order(server.lastOrder()).get("price"));
    }

    @Test
    public void alipayCheckIsRetriedThenFails() {
        PayTask.answerPaidForTest(true);
        PurchasesPartyPlugins.purchasing("gems_60", false);
        // The order is never marked paid, so the checks keep coming until the bridge gives up; 120
        // seconds of play leave room for all of them.
        playUntil(() -> calls.find("OnPurchaseFailedCallback") != null, 120);
        // Exactly eight checks are made before the failure is reported as PurchasingUnavailable.
        assertEquals(8, checks("checkOrderAlipay.php"));
        assertTrue(calls.find("OnPurchaseFailedCallback").contains("\"reason\":\"PurchasingUnavailable\""));
    }

    @Test
    public void payDialogSwitchesChoicesAndCloseCancels() {
        Dialog d = payDialog();
        assertEquals("6 CNY", text(d, "pay_price_name"));
        // WeChat Pay starts selected; the drawable each button was made from shows which choice is
        // selected.
        assertEquals(R.drawable.wechat_pay_button_select, shadowOf(view(d, "wechat_pay_id_sel").getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.alipay_button, shadowOf(view(d, "alipay_pay_id_sel").getBackground()).getCreatedFromResId());
        // Tapping Alipay swaps both backgrounds, so only one choice shows as selected at a time.
        view(d, "alipay_pay_id_sel").performClick();
        assertEquals(R.drawable.wechat_pay_button, shadowOf(view(d, "wechat_pay_id_sel").getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.alipay_button_select, shadowOf(view(d, "alipay_pay_id_sel").getBackground()).getCreatedFromResId());
        // Closing the dialog hides it and reports the purchase as cancelled by the user.
        view(d, "close_id").performClick();
        assertFalse(d.isShowing());
        assertTrue(calls.find("OnPurchaseFailedCallback").contains("\"reason\":\"UserCancelled\""));

        d = payDialog();
        view(d, "alipay_pay_id_sel").performClick();
        // Confirming with Alipay selected asks the server for Alipay order data only, never for
        // WeChat Pay's.
        view(d, "pay_confirm_id_button").performClick();
        settle();
        assertEquals(1, checks("fetchServiceAlipay.php"));
        assertEquals(0, checks("fetchServerWechatPay.php"));
    }

    private void startWeChatPay() {
        // WeChat Pay is the choice by default, so confirming at once starts it.
        view(payDialog(), "pay_confirm_id_button").performClick();
        settle();
        assertEquals(1, checks("fetchServerWechatPay.php"));
        // The flag in the WeChat Pay bridge is read reflectively; it turns true once the payment
        // has been started, which can take up to 5 seconds.
        playUntil(() -> Boolean.TRUE.equals(Sdk.getStatic("com.garvito.oops.purchases.party.WXPayPurchasesPartyPlugins", "startWeChatPay")), 5);
    }

    @Test
    public void weChatPayResultFromTheEntryActivityLeadsToTheOrderCheck() {
        startWeChatPay();
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup().get();
        // The entry activity finishes itself as soon as it is set up.
        assertTrue(entry.isFinishing());
        server.markPaid(server.lastOrder());
        PayResp resp = new PayResp();
        // errCode 0 is success, which leads to one order check that finds the order paid.
        resp.errCode = 0;
        entry.onResp(resp);
        playUntil(() -> calls.find("OnProcessPurchaseCallback") != null, 30);
        assertEquals(1, checks("checkOrderWechatPay.php"));
    }

    @Test
    public void weChatFocusChecksTheOrderAndRetriesWhileUnpaid() {
        startWeChatPay();
        // Regaining focus after the WeChat Pay handoff starts the order checks, which retry eight
        // times while the order stays unpaid.
        PurchasesPartyPlugins.purchasingFocus();
        playUntil(() -> calls.find("OnPurchaseFailedCallback") != null, 120);
        assertEquals(8, checks("checkOrderWechatPay.php"));
        assertTrue(calls.find("OnPurchaseFailedCallback").contains("\"reason\":\"PurchasingUnavailable\""));
    }

    @Test
    public void weChatPayFailuresAreCancelledOrUnknown() {
        // No payment is started here, so the log holds only the initialization entry at index 0
        // before these results.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = -2;
        // errCode -2 is reported as UserCancelled at index 1, and the -1 below as Unknown at index
        // 2.
        entry.onResp(resp);
        resp.errCode = -1;
        entry.onResp(resp);
        assertTrue(calls.log.get(1).contains("\"reason\":\"UserCancelled\""));
        assertTrue(calls.log.get(2).contains("\"reason\":\"Unknown\""));
    }
}
