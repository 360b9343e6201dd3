// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk), which Maven Central does not serve:
// com.facebook.ads.InterstitialAd. An ad loads at once, telling its listener, and showing it shows nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private boolean loaded;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * No displayed or dismissed callback here, unlike Audience Network.
     */
    public boolean show() {
        loaded = false;
        return true;
    }
}
