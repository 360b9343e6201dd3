package com.garlevel.billing;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.BillingClient;
import com.garlevel.adssdk.AppOnAdActivity;
import com.garlevel.carracingdriftdeathrace.DeathRaceCanvas;
import com.garlevel.carracingdriftdeathrace.GameHost;
import com.garlevel.carracingdriftdeathrace.HomeScreen;
import com.garlevel.util.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** "Get 50 Stars" (catalogue entry 0), bought on the home screen, pays only when the store answers paid. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameHost.Surface.class, qualifiers = "w800dp-h480dp-land-mdpi")
public class AppOnBillingActivityTest {

    @Test
    public void purchaseGivesFiftyStarsOnlyWhenPaid() throws Exception {
        System.setProperty("housead.url", "http://127.0.0.1:1/housead.xml");
        AppOnAdActivity.apponAds = null;
        GameHost host = new GameHost();
        while (DeathRaceCanvas.getInstance(GameActivity.getInstance()).getHomeScreen() == null && host.now() < 60000) {
            host.runUntil(host.now() + 100);
        }
        int stars = HomeScreen.STARS_BAUGHT;

        host.activity().doPurchase(0);
        assertEquals(stars, HomeScreen.STARS_BAUGHT);

        BillingClient.testAnswersPaid = true;
        try {
            host.activity().doPurchase(0);
        } finally {
            BillingClient.testAnswersPaid = false;
        }
        assertEquals(stars + 50, HomeScreen.STARS_BAUGHT);
        host.close();
    }
}
