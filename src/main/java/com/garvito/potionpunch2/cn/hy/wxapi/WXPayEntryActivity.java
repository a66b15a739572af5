/*
 * Receives WeChat's payment result. onCreate and onNewIntent both pass the incoming intent to the
 * WeChat API object, which calls onResp back. A pay response with code 0 reports success to
 * WXPayPurchasesPartyPlugins, any other code reports failure with that code, and the activity
 * finishes in every case.
 */
package com.garvito.potionpunch2.cn.hy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garvito.oops.purchases.party.WXPayPurchasesPartyPlugins;
import com.garvito.utils.ConfigValueHandler;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat returns a payment's result to <applicationId>.wxapi.WXPayEntryActivity: the result is
 * handed to WXPayPurchasesPartyPlugins and the activity finishes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object is built with the app id from config before handle runs, because handle
        // calls it straight away.
        iwxapi = WXAPIFactory.createWXAPI(this, ConfigValueHandler.getWXAppID(this), false);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest result when a new intent reaches an
        // activity that is already running.
        setIntent(intent);
        handle(intent);
    }

    /**
     * The handler is this activity, so an intent the SDK accepts leads to onReq or onResp, and
     * onResp does the finishing.
     */
    private void handle(Intent intent) {
        // An intent that the SDK does not take brings no result: nothing is left to show.
        if (!iwxapi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are passed on; other response types just finish the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Code 0 is success; any other value is passed to payFailed unchanged.
            if (resp.errCode == 0) {
                WXPayPurchasesPartyPlugins.paySuccess();
            } else {
                WXPayPurchasesPartyPlugins.payFailed(resp.errCode);
            }
        }
        // Finishing here for every response means the activity never stays on screen once WeChat
        // has answered.
        finish();
    }
}
