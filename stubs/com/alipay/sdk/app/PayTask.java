// Billing stand-in for Alipay's PayTask (the real SDK reaches the provider's hosts, which no run
// here may do): payV2 answers unpaid, resultStatus 6001 with a memo, unless a test's own call to
// answerPaidForTest(true) makes it answer 9000.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean answerPaid = false;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether payV2 answers paid (9000). */
    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (answerPaid && orderInfo != null && !orderInfo.isEmpty()) {
            result.put("resultStatus", "9000");
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\"}}");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "payment was not made");
        }
        return result;
    }
}
