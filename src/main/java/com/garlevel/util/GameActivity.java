/*
 * The abstract base activity for the game. onCreate registers the activity as the static instance
 * and builds a DrawView that reuses savedObject's canvas. It also holds a wake lock, reads the
 * premium flag, listens for screen broadcasts and wires up rewarded video after a delay. onPause
 * saves and hides the canvas, clears the foreground flag and releases the lock. onResume shows the
 * canvas again, starts the game thread and takes the lock back. Static helpers reach the current
 * instance, and a shared Handler carries UI work. giveReward keeps a video counter in
 * GlobalStorage over four-hour windows and hands coins to the abstract currencyReceived.
 */
package com.garlevel.util;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.PixelFormat;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garlevel.adssdk.AppOnAdActivity;
import com.garlevel.adssdk.videoads.RewardedVideoAd;
import com.garlevel.adssdk.videoads.RewardedVideoAdListener;
import com.garlevel.rewards.RewardCallBack;
import com.garlevel.rewards.RewardEngine;
import com.google.android.gms.common.api.GoogleApiClient;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public abstract class GameActivity extends AppOnAdActivity implements RewardCallBack, RewardedVideoAdListener{

	private ImageView img;
	private DrawView canvas;
	public static float accelerometerPoint_x;
	private static GameActivity instance;
	public static Object savedObject;
	/**
	 * The Handler is bound to the looper of the thread that first loads this class, and every
	 * posted Runnable here runs on that thread.
	 */
	public static Handler handler = new Handler();
	protected PowerManager.WakeLock mWakeLock;
	private BroadcastReceiver mReceiver;
	private SensorManager sensorManager;
	/**
	 * Cleared when the screen turns off or on or the window loses focus. Set again on unlock or
	 * when focus returns.
	 */
	public static boolean isUserPresent = true;
	int rewardVideoCOunter = 1;
	boolean timeInit = false;
	boolean dayStartedAgain = true;
	
	public static final String TYPE_SMALL = "small";
	public static final String TYPE_LARGE = "large";
	public static final String TYPE_MEDIUM = "normal";
	
	/**
	 * Becomes true in onCreate when GlobalStorage holds "true" under "premium".
	 */
	public static boolean premiumVesion = false;

	/**
	 * Read by DrawView's ThreadStarter before it starts the game thread.
	 */
	private boolean isForground = false;
	private boolean destroied = false;
	private static boolean failedToLoadLeadderboardAd = false;
	public static boolean wasPaused = false;
	public DrawView getCanvas() {
		return canvas;
	}
 
	public static GameActivity getInstance() {
		return instance;
	}

	public static void enableAdvertise(){
	}

	public static void disableAdvertise(){
	}
	RelativeLayout.LayoutParams lp = null;
	public void setAdMobCenterBottom() {
		getHandler().post(new Runnable() {
			
			@Override
			public void run() {
				lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				 lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				 lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			}
		});
	}
	
	RelativeLayout ll;

	
	private void resetAdMobAds() {

	}


	String TAG = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before the DrawView is built, because its constructor calls getInstance when
		// there is no saved canvas.
		instance = this;
		
		setupTapJoy();
		
		canvas = new DrawView(this, savedObject);
		// savedObject is static, so the canvas outlives a recreated activity within the same
		// process.
		savedObject = canvas.getCanvas();

		PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
		// The wake lock is held while the activity is in the foreground: onPause releases it and
		// onResume takes it again.
		mWakeLock.acquire();


		/**
		 * Build the root layout and add the draw view.
		 */
		setContentView(ll = new RelativeLayout(this));
		
		// define params as FILL_PARENT
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		ll.addView(canvas, params);

		
		 
		disableAdvertise();
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
 
		String val = (String) GlobalStorage.getInstance().getValue("premium");
		if(val != null && val.equals("true")){
			premiumVesion = true;
		}
		
		// The listener and the reward check run one second after onCreate, through the shared
		// handler.
		getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				
				RewardedVideoAd.getInstance().setListener(GameActivity.this);

				rewardEngine.checkReward( GameActivity.this,GameActivity.getInstance(), true);
			}

		}, 1000);
		
		try{
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            mReceiver = new ScreenReceiver();
            registerReceiver(mReceiver, filter);
		}catch (Exception e) {
			e.printStackTrace();
		}
		// log the key hash of the signing certificates
		try {
			// Logs a Base64 SHA digest of each signing certificate of the named package. A missing
			// package or algorithm is ignored.
			for (Signature signature : getPackageManager().getPackageInfo("com.garlevel.restauranttycoon", PackageManager.GET_SIGNATURES).signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
				System.out.println("My KEYHASH: " + Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
		}
	}
	
	public GoogleApiClient getApiClient() {
		return null;
	}

	public static void callBrowser(String url){
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Relies on instance, so it works only after some onCreate has run.
		instance.startActivity(i);
	}
	
	public void openApponGiftBox(){
		try{
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample Studio"));
			startActivity(i);
		} catch (android.content.ActivityNotFoundException anfe) {
			// If no app handles the market link, the web store page opens instead.
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
			startActivity(i);
		}
		
		
	}
	public static WindowManager getManager() {
		return instance.getWindowManager();

	}

	public static Handler getHandler() {
		return handler;
	}

	/**
	 * Returns the raw display height, unlike GameCanvas.getHeight, which always returns the
	 * shorter side.
	 */
	public static int getHeight() {
		WindowManager wm = instance.getWindowManager();
		Display display = wm.getDefaultDisplay();
		return (display.getHeight());

	}

	public static int getWidth() {
		WindowManager wm = instance.getWindowManager();
		Display display = wm.getDefaultDisplay();
		return (display.getWidth());
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		getWindow().setFormat(PixelFormat.RGBA_8888);
	}

	@Override
	public abstract void onBackPressed();

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
		}

	}

	private ViewGroup controlsContainer;

	@Override
	protected void onPause() {
		super.onPause();
		// The canvas is saved and hidden only while the activity is not being destroyed.
		if (canvas != null && !destroied) {
			wasPaused = true;
			savedObject = canvas.getCanvas();
			canvas.getCanvas().hideNotify();
		}
		isForground = false;
		if (mWakeLock.isHeld()) {
			mWakeLock.release();
		}

	}
	
	public boolean isInForground() {
		return isForground;
	}
	
	public void setForground(boolean isForground) {
		this.isForground = isForground;
	}

	@Override
	protected void onResume() {
		super.onResume();
		checkTapJoyPoints();
		// wasPaused is static, so the show step runs only after a pause recorded by onPause.
		if (wasPaused && !destroied) {
			canvas.getCanvas().showNotify();
			wasPaused = false;
			refreshView();
		}
		if (canvas != null) {
			canvas.threadStart();
		}
		// Runs again so that the view is invalidated even when nothing was paused.
		refreshView();
		isForground = true;
		if (!mWakeLock.isHeld()) {
			mWakeLock.acquire();
		}
	}

	public void refreshView() {
		handler.post((new Runnable() {
			public void run() {
				canvas.invalidate();
			}
		}));
	}

	public void destory() {
		mWakeLock.release();
		SoundManager.getInstance().destroySound();
		// Exits the process, so notifyDestroyed calls this last.
		System.exit(0);
	}

	public void notifyDestroyed() {
		destroied = true;
		// Order matters: flag the shutdown, stop the canvas, wait one second on the calling
		// thread, then finish and exit.
		if (savedObject != null) {
			((GameCanvas) savedObject).shutDown();
		}
		wasPaused = false;
		try {
			Thread.sleep(1000);
		} catch (Exception e) {
		}
		finish();
		destory();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public String getUniqueId() {
	
		// A stored "uid" is reused. Otherwise a random UUID is saved. If that throws and leaves no
		// id, the current time in milliseconds is saved instead.
		String str = (String) GlobalStorage.getInstance().getValue("uid");
		try {
			if(str == null){
				str = UUID.randomUUID().toString();
				if(str != null){
					GlobalStorage.getInstance().addValue("uid", str);
				}
			}
		} catch (Exception e) {
		} finally{
			if(str == null){
				str = ""+System.currentTimeMillis();
				GlobalStorage.getInstance().addValue("uid", str);
			}
		}
		Log.v("UUID", "id: "+str);
		return str;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
   
    private boolean ISActivityPresent = false;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    		// Gaining focus shows the canvas again. Losing it stops sound and marks the user
    		// absent.
    		if(hasFocus){
    			ISActivityPresent = true;
    			isUserPresent = true;
    			canvas.getCanvas().showNotify();
    			
    		}else{
    			 SoundManager.getInstance().stopSound();
    			ISActivityPresent = false;
    			isUserPresent = false;
    		}
         super.onWindowFocusChanged(hasFocus);
    }
    
    @Override
    public void showToast(final String message) {
		handler.post( new Runnable() {
			@Override
			public void run() {
				Toast.makeText(GameActivity.getInstance(), message, Toast.LENGTH_LONG).show();
			}
		});
	}
    public class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
                // Screen off and screen on both stop sound and mark the user absent. Only
                // USER_PRESENT (unlock) marks them present and shows the canvas, and only if the
                // window has focus.
                if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
                      SoundManager.getInstance().stopSound();
                      isUserPresent = false;
                      
                }else if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)){
                	SoundManager.getInstance().stopSound();
                	isUserPresent = false;
                	
                }else if(intent.getAction().equals(Intent.ACTION_USER_PRESENT)){
                	 isUserPresent = true;
                	 if(ISActivityPresent){
                		 canvas.getCanvas().showNotify();
                	 }
                }
        }
    }
    public boolean doFaceBookLike(){
    	// Acts only when online. The first successful call records "FBLike" and grants 50 coins
    	// two seconds later, on a new thread.
    	if(apponAds.isOnline()){
    		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://social.example/samplestudio"));
    		try{
    			startActivity(intent);
    		}catch (ActivityNotFoundException ex) {
    			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://social.example/samplestudio")));
    		}
    		if(!isFBLiked()){
    			GlobalStorage.getInstance().addValue( "FBLike" , "true");
    			Thread t = new Thread(new Runnable() {
					
					@Override
					public void run() {
						try{
							Thread.sleep(2000);
						}catch (Exception e) {
						}
						currencyReceived(50);
					}
				});
    			t.start();
    		}
    		return true;
    	}else{
    		showToast("Check your network settings.");
    		return false;
    	}
	}
    public boolean isFBLiked(){
    	return GlobalStorage.getInstance().getValue("FBLike") != null;
    }
	@Override
	public void rewardCoins() {
		giveReward();
	}

	private void giveReward() {
	
		// Runs once per activity. A "lastrewardtime" older than 4 hours (14,400,000 ms), or none
		// at all, opens a new window and stores the current time.
		if(!timeInit){
			Object lastTimeTime =	 GlobalStorage.getInstance().getValue("lastrewardtime");
			if(lastTimeTime != null ){
				long lastRewardTime = (Long) lastTimeTime;
				if(( System.currentTimeMillis() - lastRewardTime) > 4 * 60 * 60 * 1000){
					dayStartedAgain  = true;
					GlobalStorage.getInstance().addValue("lastrewardtime", System.currentTimeMillis());
				}else{
					dayStartedAgain = false;
				}
				timeInit = true;
			}else{
				dayStartedAgain = true;
				timeInit= true;
				GlobalStorage.getInstance().addValue("lastrewardtime", System.currentTimeMillis());
			}
		}
		// In a new window, the counter is reloaded from storage, or starts at 1 and is stored.
		if(dayStartedAgain){
			Object value = GlobalStorage.getInstance().getValue("rewardVideoCounter");
			System.out.println("rewardVideoCounter========= " + value);
			if(value != null ){
				rewardVideoCOunter = (Integer) value;
			}else{
				GlobalStorage.getInstance().addValue("rewardVideoCounter",1);
				rewardVideoCOunter = 1;
			}
		}
       
		// Every branch grants 5. The first two grants in a window also store the raised counter,
		// and later ones raise it only in memory.
		if(rewardVideoCOunter == 1 && dayStartedAgain){
		  currency = 5;
		  rewardVideoCOunter++;
		  GlobalStorage.getInstance().addValue("rewardVideoCounter", rewardVideoCOunter);
		}else if(rewardVideoCOunter == 2 && dayStartedAgain){
		  currency = 5;
		  rewardVideoCOunter++;
		  GlobalStorage.getInstance().addValue("rewardVideoCounter", rewardVideoCOunter);
		}else{
		  currency = 5;
		  rewardVideoCOunter++;
		}
		
		
		currencyReceived(currency);
		System.out.println("Currency recived===================" + currency);
		// The dialog is built on the handler's thread, not on the thread that called giveReward.
		handler.post(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(GameActivity.getInstance())
						.setTitle("Congratulations!")
						.setMessage("You got "+ currency + " Stars.")
						.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								
							}
						}).create().show();
			}
		});
		
	}
	
	RewardEngine rewardEngine = new RewardEngine();
	int currency = 0;
	public static void showOfferWall() {
		// Sets the current instance as the listener before the rewarded ad is shown.
		RewardedVideoAd.getInstance().setListener(GameActivity.getInstance());
		RewardedVideoAd.getInstance().showRewardedAd();
	}

	public abstract void currencyReceived(int currencyReceived);
	
	/*
	 * Call to show the alert.
	 */
	public static void showInfoAlert(final String message) {
		// The dialog is built on the handler's thread with the current instance as its context, so
		// instance must be set.
		handler.post(new Runnable() {
			@Override
			public void run() {

				AlertDialog.Builder builder = new AlertDialog.Builder(instance);
				builder.setTitle("Information");
				builder.setMessage(message);

				builder.setCancelable(true);
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {    
						dialog.cancel();
					}
				});

				AlertDialog alert = builder.create();
				alert.show();

			}
		});
	}

	@Override
	public void adAvailable() {
		
	}
	
	public void print(int[] xp, int[] yp){
		StringBuffer breakBuffer = new StringBuffer();
	 	for(int i = 0;i < yp.length;i++){
	 		breakBuffer.append("{" + xp[i] + "," + yp[i] + "},");
	 	}
	}
	
	private void checkTapJoyPoints() {
		
	}
	
	public void setupTapJoy() {
		
	}
}
