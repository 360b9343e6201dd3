// Stand-in for AdColony 2.x (com.jirbo.adcolony), which Maven Central does not serve:
// com.jirbo.adcolony.AdColonyV4VCAd. A rewarded video plays to its end at once and reports the
// reward to the V4VC listeners.
package com.jirbo.adcolony;

import java.util.ArrayList;

public class AdColonyV4VCAd extends AdColonyVideoAd {

    public AdColonyV4VCAd(String zoneId) {
        super(zoneId);
    }

    public AdColonyV4VCAd withListener(AdColonyAdListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    void watched() {
        for (AdColonyV4VCListener v4vcListener : new ArrayList<>(AdColony.v4vcListeners)) {
            // The reward always succeeds, while AdColony can report a failed reward.
            v4vcListener.onAdColonyV4VCReward(new AdColonyV4VCReward(true));
        }
    }
}
