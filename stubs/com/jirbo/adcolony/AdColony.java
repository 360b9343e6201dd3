// Stand-in for AdColony 2.x (com.jirbo.adcolony), which Maven Central does not serve:
// com.jirbo.adcolony.AdColony. Every configured zone has a video ready: each availability listener
// hears so when it is added, and again after each video ends.
package com.jirbo.adcolony;

import android.app.Activity;

import java.util.ArrayList;

public class AdColony {
    static String[] zoneIds = new String[0];
    static final ArrayList<AdColonyV4VCListener> v4vcListeners = new ArrayList<>();
    static final ArrayList<AdColonyAdAvailabilityListener> availabilityListeners = new ArrayList<>();

    public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
        // Only the zone ids are kept; the app id and client options are ignored, unlike AdColony.
        AdColony.zoneIds = zoneIds;
    }

    public static void addV4VCListener(AdColonyV4VCListener listener) {
        if (!v4vcListeners.contains(listener)) {
            v4vcListeners.add(listener);
        }
    }

    public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
        if (!availabilityListeners.contains(listener)) {
            availabilityListeners.add(listener);
        }
        for (String zoneId : zoneIds) {
            listener.onAdColonyAdAvailabilityChange(true, zoneId);
        }
    }

    public static void pause() {
    }

    public static void resume(Activity activity) {
    }

    static void videoReady(String zoneId) {
        for (AdColonyAdAvailabilityListener listener : new ArrayList<>(availabilityListeners)) {
            listener.onAdColonyAdAvailabilityChange(true, zoneId);
        }
    }
}
