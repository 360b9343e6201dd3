/*
 * Chooses which full-screen ad network to load next and which loaded one to show. refillWaterFall
 * builds waterFall from the head of the downloaded sequence plus that entry's own list of
 * fallbacks; without downloaded data it uses every registered non-"video" network. internalLoad
 * takes the first name that has not failed in the current round, makes it current and fetches it.
 * The adapters report back through the ApponAdsListener callbacks: a failure moves on to the next
 * name, and a load is passed to AppOnAds. showAd and isAdAvailable prefer the current network,
 * then "ad", then any loaded network.
 */
package com.garlevel.adssdk.adsai;

import android.app.Activity;
import android.util.Log;

import com.garlevel.adssdk.AppOnAds;
import com.garlevel.adssdk.ApponAdsListener;
import com.garlevel.adssdk.apponadaptor.AppOnAdmobFullscreenAd;
import com.garlevel.adssdk.apponadaptor.AppOnFullScreenAbstractAd;

import java.util.Vector;

public class AdsAI implements ApponAdsListener {
    public static final String DEBUG_TAG = "NewAds";
    /**
     * Static, so the waterfall and the registry below are shared by every AdsAI instance; the
     * waterfall survives a new one being constructed.
     */
    public static Vector<String> waterFall = new Vector<>();
    private static String defaultAdNetowrkName = "ad";
    private static AppOnFullScreenAbstractAd currentADNetowrk;
    /**
     * Each constructor call empties it and registers its own "ad" entry; lookups match the first
     * entry with that name.
     */
    public static Vector<AdNetwork> allAdNetowrks = new Vector<AdNetwork>();
    /**
     * Names that failed in the current round, which internalLoad skips; cleared whenever a new
     * round starts.
     */
    Vector<String> faildWaterfallADs = new Vector<>();

    WaterfallGenerator waterfallGenerator;
    /**
     * Downloaded names still to be used; each refill takes one name from its head.
     */
    Vector<String> currentSequence = new Vector<>();
    boolean firstTimeLoad = false;
    private String loadingAd = null;

    private boolean alreadyRemoved = false;
    private boolean firstTime = false;

    private String lastAdAlreadyShown;
    boolean cachedVideoAdsCheck = false;
    private boolean isAdLoading = false;
    /**
     * Time the last fetch started, used by loadWaterfallAD to expire a stuck loading flag.
     */
    long timeHold;
    private AppOnAds appOnAds;

    /**
     * Resets the shared registry to a single "ad" entry backed by the AdMob adapter, with this
     * object as its listener, and makes that entry current before the generator is built.
     */
    public AdsAI(Activity activity, AppOnAds appOnAds) {
        this.appOnAds = appOnAds;
        allAdNetowrks.removeAllElements();
        allAdNetowrks.add(new AdNetwork(defaultAdNetowrkName, new AppOnAdmobFullscreenAd(activity, this)));

        currentADNetowrk = findAd(defaultAdNetowrkName);
        waterfallGenerator = new WaterfallGenerator(this);
    }


    /**
     * This will return a WaterfallGenerator object that can be used for getting current waterfall.
     */
    public WaterfallGenerator getWaterfallGenerator() {
        return waterfallGenerator;
    }

    public Vector<String> getCurrentSequence() {
        return currentSequence;
    }

    public static Vector<AdNetwork> getAllAdNetowrks() {
        return allAdNetowrks;
    }

    /**
     * For example, with currentSequence [A, B] and A's waterfall ["ad", "x"], where "x" is not
     * registered, the result is waterFall [A, "ad"] and currentSequence [B].
     */
    public void refillWaterFall() {
        waterFall.removeAllElements();
        // The downloaded sequence is copied only after the previous copy has been used up.
        if (waterfallGenerator.isDataDownloaded() && currentSequence.size() == 0 && waterfallGenerator.getDownloadedSequenceSize() > 0) {
            currentSequence.addAll(waterfallGenerator.getDownloadedSequence());
            // On the first copy only, the head is dropped if it names the network shown last, so
            // that network is not tried first again.
            if (!firstTimeLoad && currentSequence.size() > 0) {
                if (lastAdAlreadyShown != null && lastAdAlreadyShown.equalsIgnoreCase(currentSequence.get(0))) {
                    alreadyRemoved = true;
                    currentSequence.remove(0);
                }
            }
            firstTimeLoad = true;
        } else if (waterFall.size() == 0 && currentSequence.size() == 0) { // that's for all ad network
            for (AdNetwork ad : allAdNetowrks) {
                if (!"video".equalsIgnoreCase(ad.getAdNetowrkName())) {
                    waterFall.add(ad.getAdNetowrkName().trim());
                }
            }
        }
        if (currentSequence.size() != 0) {  // refreshing for the AD

            waterFall.add(currentSequence.get(0));
            currentSequence.remove(0);

            // waterFall was cleared and then given just this entry, so index 0 is the sequence
            // head whose fallbacks are looked up.
            String[] waterfallStringArray = waterfallGenerator.findAdInfo(waterFall.get(0)).getWaterfall();

            for (int i = 0; i < waterfallStringArray.length; i++) {
                if (isAdRegister(waterfallStringArray[i]) && !waterfallGenerator.isFallFilltered(waterfallStringArray[i])) {
                    waterFall.add(waterfallStringArray[i]);
                }
            }
        }
    }

