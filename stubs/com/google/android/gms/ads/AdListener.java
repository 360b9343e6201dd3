// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which Maven Central does not serve:
// com.google.android.gms.ads.AdListener.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
