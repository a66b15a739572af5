/*
 * Connects a full-screen (interstitial) and rewarded video ad SDK to a Unity-side listener,
 * keeping all state in static fields. initialization stores the activity and listener, builds the
 * SDK callback objects, reads the app id and two ad slot codes from config, then posts SDK init
 * and start to the UI thread. Only when start succeeds is the ad loader ttAdNative created and the
 * listener told, so the load methods depend on that callback having run. Load callbacks keep the
 * returned ad in a static field and report readiness, and each show method attaches its
 * interaction listener, shows the ad and clears the field so a loaded ad is shown once.
 * Initialization failures are wrapped in an InitializeFailure and sent to the listener as JSON.
 */
package com.garvito.oops.advertise.party;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.garvito.oops.InitializeFailure;
import com.garvito.oops.InitializeFailureType;
import com.garvito.oops.advertise.UnityAdvertiseListener;
import com.garvito.utils.ConfigValueHandler;
import com.garvito.aa.utils.LogDebug;
import com.google.gson.Gson;

public class AdvertisePartyPlugins {
    /**
     * Shared by every static method; the activity is used for config lookups, UI-thread posting
     * and as the host when showing ads.
     */
    private static Activity m_Activity;
    private static UnityAdvertiseListener m_Listener;
    /**
     * Slot codes read from config during initialization and passed to the AdSlot builders in the
     * load methods.
     */
    private static String interCode;
    private static String rvCode;
    /**
     * Assigned only in the SDK start success callback; the load methods call it directly, so they
     * need a successful initialization first.
     */
    private static TTAdNative ttAdNative;
    private static TTAdNative.FullScreenVideoAdListener fullScreenVideoAdListener;
    private static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener;
    /**
     * Hold the latest ad delivered by a load callback; the show methods clear them and destroy
     * releases any still held.
     */
    private static TTRewardVideoAd m_ttRewardVideoAd;
    private static TTFullScreenVideoAd m_ttFullScreenVideoAd;
    private static TTAdNative.RewardVideoAdListener rewardVideoAdListener;
    private static TTRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener;

    /**
     * 初始化 回调
     *
     */
    public static void initialization(Activity activity, UnityAdvertiseListener adsListener) {
        m_Activity = activity;
        m_Listener = adsListener;

        // Listeners are built before the SDK starts so they exist before any load can pass them;
        // any exception from these steps is reported as a DataUnavailable failure instead of
        // propagating.
        try {
            setInterstitialListener();
            setRewardedVideoListener();
            String appID = ConfigValueHandler.getPangleAdsAppId(m_Activity);
            interCode = ConfigValueHandler.getPangleAdsInterCode(m_Activity);
            rvCode = ConfigValueHandler.getPangleAdsRVCode(m_Activity);
            setInitializationAds(m_Activity, appID);
        } catch (Exception e) {
            sendInitializeFailure("advertise initialization to exception failed " + e.getMessage(), InitializeFailureType.DataUnavailable);
        }
    }

