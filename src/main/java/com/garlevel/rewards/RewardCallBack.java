package com.garlevel.rewards;

/**
 * Where RewardEngine pays a reward: the amount is credited, then shown.
 */
public interface RewardCallBack {

    /**
     * Called before showReward, with the same amount.
     */
    void currencyReceived(int qty);

    void showReward(int qty);
}
