package com.garlevel.adssdk.adsai;

import com.garlevel.adssdk.apponadaptor.AppOnFullScreenAbstractAd;

import java.util.HashMap;
import java.util.Vector;

/**
 * Holds the waterfall settings AdsAI follows: a sequence of network names tried as heads and, per
 * network, its fallback list, retry count, a "filtered" flag and a use count. This game has no
 * source for these settings, so nothing is downloaded and AdsAI falls back to every registered
 * network; each network then gets empty settings that keep its own retry count.
 */
public class WaterfallGenerator {
    private final Vector<String> downloadedSequence = new Vector<>();
    private final HashMap<String, AdInfo> adInfos = new HashMap<>();

    public WaterfallGenerator(AdsAI adsAI) {
    }

    public boolean isDataDownloaded() {
        return false;
    }

    public int getDownloadedSequenceSize() {
        return downloadedSequence.size();
    }

    public Vector<String> getDownloadedSequence() {
        return downloadedSequence;
    }

    public AdInfo findAdInfo(String adName) {
        // Names are trimmed and lower-cased, so " Foo" and "foo" share one entry.
        String key = adName.trim().toLowerCase();
        AdInfo info = adInfos.get(key);
        // An unknown name gets a new empty entry stored for it, so this never returns null.
        if (info == null) {
            info = new AdInfo();
            adInfos.put(key, info);
        }
        return info;
    }

    public boolean isFallFilltered(String adName) {
        return findAdInfo(adName).filtered;
    }

    /**
     * A retry count of 0 means none was given, and the adaptor keeps its own.
     */
    public void setRetryInfo(AppOnFullScreenAbstractAd ad) {
        // The adaptor's name must be set; a null name throws at trim().
        AdInfo info = findAdInfo(ad.getName());
        if (info.retry > 0) {
            ad.setRetryCount(info.retry);
        }
    }

    public void increaseUsedRefrenceCount(String adName) {
        findAdInfo(adName).usedCount++;
    }

    public static class AdInfo {
        /**
         * Empty rather than null, so callers can loop over it without a check.
         */
        String[] waterfall = new String[0];
        int retry;
        boolean filtered;
        int usedCount;

        public String[] getWaterfall() {
            return waterfall;
        }
    }
}
