/*
 * Why a purchase failed, as carried in the reason field of ProductFailed.
 */
package com.garvito.oops.purchases.purchasing;

public enum PurchaseFailureReason {
    UserCancelled,
    ProductUnavailable,
    PurchasingUnavailable,
    Unknown
}