    /**
     * Checks membership, ignoring case and surrounding spaces.
     */
    private boolean isItemExist(Vector<String> faildWaterfallADs, String s) {
        for (String item : faildWaterfallADs) {
            if (item.trim().equalsIgnoreCase(s.trim())) {
                return true;
            }
        }
        return false;
    }

    public String getLoadingAd() {
        return loadingAd;
    }

    /**
     * Names that already failed this round are discarded before a load is attempted.
     */
    private void internalLoad() {
        while (waterFall.size() > 0 && isItemExist(faildWaterfallADs, waterFall.get(0))) {
            waterFall.remove(0);
        }
        if (waterFall.size() > 0) {
            isAdLoading = true;
            timeHold = System.currentTimeMillis();

            String loadAdName = waterFall.get(0);
            loadingAd = loadAdName;
            waterFall.remove(0);
            // findAd returns "ad" for unknown names, so a name with no registered adapter falls
            // back to the default adapter.
            AppOnFullScreenAbstractAd appOnFullScreenAbstractAd = findAd(loadAdName);

            waterfallGenerator.setRetryInfo(appOnFullScreenAbstractAd);

            // The network becomes current before its fetch starts, so showAd and isAdAvailable
            // check it first.
            currentADNetowrk = appOnFullScreenAbstractAd;

            Log.v(DEBUG_TAG, "Going to load.. : " + loadAdName + " Retry for: " + appOnFullScreenAbstractAd.getRetrayCount());

            if (!appOnFullScreenAbstractAd.isAdLoaded()) {
                appOnFullScreenAbstractAd.fetchAd();
            } else {
                Log.v(DEBUG_TAG, "Already Loaded for : " + loadAdName);
                isAdLoading = false;
            }
        } else {
            // Every queued name has failed, so the failed list is cleared, a fresh waterfall is
            // built and loading starts again from its head.
            faildWaterfallADs.removeAllElements();
            refillWaterFall();
            internalLoad();

        }
    }

    /**
     * This will return if someother AdNetworks Ad is already loading with current sequence
     */
    public boolean isSomeotherAdLoading() {
        // True only while the first downloaded sequence has not been loaded, loadingAd differs
        // from the next queued name (compared with case), and firstTime is still unset.
        if (waterFall != null && !waterFall.isEmpty() && waterfallGenerator.isDataDownloaded()) {
            if (!firstTimeLoad) {

                if (loadingAd != null && !loadingAd.equals(waterFall.get(0))) {
                    if (firstTime) {
                        return false;
                    }
                    return true;
                }

            }

        }
        return false;
    }

    public void loadWaterfallAD() {
        // A load that started 20000 ms or more ago counts as stale. For example, if a fetch began
        // at t=0, a call at t=5 s returns early, while a call at t=25 s starts a new round.
        if (System.currentTimeMillis() - timeHold >= 20000 && isAdLoading)
            isAdLoading = false;

        if (isAdLoading) {
            isAdLoading = false;
            if (isSomeotherAdLoading()) {
                // Setting firstTime makes isSomeotherAdLoading return false from now on, so this
                // override happens at most once.
                firstTime = true;
            } else {
                return;
            }
        }
        isAdLoading = false;
        faildWaterfallADs.removeAllElements();
        refillWaterFall();
        internalLoad();
    }

