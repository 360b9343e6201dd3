package com.garlevel.rewards;

import android.content.Context;

/**
 * Checks, a second after the game starts, whether a reward is due to the player; one that is due
 * would be credited through callback.currencyReceived and, when show is set, shown through
 * callback.showReward. This game has no source of such rewards: its daily rewards are off
 * (AdsConstants.CONSIDER_REWARDS_IN_ALERTS) and it sets up no offer wall (GameActivity.setupTapJoy
 * is empty), so none is ever due and the check ends here.
 */
public class RewardEngine {

    /**
     * Does nothing: no reward is ever due, so neither callback method is called and show has no
     * effect.
     */
    public void checkReward(Context context, RewardCallBack callback, boolean show) {
    }
}
