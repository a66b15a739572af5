/*
 * Methods Unity implements to hear from the advertising bridge: how initialization went, then
 * interstitial and rewarded video events. Failures carry a message string, or a JSON string for
 * initialization.
 */
package com.garvito.oops.advertise;

/**
 * Handed in by Unity to AdvertisePartyPlugins.initialization.
 */
public interface UnityAdvertiseListener {
    void OnInitializedCallback();

    void OnInitializeFailedCallback(String initializeFailureJson);

    void OnInterstitialAdReadyCallback();

    void OnInterstitialAdLoadFailedCallback(String message);

    void OnInterstitialAdClosedCallback();

    void OnRewardedVideoAvailabilityCallback(boolean available);

    void OnRewardedVideoAdLoadFailedCallback(String message);

    void OnRewardedVideoAdShowFailedCallback(String message);

    void OnRewardedVideoAdRewardedCallback();

    void OnRewardedVideoAdClosedCallback();
}
