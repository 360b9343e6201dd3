// Stand-in for AdColony 2.x (com.jirbo.adcolony), which Maven Central does not serve:
// com.jirbo.adcolony.AdColonyVideoAd. A video plays to its end at once, and the zone has another
// one ready.
package com.jirbo.adcolony;

public class AdColonyVideoAd extends AdColonyAd {
    final String zoneId;
    /**
     * Set only by the V4VC subclass; AdColony's video ad has its own withListener.
     */
    AdColonyAdListener listener;

    public AdColonyVideoAd(String zoneId) {
        this.zoneId = zoneId;
    }

    public void show() {
        if (listener != null) {
            listener.onAdColonyAdStarted(this);
        }
        watched();
        if (listener != null) {
            listener.onAdColonyAdAttemptFinished(this);
        }
        AdColony.videoReady(zoneId);
    }

    void watched() {
    }
}
