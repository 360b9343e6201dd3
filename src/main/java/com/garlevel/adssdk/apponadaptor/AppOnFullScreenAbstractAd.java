package com.garlevel.adssdk.apponadaptor;

import android.app.Activity;

import com.garlevel.adssdk.ApponAdsListener;

/**
 * One ad network in the AdsAI waterfall; the name is the one AdsAI registers it under. Each
 * adaptor keeps the activity and listener it needs itself.
 */
public abstract class AppOnFullScreenAbstractAd {
    /**
     * Null until setName; WaterfallGenerator looks up settings by this name, so it must be set
     * first.
     */
    private String name;

    public AppOnFullScreenAbstractAd(Activity activity, ApponAdsListener apponAdsListener) {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public abstract void fetchAd();

    public abstract boolean isAdLoaded();

    public abstract void displayAd();

    public abstract void setRetryCount(int maxTry);

    public abstract int getRetrayCount();
}
