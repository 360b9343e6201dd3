package com.garlevel.adssdk.videoads;

/**
 * Told by RewardedVideoAd when a rewarded video becomes available and when one was watched to the
 * end.
 */
public interface RewardedVideoAdListener {

    void rewardCoins();

    void adAvailable();
}
