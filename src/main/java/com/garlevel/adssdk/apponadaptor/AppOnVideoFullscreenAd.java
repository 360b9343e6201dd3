/*
 * Presents the shared RewardedVideoAd singleton as a full-screen network. It has no asynchronous
 * load: fetchAd immediately reports loaded or failed, depending on whether a video is available.
 * Showing an ad also requests a reload.
 */
package com.garlevel.adssdk.apponadaptor;

import android.app.Activity;

import com.garlevel.adssdk.ApponAdsListener;
import com.garlevel.adssdk.videoads.RewardedVideoAd;

public class AppOnVideoFullscreenAd extends AppOnFullScreenAbstractAd {

    ApponAdsListener listener;

    public AppOnVideoFullscreenAd(Activity activity, ApponAdsListener apponAdsListener) {
        super(activity, apponAdsListener);
        this.listener = apponAdsListener;
    }

    private void internalLoad() {
        // The callback runs before fetchAd returns, so the listener's follow-up, such as loading
        // the next network after a failure, happens within the same call.
        if (RewardedVideoAd.getInstance().isAdAvailable()) {
            listener.adLoaded(AppOnVideoFullscreenAd.this.getName());
        } else {
            listener.adFailedToLoad(AppOnVideoFullscreenAd.this.getName());
        }
    }

    @Override
    public void fetchAd() {

        internalLoad();
    }

    @Override
    public boolean isAdLoaded() {
        return RewardedVideoAd.getInstance().isAdAvailable();
    }

    @Override
    public void displayAd() {
        RewardedVideoAd.getInstance().showAd();
        listener.requestReload(AppOnVideoFullscreenAd.this.getName());

    }

    @Override
    public void setRetryCount(int maxTry) {

    }

    @Override
    public int getRetrayCount() {
        // Fixed at 1, and setRetryCount has no effect.
        return 1;
    }
}
