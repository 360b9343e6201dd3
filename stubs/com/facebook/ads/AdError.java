// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk), which Maven Central does not serve:
// com.facebook.ads.AdError.
package com.facebook.ads;

/**
 * No code or message here, unlike the Audience Network AdError.
 */
public class AdError {
}
