/*
 * Keeps only the resultStatus entry of an Alipay authorization result map; a null map leaves it
 * null.
 */
package com.garvito.oops.purchases.alipay;

import java.util.Map;

/**
 * The result map of an Alipay authorization.
 */
public class AuthResultAlipay {
    private String resultStatus;

    public AuthResultAlipay(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
