package com.garvito.oops.purchases.purchasing;

/**
 * A failed purchase as Unity reads it from JSON.
 */
public class ProductFailed {
    public Product product;
    public PurchaseFailureReason reason;
    public String message;
}
