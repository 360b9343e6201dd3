/*
 * Base activity that wires the ads layer into the activity lifecycle. onCreate publishes the
 * instance as the static adsActivity, creates the shared AppOnAds, starts consent gathering and
 * initializes the Google Mobile Ads SDK at most once, whose completion calls AppOnAds.setup. Pause
 * and resume detach and reattach AppOnAds and pause or resume the RewardedVideoAd singleton.
 * Dialogs are shown and dismissed through adsHandler, and a delayed task applies the stored ALARM
 * setting before resetting reminders.
 */
package com.garlevel.adssdk;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;

import com.garlevel.adssdk.consent.GoogleMobileAdsConsentManager;
import com.garlevel.adssdk.videoads.RewardedVideoAd;
import com.garlevel.billing.AppOnBillingActivity;
import com.garlevel.util.GameActivity;
import com.garlevel.util.GlobalStorage;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AppOnAdActivity extends AppOnBillingActivity {

    /**
     * Overwritten by each onCreate, so it refers to the most recently created instance;
     * getAdsActivity returns it.
     */
    public static AppOnAdActivity adsActivity;
    /**
     * Static and shared by all instances; onDestroy calls destroy on it but leaves the field set,
     * so a later onCreate reuses the same object.
     */
    public static AppOnAds apponAds;
    private Handler adsHandler;
    private Dialog waitDialog;

    private GoogleMobileAdsConsentManager googleMobileAdsConsentManager;
    /**
     * Both the consent callback and the direct check after gatherConsent may call
     * initializeMobileAdsSdk; getAndSet returns the previous value, so only the first call gets
     * past it.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    String TAG = "GDPR";

    public static final String ALARM = "ALARMON";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adsActivity = this;
        // The no-argument Handler binds to the looper of the thread running onCreate, so dialog
        // work posted to it runs on that thread.
        adsHandler = new Handler();
        if (apponAds == null) {
            apponAds = new AppOnAds();
        }
        // Any exception from consent setup is printed and dropped, so attaching AppOnAds and
        // initializing storage still happen.
        try
        {
            //Google Consent Call here
            checkConsentStatus();
        } catch (Exception e)
        {
            e.printStackTrace();
        }


        apponAds.attachActivity(this);
        // Storage is initialized here, before the delayed task below reads ALARM from it.
        GlobalStorage.getInstance().init(getAdsActivity(), true);

        // Posted 50 ms later; the check of DEFAULT_ALERT_ON runs there, after the stored value is
        // applied.
        GameActivity.handler.postDelayed(new Runnable() {


            @Override
            public void run() {
                // Only true or false, ignoring case, changes the flag; a missing or other value
                // keeps its current setting.
                if (GlobalStorage.getInstance().getValue(ALARM) != null) {
                    if (GlobalStorage.getInstance().getValue(ALARM).toString().equalsIgnoreCase("false")) {
                        AdsConstants.DEFAULT_ALERT_ON = false;
                    } else if (GlobalStorage.getInstance().getValue(ALARM).toString().equalsIgnoreCase("true")) {

                        AdsConstants.DEFAULT_ALERT_ON = true;
                    }
                }
                if (AdsConstants.DEFAULT_ALERT_ON) {
                    RemindersAlerts.resetAlarm(true, AppOnAdActivity.this, "1st");
                }
            }
        }, 50);
    }

    private void checkConsentStatus()
    {
        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(getApplicationContext());
        // The callback may run after onCreate returns; a non-null e carries a consent error code
        // and message.
        googleMobileAdsConsentManager.gatherConsent(this, e ->
        {
            if (e != null)
            {
                Log.w(TAG, String.format("%s: %s", e.getErrorCode(), e.getMessage()));
            }

            // Initialize the ads SDK once consent allows requesting ads, even after a consent error.
            if (googleMobileAdsConsentManager.canRequestAds())
            {
                initializeMobileAdsSdk();
            }
        });

        // Consent gathered earlier may already allow requesting ads.
        if (googleMobileAdsConsentManager.canRequestAds())
        {
            initializeMobileAdsSdk();
        }
    }

    private void initializeMobileAdsSdk()
    {
        if (isMobileAdsInitializeCalled.getAndSet(true))
        {
            return;
        }

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(getApplicationContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                System.out.println("GDPR mobile ads init called...");
                // setup receives the static adsActivity, which is the latest created instance when
                // the SDK finishes.
                initAds();
            }
        });
    }

    public void initAds()
    {
        System.out.println("GDPR apponAds SetupCalled...");
        apponAds.setup(getAdsActivity());
    }


    @Override
    protected void onStart() {
        super.onStart();
        Analytics.getInstance().initAnalytics(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Analytics.getInstance().endAnalytics(this);
    }

    public static AppOnAdActivity getAdsActivity() {
        return adsActivity;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {

    }

    public Handler getAdsHandler() {
        return adsHandler;
    }

    /**
     * Posting lets callers on any thread close the wait dialog; it is dismissed only while it is
     * showing.
     */
    public void dissmissAdsDialogue() {
        if (adsHandler != null) {
            adsHandler.post(new Runnable() {
                @Override
                public void run() {

                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                }
            });
        }
    }

    public void showAdsDialogue(final int id) {
        // Only the house ad dialog id passes this check, so other ids, including the wait dialog
        // id, show nothing.
        if (adsHandler != null && id == AppOnAds.STATUS_SHOWING_VSERV_AD_DIALOG_DIALOG) {
            adsHandler.post(new Runnable() {
                @Override
                public void run() {
                    Dialog dialogue = createAdsDialogue(id);

                    if (dialogue != null) {
                        try {
                            dialogue.show();
                        } catch (Exception e) {
                            System.out.println(" exceptoin 33" + e.getMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * The wait dialog id builds a non-cancelable progress dialog and keeps it in waitDialog so
     * dissmissAdsDialogue can close it; the house ad id defers to AppOnAds, and any other id gives
     * null.
     */
    protected Dialog createAdsDialogue(int id) {
        if (id == AppOnAds.STATUS_SHOWING_COMMAN_WAIT_DIALOG) {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setMessage("Please wait...");
            dialog.setCancelable(false);
            waitDialog = dialog;
            return dialog;
        } else if (id == AppOnAds.STATUS_SHOWING_VSERV_AD_DIALOG_DIALOG) {
            return apponAds.getHouseAdDialog();
        }
        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaching here pairs with attachActivity in onResume.
        apponAds.dettachActivity();
        RewardedVideoAd.getInstance().pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A newly created AppOnAds is only attached, while an existing one is attached and also
        // runs excecuteDismissEntry.
        if (apponAds == null) {
            apponAds = new AppOnAds();
            apponAds.attachActivity(this);
        } else {
            apponAds.attachActivity(this);
            apponAds.excecuteDismissEntry();
        }
        // A wait dialog still showing on return is closed.
        if (waitDialog != null && waitDialog.isShowing()) {
            dissmissAdsDialogue();
        }

        RewardedVideoAd.getInstance().resume();

    }


    /**
     * True when the package manager finds info for the package; NameNotFoundException gives false.
     */
    public boolean isPackageExists(String targetPackage) {
        PackageManager pm = getPackageManager();

        try {
            pm.getPackageInfo(targetPackage, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        return true;
    }

    /**
     * Returns the application context's package name, or null if that call throws.
     */
    @Override
    public String getPackageName() {
        String packageName = null;
        try {
            packageName = getApplicationContext().getPackageName();
        } catch (Exception e) {
        }
        return packageName;
    }

    /**
     * Called when the activity is about to be destroyed.
     */
    @Override
    public void onDestroy() {
        if (apponAds != null) {
            apponAds.destroy();
        }
        super.onDestroy();
    }

}
