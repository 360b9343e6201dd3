// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which Maven Central does not serve:
// com.google.android.gms.ads.LoadAdError.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
