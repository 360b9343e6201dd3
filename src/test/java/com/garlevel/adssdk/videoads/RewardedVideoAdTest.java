package com.garlevel.adssdk.videoads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garlevel.adssdk.AppOnAdActivity;
import com.garlevel.carracingdriftdeathrace.DeathRaceMidlet;
import com.garlevel.carracingdriftdeathrace.HomeScreen;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The won/lost screen's video button: a video watched to its end pays 5 stars and says so. */
@RunWith(RobolectricTestRunner.class)
public class RewardedVideoAdTest {

    @Test
    public void watchedVideoGivesFiveStars() {
        // Same set-up as AdsTest: house-ad URL pointed at the local machine, and a fresh AppOnAds.
        System.setProperty("housead.url", "http://127.0.0.1:1/housead.xml");
        AppOnAdActivity.apponAds = null;
        Robolectric.buildActivity(DeathRaceMidlet.class).create();
        // GameActivity becomes the video's listener a second after start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // STARS_BAUGHT is static, so it is compared to its value before the video, not to a fixed
        // number.
        int stars = HomeScreen.STARS_BAUGHT;

        assertTrue(RewardedVideoAd.getInstance().isRewardedVideoAdAvailable());
        RewardedVideoAd.getInstance().showRewardedAd();
        // Runs the callbacks posted on completion, which credit the stars and show the dialog.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(stars + 5, HomeScreen.STARS_BAUGHT);
        // Exact wording of the latest dialog; a change to the message breaks this.
        assertEquals("You got 5 Stars.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
