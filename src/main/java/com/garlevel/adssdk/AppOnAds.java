/*
 * Shows a single AdMob interstitial and reports ad events to Analytics. setup builds the AdsAI
 * helper, initialises rewarded video and starts loadAdmob. loadAdmob keeps one loaded ad in
 * mInterstitial: it retries 15 s after a failed load and reloads as soon as a shown ad is
 * dismissed. loadAd applies a minimum gap between requests and a premium check, then posts start
 * to the ads handler, which shows the cached ad if one exists and logs it. Wait-dialog status is
 * kept in static state, and dismiss requests made while no activity is attached are queued until
 * excecuteDismissEntry replays them.
 */
package com.garlevel.adssdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.garlevel.adssdk.adsai.AdsAI;
import com.garlevel.adssdk.housead.HouseAdDialog;
import com.garlevel.adssdk.videoads.RewardedVideoAd;
import com.garlevel.util.GameActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AppOnAds {
	public static boolean ON_DEVICE_DEBUG = false; 
	 
	private static final String TAG = "APPONADS";
	private int level=0;
	private boolean isAbortOperation = false;
	/**
	 * Current dialog status, shared across instances; setShowDialog writes it and setDismissDialog
	 * resets it to STATUS_NO_DIALOG only when the dismissed status matches.
	 */
	private static int dialogStatus;
	public static final int STATUS_SHOWING_COMMAN_WAIT_DIALOG = 0;
	public static final int STATUS_HOWING_VSERV_WAIT_DIALOG = 1;
	public static final int STATUS_SHOWING_VSERV_AD_DIALOG_DIALOG = 2;
	public static final int STATUS_NO_DIALOG = 3;
	/**
	 * Statuses whose dismissal was requested while context was null, kept in request order for
	 * excecuteDismissEntry.
	 */
	private ArrayList<Integer> dismissWaitList=new ArrayList<Integer>();
	/**
	 * Count of interstitials actually shown in this process; start increments it before logging,
	 * so the first ad reports Index "1".
	 */
	public static int soFarAdsShown = 0;
	private boolean waitUntilLoaded= false;
	
	/**
	 * Set when loadAd passes its checks, even if no ad is ready, so the next request within
	 * MIDDLE_AD_TIME_DELAY is skipped either way.
	 */
	private long lastAdShownTime=0;
	
	public long videoAdsTimer=0;
	
	public static boolean firstTimeSkipAd = false;
	
	public static final int VERSION_NO= 1;
	/**
	 * last time ad shown 
	 */
	private long lastStoredTime = -1;
	
	/**
	 * Application Start 
	 */
	public static final int APP_START= 0;
	/***
	 * Middle of the application 
	 */
	public static final int APP_MIDDLE= APP_START+1;
	/**
	 * end of the application 
	 */
	public static final int APP_END= APP_MIDDLE+1;
	
	/**
	 * Set by the constructor, so it holds whichever AppOnAds was created last.
	 */
	public static AppOnAds instance; 
	
	public static boolean showReminders = true;
	private AppOnAdActivity context;
 	
	private static final int ID_MOPUB =0;
  	private static final int ID_HOUSE_AD =1;
	 
	private int location;
	private static final int TOTAL_AD_NETWORKS = 2;
	
	
	private int lastLocation = 0; 
	public AppOnAds() {
		super();
		instance = this;
		overallTime = System.currentTimeMillis();
 
  	}
	/**
	 * Construction time in milliseconds; the analytics methods report whole seconds since this
	 * moment as "overalltime".
	 */
	private long overallTime;
	
	/**
	 * For analytics purpose 
	 */
	public void adShownForAnalytics(String name){
		// Integer division truncates, e.g. 2500 ms elapsed reports "2".
		long overall = System.currentTimeMillis()-overallTime;
		overall/=1000;
		
		String on=null;
		// "exit" is true only when the last requested location was APP_END.
		on=lastLocation==APP_END?"true":"false";
		final String[] keys= { "Index", "Name", "geo", "delay" , "exit" , "overalltime" };
 		
		// Seconds since the previous ad was shown, e.g. a second ad 90 s after the first reports
		// "90".
		long diff = System.currentTimeMillis()-lastStoredTime;
		diff/=1000;
		// For the first ad lastStoredTime is still -1, so the raw difference would be the full
		// epoch time; it is forced to 0 instead.
		if(soFarAdsShown==1){
			diff=0;
		}
		// Values are positional and must stay in the same order as keys; geo is always the literal
		// "Unknown".
		final String []values={soFarAdsShown+"" , name , "Unknown", ""+diff , on , ""+overall };
  		com.garlevel.adssdk.Analytics.getInstance().logEventWithData("AdShownNew", keys, values);
  		printMessage("AdShownNew", values);//track for failed ads
 	} 
	/***
	 * For Analytics purpose 
	 */
	public void adClickedForAnalytics(String name){
  		// Same index, delay, exit and overall-time rules as adShownForAnalytics, logged under
  		// "AdClickedNew".
  		long overall = System.currentTimeMillis()-overallTime;
		overall/=1000;
		String on=null;
		on=lastLocation==APP_END?"true":"false";
		long diff = System.currentTimeMillis()-lastStoredTime;
		diff/=1000;
		if(soFarAdsShown==1){
			diff=0;
		}
		final String[] keys= { "Index", "Name", "geo", "delay" , "exit"  , "overalltime"  };
		final String []values={soFarAdsShown+"" , name, "Unknown" ,  diff+"" , on , overall +""};
 		com.garlevel.adssdk.Analytics.getInstance().logEventWithData("AdClickedNew", keys, values);
  		printMessage("AdClickedNew", values); //track for failed 
	}
	
	
	/**
	 * Inventory left empty scanario 
	 */
	public void inventryLeftEmptry(String name){
  		// Same computation as the shown and clicked events, logged under "EmptryInventryNew".
  		long overall = System.currentTimeMillis()-overallTime;
		overall/=1000;
		String on=null;
		on=lastLocation==APP_END?"true":"false";
		long diff = System.currentTimeMillis()-lastStoredTime;
		diff/=1000;
		if(soFarAdsShown==1){
			diff=0;
		}
		final String[] keys= { "Index", "Name", "geo", "delay" , "exit"  , "overalltime"  };
		final String []values={soFarAdsShown+"" , name, "Unknown" ,  diff+"" , on , overall +""};
 		com.garlevel.adssdk.Analytics.getInstance().logEventWithData("EmptryInventryNew", keys, values);
 		 
 		printMessage("EmptryInventryNew", values);
	}
	
	/**
	 * Setup Admob new way  
	 */
	AdsAI adsAI;
	InterstitialAd mInterstitial;
	
	public void setup(Activity context){
 		 	// The helper is created once and reused on later setup calls, while rewarded video
 		 	// init, the interstitial load and videoAdsTimer run every time.
 		 	if(adsAI == null){
	 		 adsAI = new AdsAI(AppOnAdActivity.getAdsActivity(), AppOnAds.this);
	 	}
 		RewardedVideoAd.getInstance().init(context);
 		System.out.println("Admob loading admob ");
 		 loadAdmob();
 		 
 		  videoAdsTimer = System.currentTimeMillis();
 
 	}
	
	private void loadAdmob(){
	 	AdRequest adRequest = new AdRequest.Builder().build();
	 	
	 	// The load uses the ads activity rather than the setup argument; the callback below fills
	 	// or clears mInterstitial.
	 	InterstitialAd.load(AppOnAdActivity.getAdsActivity(),  "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, new InterstitialAdLoadCallback() {
	 		
	 		@Override
	 		public void onAdFailedToLoad(LoadAdError loadAdError) {
	 			super.onAdFailedToLoad(loadAdError);
	 			System.out.println("Admob 111failed....... "+loadAdError.getMessage());
	 			mInterstitial = null;
	 			
	 			// A failed load is retried after 15 * 1000 ms, that is 15 seconds, on the ads
	 			// handler, and keeps retrying until one succeeds.
	 			AppOnAdActivity.getAdsActivity().getAdsHandler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						loadAdmob();
						
					}
				}, 15*1000);
	 		}

	 		@Override
	 		public void onAdLoaded(InterstitialAd interstitialAd) {
	 			super.onAdLoaded(interstitialAd);
	 			System.out.println("Admob loaded success...");
	 			// Holding the loaded ad here is what lets start show it; start does nothing while
	 			// this is null.
	 			mInterstitial = interstitialAd;
	 			
 				mInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
	 			    @Override
	 			    public void onAdClicked() {
	 			        // Called when a click is recorded for an ad.
	 			        super.onAdClicked();
	 			    }

	 			    @Override
	 			    public void onAdDismissedFullScreenContent() {
	 			        // Called when ad is dismissed.
	 			        // Set the ad reference to null so you don't show the ad a second time.
	 			        super.onAdDismissedFullScreenContent();
	 			        // Clearing the reference stops the same ad being shown twice, and loading
	 			        // straight away means the next loadAd usually finds an ad ready.
	 			        mInterstitial = null;
	 			        loadAdmob();
	 			    }

	 			    @Override
	 			    public void onAdFailedToShowFullScreenContent(AdError adError) {
	 			        // Called when ad fails to show.
	 			        mInterstitial = null;
	 			        System.out.println("Admob failed....... "+adError.getMessage());
	 			        super.onAdFailedToShowFullScreenContent(adError);
	 			    }

	 			    @Override
	 			    public void onAdImpression() {
	 			        // Called when an impression is recorded for an ad.
	 			        super.onAdImpression();
	 			    }

	 			    @Override
	 			    public void onAdShowedFullScreenContent() {
	 			        // Called when ad is shown.
	 			        super.onAdShowedFullScreenContent();
	 			    }
	 			});

	 		}

	 		
	 	});
	 	
	 }
  
	 /**
	  * Attaching an activity also sets up the house ad once; a queued dismiss is replayed only
	  * when excecuteDismissEntry is called.
	  */
	 public void attachActivity(AppOnAdActivity context){
		this.context = context;
		setupHouseAd();
	}
	 
	 public AppOnAdActivity getContext() {
		 return context;
	 }
	/**
	 * With context null, isOnline returns false and setDismissDialog queues its requests.
	 */
	public void dettachActivity (){
  		this.context=null;
	}
	
	/***
	 * return true in case of critical error where ad can not continue
	 */
	public boolean isAbortOperation() {
		return isAbortOperation;
	}
	
	public void loadAd( int lastLocation){
		
		// lastLocation is recorded before the checks below, so the "exit" analytics flag follows
		// the latest request even when that request is skipped.
		this.lastLocation = lastLocation;
		/**
		 * skip if the last ad was shown too recently 
		 */
		if (System.currentTimeMillis()-lastAdShownTime< AdsConstants.MIDDLE_AD_TIME_DELAY   ){
			return;
		}
		if (GameActivity.premiumVesion){
			return;
		}
 		
 		level = 0;

		this.location = lastLocation;
		isAbortOperation = false;
		 
		// Stamped before the ad is shown; the throttle measures from the request, not from when
		// the ad appeared.
		lastAdShownTime = System.currentTimeMillis();
		try{
		// start runs on the ads handler; an exception while reaching the activity or handler is
		// swallowed, so the request ends silently.
		AppOnAdActivity.getAdsActivity().getAdsHandler().post(new Runnable() {
			
			@Override
			public void run() {
			 
				start(0);
			}
		});
		}catch(Exception e ){
			
		}
	}
	 
	
	
	private void start(int location) {
 		
		// With no loaded ad, the request ends with nothing shown and nothing counted or logged.
		if (mInterstitial ==  null){
  			return;
		}
		
 		if(mInterstitial !=null)
		{
 			System.out.println("Calling showing interstial asd==========");
			// Incremented before adShownForAnalytics so the logged Index includes this ad.
			soFarAdsShown ++;
			mInterstitial.show( AppOnAdActivity.getAdsActivity());
			
			adShownForAnalytics("mediation");
 			// Stored after this ad's analytics, so the delay reported for the next ad measures from
 			// this one.
 			lastStoredTime = System.currentTimeMillis();
		}
 		 
 	}

	public void adLoaded() {
	}
 	
	
	 
	
	 
	/**
	 * Retries start while level is below TOTAL_AD_NETWORKS (2); with level 0 from loadAd this
	 * retries once per call.
	 */
	private void adsLoadFailed(String err, int code_){
 		showToast("Failed:: "+ " "+level);
 		
 		// check if any ad available
 		if(level< TOTAL_AD_NETWORKS) {
 			start(location);
 			return;
		}
    }

	public void destroy() {
	}
	public void reloadMopubAd(final String id){
	}
	/***
	 * return true if the device has internet connection 
	 */
	public boolean isOnline() {
		
		if(context==null)
			return false;
		// Counts a connecting network as online, so a request can be made before the connection
		// finishes.
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting())
		{
			return true;
		}
		return false;
	}
 
	
 	
	/***
	 * On dialog status update message 
	 */
	public void setShowDialog(int status){
		AppOnAds.dialogStatus = status;
		// With an activity attached, the dialog is shown for every status except the common wait,
		// which is shown only when location is APP_START; for example, APP_MIDDLE with the common
		// wait shows no dialog but still posts start.
		if(context!=null)
		{
			// Showing vserv ad and interstitial ad also needs to be shown.
			if((location==APP_START && status==STATUS_SHOWING_COMMAN_WAIT_DIALOG)||status!=STATUS_SHOWING_COMMAN_WAIT_DIALOG)
			{
 				if(context!=null) {
 		 				AppOnAdActivity.adsActivity.showAdsDialogue(status);	
 				}
	 		
			}
 			
			// The common wait status also triggers showing the cached interstitial on the ads
			// handler.
			if(status==STATUS_SHOWING_COMMAN_WAIT_DIALOG){

				try{
					AppOnAdActivity.getAdsActivity().getAdsHandler().post(new Runnable() {
						
						@Override
						public void run() {
 				 				start(location);
 							
						}
					});
					}catch(Exception e ){
						
					}

			}
		}
			
		
 		
	}
	
	/***
	 * setDismiss Dialog 
	 */
	public void setDismissDialog(int status){
		// Only the status now showing is cleared, so a late dismiss for an older status leaves the
		// current one in place.
		if(status == dialogStatus)
			dialogStatus = STATUS_NO_DIALOG;
		// Only the APP_START common wait dialog is actually dismissed; with no activity attached
		// the status is queued instead.
		if(context!=null)
		{
			if(( location==APP_START && status==STATUS_SHOWING_COMMAN_WAIT_DIALOG) )
			{
 				AppOnAdActivity.adsActivity.dissmissAdsDialogue();
			}
			
		}
		else
			dismissWaitList.add(status);
	}
	/***
	 * excecute if there is any dismiss entry before the context needs to be attached 
	 */
	public void excecuteDismissEntry(){
		// Call only after an activity is attached: with context still null, setDismissDialog
		// appends the entry again before remove(0), so the list never shrinks.
		while(dismissWaitList.size()>0){
			setDismissDialog(dismissWaitList.get(0));
			dismissWaitList.remove(0);
		}
	}
	
	 
	public void showWait()
	{
		/**
		 * not shown when waiting dialog is not needed 
		 */
		if(isAbortOperation)
			return;
		
 			// Routes through setShowDialog, so the wait status also starts the interstitial show.
 			setShowDialog(STATUS_SHOWING_COMMAN_WAIT_DIALOG);	
	}
	
	public void dismissWait()
	{
	}
	
	/**
	 * An inner, non-static dialog, so creating one needs an AppOnAds instance as well as a
	 * Context.
	 */
	public class PleaseWait extends Dialog {
		public PleaseWait(Context context) {
			super(context);
 		}
 	}

 	
	private void showToast(final String msg) {
	}
	HouseAdDialog dialog;
 	private boolean houseAdInit=false;
	private void setupHouseAd() {
		try{
			// houseAdInit ensures one HouseAdDialog per AppOnAds, created only once an activity is
			// attached.
			if(!houseAdInit && context!=null)
			{
			 
					dialog = new HouseAdDialog(context);
					houseAdInit=true;
					Timer timer = new Timer();
					// The house ad load runs on the Timer's thread after 1 ms, not on the thread
					// that attached the activity.
					timer.schedule(new TimerTask() {
					
					public void run() {
						///Start loading ad from network
 						dialog.getHouseAd().loadAd();
 					}
				}, 1); 
 			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	public HouseAdDialog getHouseAdDialog(){
		return dialog;
	}
	
  
  	public  void openApponGiftBox(){

		try {
		    // Opens the store app through the market: scheme and falls back to the web store page
		    // if no activity handles it; both need an attached context.
		    Uri uri = Uri.parse("market://search?q=pub:Example+Studio");
		    Intent intent = new Intent(Intent.ACTION_VIEW, uri );
		    context.startActivity( intent );
		} catch ( ActivityNotFoundException ex  ) {
		    Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Studio");
		    Intent intent = new Intent(Intent.ACTION_VIEW, uri );
		    context.startActivity( intent );
		}
	}
	public void printMessage(String tag2, String[] msg) {
	}
 
}
