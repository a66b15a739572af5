package com.garvito.aa.system;

/**
 * Why real-name authentication failed; the bridges hand its name on.
 */
public enum RealNameAuthenticateFailureReason {
    dataUnavailable,
    notNetWork,
    unknown
}
