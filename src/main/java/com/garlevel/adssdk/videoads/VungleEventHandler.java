package com.garlevel.adssdk.videoads;

import com.vungle.publisher.EventListener;

/**
 * Vungle's callbacks for RewardedVideoAd: keeps its availability flag and pays the reward for an
 * incentivized video watched to the end.
 */
public class VungleEventHandler implements EventListener {
    final RewardedVideoAd videoAd;

    public VungleEventHandler(RewardedVideoAd videoAd) {
        this.videoAd = videoAd;
    }

    @Override
    public void onAdPlayableChanged(boolean isAdPlayable) {
        // The flag follows every change; the listener hears only of a video becoming playable
        // while under the cap.
        videoAd.isVungleAdAvailable = isAdPlayable;
        if (isAdPlayable && videoAd.adsShownCounter < RewardedVideoAd.MAX_ADS_ALLOWED) {
            videoAd.log("Vungle", "Ad is now available");
            if (videoAd.listener != null)
                videoAd.listener.adAvailable();
        }
    }

    @Override
    public void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked) {
        // showAd plays the same video without a reward; only showRewardedAd's pays.
        if (wasSuccessfulView && !videoAd.showedNonrewardedVideoVungle && videoAd.listener != null) {
            videoAd.log("Vungle", "Give rewards");
            videoAd.listener.rewardCoins();
        }
    }
}
