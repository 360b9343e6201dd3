// Stand-in for AdColony 2.x (com.jirbo.adcolony), which Maven Central does not serve:
// com.jirbo.adcolony.AdColonyAd.
package com.jirbo.adcolony;

public class AdColonyAd {
}
