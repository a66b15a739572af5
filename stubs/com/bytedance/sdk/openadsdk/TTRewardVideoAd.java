// Stand-in for a loaded Pangle rewarded video: showing runs the show callback, a valid reward, then
// the complete and close callbacks on the main thread.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

public class TTRewardVideoAd {
    private final MediationManager mediationManager = new MediationManager();
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    public MediationManager getMediationManager() {
        return mediationManager;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        mediationManager.destroy();
        // The SDK plays the video and reports the reward as the user watches; this stub shows
        // nothing and grants a valid reward at once.
        activity.runOnUiThread(() -> {
            if (listener != null) {
                listener.onAdShow();
                listener.onRewardArrived(true, 0, new Bundle());
                listener.onVideoComplete();
                listener.onAdClose();
            }
        });
    }
}
