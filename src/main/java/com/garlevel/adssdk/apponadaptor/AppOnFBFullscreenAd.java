/*
 * Adapts an Audience Network interstitial to the AppOnFullScreenAbstractAd contract. fetchAd
 * starts a fresh series of load attempts, and onError keeps retrying until MAX_TRY attempts have
 * been made, then reports the failure. Loads, clicks and dismissals are passed on to
 * ApponAdsListener under this adapter's name.
 */
package com.garlevel.adssdk.apponadaptor;

import android.app.Activity;

import com.garlevel.adssdk.ApponAdsListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class AppOnFBFullscreenAd extends AppOnFullScreenAbstractAd {

    /**
     * Static, so it is shared by all instances. With the default of 1, the first error reports
     * failure at once; after setRetryCount(3), errors at counts 1 and 2 retry and the third
     * reports failure.
     */
    private static int MAX_TRY = 1;
    private int loadingCounter = 0;
    InterstitialAd mInterstitial;
    ApponAdsListener listener;

    public AppOnFBFullscreenAd(Activity activity, ApponAdsListener apponAdsListener) {
        super(activity, apponAdsListener);
        mInterstitial = new InterstitialAd(activity, "YOUR_PLACEMENT_ID");
        mInterstitial.setAdListener(new FBAdListener());
        this.listener = apponAdsListener;
        loadingCounter = 0;
    }

    private void internalLoad() {
        mInterstitial.loadAd();
        // Counts load calls since the last fetchAd; onError compares this count with MAX_TRY.
        loadingCounter++;
    }

    @Override
    public void fetchAd() {
        // Resetting here gives each fetch its own full set of attempts.
        loadingCounter = 0;
        internalLoad();
    }

    @Override
    public boolean isAdLoaded() {
        return mInterstitial.isAdLoaded();
    }

    @Override
    public void displayAd() {
        mInterstitial.show();
    }

    @Override
    public void setRetryCount(int maxTry) {
        MAX_TRY = maxTry;
    }

    @Override
    public int getRetrayCount() {
        return MAX_TRY;
    }

    class FBAdListener implements InterstitialAdListener {
        @Override
        public void onError(Ad ad, AdError adError) {
            if (loadingCounter < MAX_TRY) {
                internalLoad();
            } else {
                listener.adFailedToLoad(AppOnFBFullscreenAd.this.getName());
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            loadingCounter = 0;
            listener.adLoaded(AppOnFBFullscreenAd.this.getName());
        }

        @Override
        public void onAdClicked(Ad ad) {
            listener.adClicked(AppOnFBFullscreenAd.this.getName());
        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            // Dismissal asks the listener to reload so another ad can be prepared.
            listener.requestReload(AppOnFBFullscreenAd.this.getName());
        }

    }
}
