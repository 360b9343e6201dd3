// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which Maven Central does not serve:
// com.google.android.gms.ads.initialization.InitializationStatus.
package com.google.android.gms.ads.initialization;

/**
 * No adapter status map here, unlike the Mobile Ads InitializationStatus.
 */
public interface InitializationStatus {
}
