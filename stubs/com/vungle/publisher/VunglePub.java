// Stand-in for the Vungle Publisher SDK 3.x/4.x (com.vungle.publisher), which Maven Central does not serve:
// com.vungle.publisher.VunglePub. A video is always playable; one plays to its end at once, and
// another is playable after it.
package com.vungle.publisher;

import android.content.Context;

public class VunglePub {
    private static final VunglePub INSTANCE = new VunglePub();
    private EventListener[] listeners = new EventListener[0];

    public static VunglePub getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
    }

    public void setEventListeners(EventListener... listeners) {
        this.listeners = listeners;
        playable();
    }

    /**
     * The config is ignored, and every view ends complete with no click, whatever the user does.
     */
    public void playAd(AdConfig adConfig) {
        for (EventListener listener : listeners) {
            listener.onAdEnd(true, false);
        }
        playable();
    }

    public void onPause() {
    }

    public void onResume() {
    }

    private void playable() {
        for (EventListener listener : listeners) {
            listener.onAdPlayableChanged(true);
        }
    }
}
