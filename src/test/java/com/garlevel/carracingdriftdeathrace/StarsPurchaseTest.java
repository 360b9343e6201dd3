package com.garlevel.carracingdriftdeathrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.garlevel.levels.LevelCreator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The garage's Stars dialog: YES buys "Get 50 Stars" (catalogue entry 0), which pays only when the store answers paid.
 * The game runs in StartTest's sandbox (native graphics), so that launching it rescales no track shared with
 * the level tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameHost.Surface.class, qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StarsPurchaseTest {

    @Test
    public void yesInTheStarsDialogGivesFiftyStarsOnlyWhenPaid() throws Exception {
        GameHost host = new GameHost();
        assertTrue(host.runUntil(() -> StartTest.inGarage(host), StartTest.LAUNCH_TIMEOUT));
        LevelCreator.setHelp_shown(true);
        HomeScreen home = DeathRaceCanvas.getInstance(host.activity()).getHomeScreen();
        // The state and the shown total are recorded first so they can be compared once the dialog
        // has closed.
        int state = home.getState();
        String stars = StartTest.starTotalShown(host);

        host.tap(StartTest.garage(host), 388);
        assertEquals(HomeScreen.STATE_NOT_ENOUGH_STARS, home.getState());
        // The store does not answer paid yet, so the total must stay the same and the screen must
        // return to its earlier state.
        host.tap(home.notEnoughContainer, 8);
        assertEquals(stars, StartTest.starTotalShown(host));
        assertEquals(state, home.getState());

        // This is reset in finally, so later tests see an unpaid store even if a tap throws.
        BillingClient.testAnswersPaid = true;
        try {
            host.tap(StartTest.garage(host), 388);
            host.tap(home.notEnoughContainer, 8);
        } finally {
            BillingClient.testAnswersPaid = false;
        }
        // The int sum is computed before the "" concatenation, because + groups left to right. For
        // example, a shown "150" and a pack of 50 give "200".
        assertEquals(Integer.parseInt(stars) + Constants.STARS_PACK_1 + "", StartTest.starTotalShown(host));
        assertEquals(state, home.getState());
        host.close();
    }
}
