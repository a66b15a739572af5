/*
 * Exercises the ad bridge's initialization, interstitial and rewarded-video flows under
 * Robolectric, with Calls logging each Unity listener callback as one string, in order. Each test
 * starts from Sdk.freshActivity, makes a bridge call, then runs the main looper with Sdk.idle so
 * the posted load callbacks fire before the assertions index into calls.log. Losing the network is
 * simulated by clearing the shadow ConnectivityManager's active network, which makes
 * initialization and ad loads fail.
 */
package com.garvito.oops.advertise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.garvito.oops.advertise.party.AdvertisePartyPlugins;
import com.garvito.testing.Calls;
import com.garvito.testing.Sdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Ads through AdvertisePartyPlugins over the Pangle stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private Activity activity;
    private Calls calls;

    @Before
    public void setUp() {
        activity = Sdk.freshActivity();
        calls = new Calls();
    }

    private void goOffline() {
        // With no active network info, the loader's connectivity check fails, so loads answer
        // onError.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private void initialize() {
        AdvertisePartyPlugins.initialization(activity, calls.as(UnityAdvertiseListener.class));
        // The initialization result is delivered through the main looper, so it only appears in
        // the log after idling.
        Sdk.idle();
        // Entry 0 is always this callback, so tests that call initialize() look for their own
        // callbacks from index 1 on.
        assertEquals("OnInitializedCallback", calls.log.get(0));
    }

    @Test
    public void initializationFailsWithoutANetwork() {
        goOffline();
        AdvertisePartyPlugins.initialization(activity, calls.as(UnityAdvertiseListener.class));
        Sdk.idle();
        assertTrue(calls.log.get(0).startsWith("OnInitializeFailedCallback[{\"message\":\"advertise initialization to failed"));
        assertTrue(calls.log.get(0).contains("\"reason\":\"DataUnavailable\""));
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        initialize();
        AdvertisePartyPlugins.loadInterstitialAds();
        Sdk.idle();
        // Index 1, because the initialization callback took index 0.
        assertEquals("OnInterstitialAdReadyCallback", calls.log.get(1));
        assertTrue(AdvertisePartyPlugins.interstitialReady());
        AdvertisePartyPlugins.showInterstitialAds();
        Sdk.idle();
        assertEquals("OnInterstitialAdClosedCallback", calls.log.get(2));
        // Showing uses up the loaded interstitial, so a new load is needed before the next show.
        assertFalse(AdvertisePartyPlugins.interstitialReady());
    }

    @Test
    public void rewardedVideoLoadsRewardsAndCloses() {
        initialize();
        AdvertisePartyPlugins.loadRewardedVideoAds();
        Sdk.idle();
        assertTrue(AdvertisePartyPlugins.readyRewardedVideoAds());
        AdvertisePartyPlugins.showRewardedVideoAds();
        Sdk.idle();
        // The whole log is compared, which also proves no other callback came in, for example no
        // extra availability change during the show.
        assertEquals(Arrays.asList("OnInitializedCallback", "OnRewardedVideoAvailabilityCallback[true]",
                "OnRewardedVideoAdRewardedCallback", "OnRewardedVideoAdClosedCallback"), calls.log);
        assertFalse(AdvertisePartyPlugins.readyRewardedVideoAds());
    }

    @Test
    public void loadErrorReportsUnavailableAndDestroyReleasesLoadedAds() {
        initialize();
        AdvertisePartyPlugins.loadInterstitialAds();
        Sdk.idle();
        // destroy adds no log entry, which is why the entries checked below sit at indexes 2 and
        // 3.
        AdvertisePartyPlugins.destroy();
        assertFalse(AdvertisePartyPlugins.interstitialReady());

        goOffline();
        AdvertisePartyPlugins.loadRewardedVideoAds();
        Sdk.idle();
        // A failed rewarded load first reports availability false, then the load failure at the
        // next index.
        assertEquals("OnRewardedVideoAvailabilityCallback[false]", calls.log.get(2));
        assertTrue(calls.log.get(3).startsWith("OnRewardedVideoAdLoadFailedCallback[rewardedVideo ad load failed"));
    }
}
