/*
 * Methods Unity implements to hear from the purchases bridge; apart from the plain initialized
 * signal, each result arrives as a JSON string.
 */
package com.garvito.oops.purchases;

/**
 * Handed in by Unity to PurchasesPartyPlugins.initialization.
 */
public interface UnityPurchasesListener {
    void OnInitializedCallback();

    void OnInitializeFailedCallback(String initializeFailureJson);

    void OnProcessPurchaseCallback(String productJson);

    void OnPurchaseFailedCallback(String productFailedJson);
}
