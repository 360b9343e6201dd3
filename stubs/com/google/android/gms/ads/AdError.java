// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which Maven Central does not serve:
// com.google.android.gms.ads.AdError.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    /**
     * Takes only a message; the Mobile Ads AdError also has a code and domain.
     */
    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
