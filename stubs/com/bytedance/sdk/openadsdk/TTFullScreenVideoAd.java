// Stand-in for a loaded Pangle full-screen (interstitial) ad: showing runs the show, complete and
// close callbacks on the main thread.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {
    private final MediationManager mediationManager = new MediationManager();
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public MediationManager getMediationManager() {
        return mediationManager;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The SDK displays the ad and calls these as the user watches and closes it; this stub shows
     * nothing and runs show, complete and close at once.
     */
    public void showFullScreenVideoAd(Activity activity) {
        mediationManager.destroy();
        activity.runOnUiThread(() -> {
            if (listener != null) {
                listener.onAdShow();
                listener.onVideoComplete();
                listener.onAdClose();
            }
        });
    }
}
