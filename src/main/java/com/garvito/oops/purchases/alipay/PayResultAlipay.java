/*
 * Reads the resultStatus and result entries out of a payment result map once, when constructed,
 * and then serves them read-only.
 */
package com.garvito.oops.purchases.alipay;

import java.util.Map;

/**
 * The result map that PayTask.payV2 returns.
 */
public class PayResultAlipay {
    private String resultStatus;
    private String result;

    public PayResultAlipay(Map<String, String> rawResult) {
        // A null map leaves both fields null instead of throwing.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

}
