/*
 * Singleton that fronts two video networks, AdColony and Vungle, for rewarded and plain videos.
 * init must run first: it configures both SDKs and registers this object and a VungleEventHandler
 * as listeners. Availability callbacks set the boolean flags, and the show methods read and clear
 * them, preferring AdColony. Rewarded availability is capped by MAX_ADS_ALLOWED through
 * adsShownCounter. Successful AdColony rewards reach the registered RewardedVideoAdListener.
 */
package com.garlevel.adssdk.videoads;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import com.garlevel.adssdk.Analytics;
import com.garlevel.adssdk.AppOnAdActivity;

import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.jirbo.adcolony.AdColonyVideoAd;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

public class RewardedVideoAd implements AdColonyAdAvailabilityListener, AdColonyAdListener,
        AdColonyV4VCListener {
    /**
     * Compared with adsShownCounter in isRewardedVideoAdAvailable and before listener.adAvailable.
     * With the default 10, this class only increments the counter, so availability reports false
     * after ten rewarded shows.
     */
    public static int MAX_ADS_ALLOWED = 10;
    /**
     * Gates only the non-rewarded check isAdAvailable.
     */
    public static boolean showVideoAds = true;
    RewardedVideoAdListener listener;
    public static RewardedVideoAd videoAd;
    AdColonyV4VCAd v4vc_ad;
    Activity activity;
    final VunglePub vunglePub = VunglePub.getInstance();
    private boolean isRewardedAdColonyAdAvailable = false;
    private boolean isAdColonyAdAvailable = false;
    boolean isVungleAdAvailable = false;
    int adsShownCounter = 0;
    /**
     * True when the last Vungle play came from showAd, false when it came from showRewardedAd.
     */
    boolean showedNonrewardedVideoVungle = false;
    Dialog dialogue;
    private final EventListener vungleListener =  new VungleEventHandler(this);
    private RewardedVideoAd () {
    }
    
    final void log(String tag, String message) {
    	android.util.Log.v("ADS", tag+" : "+message);
	}

    public void setListener (RewardedVideoAdListener l) {
    	listener = l;
    }

    public RewardedVideoAdListener getListener () {
    	return listener;
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static RewardedVideoAd getInstance () {
        if (videoAd == null) {
            videoAd = new RewardedVideoAd();
        }
        return videoAd;
    }

    public void init (Activity activity) {
        this.activity = activity;
        // The zone id strings used in showAd, showRewardedAd and the availability callback must
        // match the ones configured here.
        AdColony.configure(activity, "version:2.1,store:google",
                "YOUR_ADCOLONY_APP_ID", "YOUR_ADCOLONY_VIDEO_ZONE_ID", "YOUR_ADCOLONY_REWARDED_ZONE_ID");
        AdColony.addV4VCListener(this);
        AdColony.addAdAvailabilityListener(this);
        vunglePub.init(activity, "YOUR_VUNGLE_APP_ID");
        vunglePub.setEventListeners(vungleListener);
    }

    public boolean isRewardedVideoAdAvailable () {
        return ((isRewardedAdColonyAdAvailable||isVungleAdAvailable )&& adsShownCounter < MAX_ADS_ALLOWED);
    }
    
    public boolean isAdAvailable(){//ad not rewarded
    	return showVideoAds && (isAdColonyAdAvailable || isVungleAdAvailable );
    }
    
    /**
     * Clears the chosen network's flag before playing, so a repeat call shows nothing more from
     * that network until the flag is set again. With neither network available, it does nothing.
     */
    public void showAd(){
    	if (isAdColonyAdAvailable) {
            log("AdColony", "Show Video Ad");
           
            isAdColonyAdAvailable = false;
            AdColonyVideoAd ad = new AdColonyVideoAd("YOUR_ADCOLONY_VIDEO_ZONE_ID");
            ad.show();
    	}else if(isVungleAdAvailable){
    		showedNonrewardedVideoVungle = true;
    		log("Vungle", "Show Video Ad");
    		isVungleAdAvailable = false;
    		AdConfig adConfig = new AdConfig();
    		adConfig.setIncentivized(false);
    		adConfig.setSoundEnabled(true);
    		vunglePub.playAd(adConfig);
    	} 
    }

    public void showRewardedAd () {
        if (isRewardedAdColonyAdAvailable) {
        	log("AdColony", "Show Video Ad");
            adsShownCounter++;
            
            isRewardedAdColonyAdAvailable = false;
            // withListener(this) routes this ad's reward result to onAdColonyV4VCReward.
            v4vc_ad = new AdColonyV4VCAd("YOUR_ADCOLONY_REWARDED_ZONE_ID").withListener(this);
            v4vc_ad.show();
            Analytics.getInstance().rewardedVideoAdShown();
        } else if(isVungleAdAvailable) {
        	showedNonrewardedVideoVungle = false;
        	log("Vungle", "Show Video Ad");
            adsShownCounter++;
            isVungleAdAvailable = false;
            AdConfig adConfig = new AdConfig();
            adConfig.setIncentivized(true);
            adConfig.setSoundEnabled(true);
            vunglePub.playAd(adConfig);
            Analytics.getInstance().rewardedVideoAdShown();
        }else{
        	// With neither network ready, it records the shortfall and posts a
        	// RewardUnavailableTask, skipped when the ads handler is null.
        	Analytics.getInstance().rewardedVideoAdInventryLeft();
        	if(AppOnAdActivity.getAdsActivity().getAdsHandler()!=null){
        		AppOnAdActivity.getAdsActivity().getAdsHandler().post(new RewardUnavailableTask(this));
        	}
        }
    }

    public void pause () {
        AdColony.pause();
        vunglePub.onPause();
    }

    /**
     * Reuses the activity given to init.
     */
    public void resume () {
        AdColony.resume(activity);
        vunglePub.onResume();
    }

    @Override
    public void onAdColonyAdAttemptFinished (AdColonyAd ad) {

    }

    @Override
    public void onAdColonyAdStarted (AdColonyAd ad) {

    }

    @Override
    public void onAdColonyAdAvailabilityChange (boolean available, String zone_id) {
        if (available) {
            Log.d("AdColony", "ad is now available");
            if ("YOUR_ADCOLONY_REWARDED_ZONE_ID".equals(zone_id)) {
            	isRewardedAdColonyAdAvailable = true;
            	if (adsShownCounter < MAX_ADS_ALLOWED) {
            		log( "Ad Colony", "Ad is now available" );
            		if(listener!=null)
            			listener.adAvailable();
            	}
            }else{
            	isAdColonyAdAvailable = true;
            }
        } else {
            if ("YOUR_ADCOLONY_REWARDED_ZONE_ID".equals(zone_id)) {
                log("Ad Colony", "Ad is not available");
                isRewardedAdColonyAdAvailable = false;
            }else if ("YOUR_ADCOLONY_VIDEO_ZONE_ID".equals(zone_id)) {
                log("Ad Colony", "Ad is not available");
                isAdColonyAdAvailable = false;
            }
        }
    }

    @Override
    public void onAdColonyV4VCReward (AdColonyV4VCReward reward) {

        // Failed rewards, and rewards arriving with no listener set, are dropped without notice.
        if (reward.success()) {
        	if(listener !=null){
        		log( "Ad Colony", "Give rewards" );
        		listener.rewardCoins();
        	}
        	
        }
    }

}
