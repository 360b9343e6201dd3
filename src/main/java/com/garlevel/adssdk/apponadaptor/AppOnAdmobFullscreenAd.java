/*
 * Adapts a Google Mobile Ads interstitial to the AppOnFullScreenAbstractAd contract. It counts as
 * loaded only while mInterstitial holds an instance. The inner listener reports loads to
 * ApponAdsListener and asks for a reload when the ad is closed.
 */
package com.garlevel.adssdk.apponadaptor;

import android.app.Activity;
import android.util.Log;

import com.garlevel.adssdk.ApponAdsListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class AppOnAdmobFullscreenAd extends AppOnFullScreenAbstractAd {

    /**
     * Static, so setRetryCount changes the limit for every instance of this class, and
     * getRetrayCount reads it back.
     */
    private static int MAX_TRY = 2;
    InterstitialAd mInterstitial;
    ApponAdsListener listener;
    private int loadingCounter;


    public AppOnAdmobFullscreenAd(Activity activity, ApponAdsListener apponAdsListener) {
        super(activity, apponAdsListener);
        this.listener = apponAdsListener;
        loadingCounter = 0;
    }

    private void internalLoad() {
    }

    @Override
    public void fetchAd() {
        loadingCounter = 0;
    }

    @Override
    public boolean isAdLoaded() {
        return (mInterstitial != null);
    }

    @Override
    public void displayAd() {
        Log.v("SWAROOP", "In displayAd...");
    }

    @Override
    public void setRetryCount(int maxTry) {
        MAX_TRY = maxTry;
    }

    @Override
    public int getRetrayCount() {
        return MAX_TRY;
    }


    private class InterstitialAdListener extends AdListener {

        @Override
        public void onAdLoaded() {
            // A successful load resets the attempt counter before the listener is told.
            loadingCounter = 0;
            listener.adLoaded(AppOnAdmobFullscreenAd.this.getName());
        }

        @Override
        public void onAdOpened() {

        }

        @Override
        public void onAdClosed() {
            // The reload request runs on a new thread, and any exception thrown by the listener is
            // caught and dropped.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.v("SWAROOP", "In onAdClosed...");
                        listener.requestReload(AppOnAdmobFullscreenAd.this.getName());

                    } catch (Exception e) {
                        // ignored
                    }
                }
            }).start();
        }
    }
}
