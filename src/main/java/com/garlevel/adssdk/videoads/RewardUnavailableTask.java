package com.garlevel.adssdk.videoads;

import android.app.AlertDialog;

import com.garlevel.adssdk.AppOnAdActivity;

/**
 * Posted on the ads handler when a rewarded video was asked for and none is ready: tells the user.
 */
public class RewardUnavailableTask implements Runnable {
    final RewardedVideoAd videoAd;

    public RewardUnavailableTask(RewardedVideoAd videoAd) {
        this.videoAd = videoAd;
    }

    public void run() {
        // A notice already on screen is left as is, so repeated requests do not stack dialogs.
        if (videoAd.dialogue != null && videoAd.dialogue.isShowing()) {
            return;
        }
        // Built here on the ads handler because dialogs must be created and shown on the main
        // thread.
        videoAd.dialogue = new AlertDialog.Builder(AppOnAdActivity.getAdsActivity())
                .setTitle("No Video")
                .setMessage("No video is available right now. Please try again later.")
                .setPositiveButton("Ok", null)
                .create();
        videoAd.dialogue.show();
    }
}