    private static void setInitializationAds(Activity activity, String appID) {
        // Init and start are posted to the UI thread, so initialization returns before the SDK has
        // started and the outcome arrives only through the callbacks below.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // sdk初始化
                TTAdSdk.init(activity, new TTAdConfig.Builder()
                        .appId(appID)
                        .build());

                TTAdSdk.start(new TTAdSdk.Callback() {
                    @Override
                    public void success() {
                        ttAdNative = TTAdSdk.getAdManager().createAdNative(m_Activity);
                        m_Listener.OnInitializedCallback();
                    }

                    @Override
                    public void fail(int code, String msg) {
                        // Code and message are folded into the text, e.g. code 1 and message "err"
                        // give "advertise initialization to failed 1 , err".
                        sendInitializeFailure("advertise initialization to failed " + code + " , " + msg, InitializeFailureType.DataUnavailable);
                    }
                });
            }
        });
    }

    private static void setInterstitialListener() {
        fullScreenVideoAdListener = new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                String msg = "interstitial ad load failed " + code + " , " + message;
                LogDebug.d(msg);
                // A load failure only forwards the message; no interstitial readiness signal is
                // sent.
                m_Listener.OnInterstitialAdLoadFailedCallback(msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                LogDebug.d("interstitial ad load successfully but not cached locally");
                // The ad is stored here, but readiness is not reported to Unity until one of the
                // cached callbacks fires.
                m_ttFullScreenVideoAd = ttFullScreenVideoAd;
            }

            @Override
            public void onFullScreenVideoCached() {
                LogDebug.d("interstitial ad load successfully and cache it locally");
                // The no-argument cached variant reports readiness using whatever ad the load
                // callback stored earlier.
                m_Listener.OnInterstitialAdReadyCallback();
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                LogDebug.d("interstitial ad load successfully and cache it locally,ready to show");
                // This overload replaces the stored ad with the one passed in before reporting
                // readiness.
                m_ttFullScreenVideoAd = ttFullScreenVideoAd;
                m_Listener.OnInterstitialAdReadyCallback();
            }
        };

        fullScreenVideoAdInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                LogDebug.d("interstitial ad show");
            }

            @Override
            public void onAdVideoBarClick() {
                LogDebug.d("interstitial ad clicked");
            }

            @Override
            public void onAdClose() {
                LogDebug.d("interstitial ad closed");
                // Only the close event reaches Unity; show, click, complete and skip are logged
                // and nothing more.
                m_Listener.OnInterstitialAdClosedCallback();
            }

            @Override
            public void onVideoComplete() {
                LogDebug.d("interstitial ad complete");
            }

            @Override
            public void onSkippedVideo() {
                LogDebug.d("interstitial ad skipped");
            }
        };
    }

    private static void setRewardedVideoListener() {
        rewardVideoAdListener = new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                String msg = "rewardedVideo ad load failed " + code + " , " + message;
                LogDebug.d(msg);
                // Unavailability is sent before the failure message, so Unity sees availability
                // false, then the reason.
                m_Listener.OnRewardedVideoAvailabilityCallback(false);
                m_Listener.OnRewardedVideoAdLoadFailedCallback(msg);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                LogDebug.d("rewardedVideo ad load successfully but not cached locally");
                m_ttRewardVideoAd = ttRewardVideoAd;
            }

            @Override
            public void onRewardVideoCached() {
                LogDebug.d("rewardedVideo ad load successfully and cache it locally");
                // As with interstitials, availability true is sent from the cached callbacks, not
                // from the initial load callback.
                m_Listener.OnRewardedVideoAvailabilityCallback(true);
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                LogDebug.d("rewardedVideo ad load successfully and cache it locally,ready to show");
                m_ttRewardVideoAd = ttRewardVideoAd;
                m_Listener.OnRewardedVideoAvailabilityCallback(true);
            }
        };

        rewardAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                LogDebug.d("rewardedVideo ad show");
            }

            @Override
            public void onAdVideoBarClick() {
                LogDebug.d("rewardedVideo ad clicked");
            }

            @Override
            public void onAdClose() {
                LogDebug.d("rewardedVideo ad closed");
                m_Listener.OnRewardedVideoAdClosedCallback();
            }

            @Override
            public void onVideoComplete() {
                LogDebug.d("rewardedVideo ad closed");
            }

            @Override
            public void onVideoError() {
                LogDebug.d("show rewarded video failed");
                // A playback error is forwarded as a show failure with a fixed message.
                m_Listener.OnRewardedVideoAdShowFailedCallback("show rewarded video failed");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                // This reward callback only logs; the reward is granted from onRewardArrived.
                LogDebug.d("rewardedVideo ad rewarded Verify,obsolete");
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                LogDebug.d("rewardedVideo ad rewarded Verify: " + isRewardValid + " , " + rewardType);
                // The reward is forwarded only when the SDK marks it valid; rewardType is logged
                // and extraInfo is not read.
                if (isRewardValid) {
                    m_Listener.OnRewardedVideoAdRewardedCallback();
                }
            }

            @Override
            public void onSkippedVideo() {
                LogDebug.d("rewardedVideo ad skipped");
            }
        };
    }

    public static void resume() {

    }

    public static void pause() {

    }

    /**
     * True only when an ad is held and its mediation manager reports ready; after a show clears
     * the field it stays false until a new load delivers an ad.
     */
    public static boolean interstitialReady() {
        if(m_ttFullScreenVideoAd != null) {
            return m_ttFullScreenVideoAd.getMediationManager().isReady();
        }
        return false;
    }

    public static void loadInterstitialAds() {
        // 2 = landscape
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(interCode)
                .setOrientation(2)
                .build();
        // The request is asynchronous; success or failure comes back through
        // fullScreenVideoAdListener, not through this method.
        ttAdNative.loadFullScreenVideoAd(adSlot, fullScreenVideoAdListener);
    }

    public static void showInterstitialAds() {
        m_Activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The interaction listener is attached just before showing so the close event
                // reaches Unity.
                m_ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(fullScreenVideoAdInteractionListener);
                m_ttFullScreenVideoAd.showFullScreenVideoAd(m_Activity);
                // Clearing the field makes interstitialReady return false until the next load
                // supplies a new ad.
                m_ttFullScreenVideoAd = null;
            }
        });
    }

    public static boolean readyRewardedVideoAds() {
        if(m_ttRewardVideoAd != null) {
            // Same readiness rule as interstitialReady, applied to the held rewarded ad.
            return m_ttRewardVideoAd.getMediationManager().isReady();
        }
        return false;
    }


    public static void loadRewardedVideoAds() {
        // 2 = landscape
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(rvCode)
                .setOrientation(2)
                .build();
        // Results arrive through rewardVideoAdListener, which also drives the availability
        // callbacks.
        ttAdNative.loadRewardVideoAd(adSlot, rewardVideoAdListener);
    }

    public static void showRewardedVideoAds() {
        m_Activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                m_ttRewardVideoAd.setRewardAdInteractionListener(rewardAdInteractionListener);
                m_ttRewardVideoAd.showRewardVideoAd(m_Activity);
                // Cleared after showing so readyRewardedVideoAds reports false until another ad is
                // loaded and cached.
                m_ttRewardVideoAd = null;
            }
        });
    }

    public static void destroy() {
        // Releases the mediation resources of ads still held, i.e. loaded but not shown; nothing
        // happens if initialization never stored an activity.
        if(m_Activity != null) {
            if(m_ttFullScreenVideoAd != null) {
                if(m_ttFullScreenVideoAd.getMediationManager() != null) {
                    m_ttFullScreenVideoAd.getMediationManager().destroy();
                }
            }
            if(m_ttRewardVideoAd != null) {
                if(m_ttRewardVideoAd.getMediationManager() != null) {
                    m_ttRewardVideoAd.getMediationManager().destroy();
                }
            }
        }
    }

    private static void sendInitializeFailure(String msg , InitializeFailureType type) {
        // The message and failure type are packed into an InitializeFailure and serialized with
        // Gson, so Unity receives one JSON string per failure.
        Gson gson = new Gson();
        InitializeFailure init = new InitializeFailure();
        init.message = msg;
        init.reason = type;
        String json = gson.toJson(init);
        m_Listener.OnInitializeFailedCallback(json);
    }
}