    /**
     * Returns the name of the network displayed, or "Default" if none has an ad loaded.
     * lastAdAlreadyShown feeds the repeat check in refillWaterFall.
     */
    public String showAd() {
        String adNameShown = "Default";
        if (currentADNetowrk != null && currentADNetowrk.isAdLoaded()) {
            lastAdAlreadyShown = currentADNetowrk.getName();
            currentADNetowrk.displayAd();
            return currentADNetowrk.getName();
        } else if (findAd(defaultAdNetowrkName).isAdLoaded()) {
            lastAdAlreadyShown = defaultAdNetowrkName;
            findAd(defaultAdNetowrkName).displayAd();
            return defaultAdNetowrkName;
        } else {

            for (AdNetwork ad : allAdNetowrks) {

                if (ad.getAdNetwork().isAdLoaded()) {
                    lastAdAlreadyShown = ad.getAdNetowrkName();
                    ad.getAdNetwork().displayAd();
                    return ad.getAdNetwork().getName();
                }

            }
        }

        return adNameShown;
    }

    /**
     * Checks networks in the same order as showAd, and sets cachedVideoAdsCheck on every path.
     */
    public boolean isAdAvailable() {
        if (currentADNetowrk != null && currentADNetowrk.isAdLoaded()) {
            cachedVideoAdsCheck = true;
            return true;
        } else if (findAd(defaultAdNetowrkName).isAdLoaded()) {
            cachedVideoAdsCheck = true;
            return true;
        } else {
            // The first time only, a loaded "video" network is reported as unavailable.
            for (AdNetwork ad : allAdNetowrks) {

                if (ad.getAdNetwork().isAdLoaded()) {
                    if (!cachedVideoAdsCheck && ad.getAdNetwork().getName().equalsIgnoreCase("video")) {
                        cachedVideoAdsCheck = true;
                        return false;
                    } else {
                        cachedVideoAdsCheck = true;
                        return true;
                    }


                }
            }
            cachedVideoAdsCheck = true;
            return false;
        }
    }


    public boolean isAdRegister(String adNetworkName) {
        for (AdNetwork network : allAdNetowrks) {
            if (network.getAdNetowrkName().trim().equalsIgnoreCase(adNetworkName.trim())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Matches names ignoring case and spaces, and returns the first match. An unknown name
     * resolves to "ad". If "ad" is absent, the first registered entry is returned, and
     * Vector.get(0) throws when the registry is empty.
     */
    public AppOnFullScreenAbstractAd findAd(String adName) {
        for (AdNetwork network : allAdNetowrks) {
            if (network.getAdNetowrkName().trim().equalsIgnoreCase(adName.trim())) return network.getAdNetwork();

        }
        if (!defaultAdNetowrkName.trim().equalsIgnoreCase(adName.trim())) {
            return findAd(defaultAdNetowrkName);
        }
        return allAdNetowrks.get(0).getAdNetwork();
    }

    @Override
    public void adFailedToLoad(String adName) {
        isAdLoading = false;
        Log.v(DEBUG_TAG, "Ad Failed to load..: " + adName);
        faildWaterfallADs.add(adName);
        internalLoad();
    }

    @Override
    public void adClicked(String adName) {
        AppOnAds.instance.adClickedForAnalytics(adName);
    }

    @Override
    public void adLoaded(String adName) {
        Log.v(DEBUG_TAG, "Ad Got Loaded..: " + adName);
        isAdLoading = false;
        // Counts the use in the generator before AppOnAds is told an ad is ready.
        waterfallGenerator.increaseUsedRefrenceCount(adName);
        appOnAds.adLoaded();
    }

    @Override
    public void requestReload(String adName) {
        // The adapter's name is ignored; "default" is always passed.
        appOnAds.reloadMopubAd("default");
    }

    /**
     * Pairs a registry name with its adapter and stamps that name on the adapter, so the adapter's
     * getName, and therefore its callbacks, match the registry.
     */
    class AdNetwork {
        String adNetowrkName;
        AppOnFullScreenAbstractAd adNetwork;

        public AdNetwork(String adNetowrkName, AppOnFullScreenAbstractAd appOnFullScreenAbstractAd) {
            this.adNetowrkName = adNetowrkName;
            this.adNetwork = appOnFullScreenAbstractAd;
            this.adNetwork.setName(adNetowrkName);
        }

        public String getAdNetowrkName() {
            return adNetowrkName;
        }

        public AppOnFullScreenAbstractAd getAdNetwork() {
            return adNetwork;
        }
    }

}
