// Stand-in for AdColony 2.x (com.jirbo.adcolony), which Maven Central does not serve:
// com.jirbo.adcolony.AdColonyAdAvailabilityListener.
package com.jirbo.adcolony;

public interface AdColonyAdAvailabilityListener {
    void onAdColonyAdAvailabilityChange(boolean available, String zoneId);
}
