// Stand-in for the Vungle Publisher SDK 3.x/4.x (com.vungle.publisher), which Maven Central does not serve:
// com.vungle.publisher.AdConfig.
package com.vungle.publisher;

/**
 * Its settings are ignored here, while Vungle applies them to the ad it plays.
 */
public class AdConfig {

    public void setIncentivized(boolean incentivized) {
    }

    public void setSoundEnabled(boolean soundEnabled) {
    }
}
