package com.garlevel.carracingdriftdeathrace;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garlevel.levels.LevelCreator;
import com.garlevel.miniframework.ScrollableContainer;
import com.garlevel.miniframework.Util;
import com.garlevel.miniframework.controls.TextControl;
import com.garlevel.util.DrawView;
import com.garlevel.util.GameActivity;
import com.garlevel.util.GameThread;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameHost.Surface.class, qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /**
     * The launch timeout is in milliseconds, here 180 s.
     */
    static final long LAUNCH_TIMEOUT = 180000;

    /**
     * The state alone is not enough, because taps and lookups need the garage container to exist.
     */
    static boolean inGarage(GameHost host) {
        DeathRaceCanvas game = DeathRaceCanvas.getInstance(host.activity());
        return game.getState() == Constants.STATE_HOME_SCREEN && game.getHomeScreen().getHomeContainer() != null;
    }

    static ScrollableContainer garage(GameHost host) {
        return DeathRaceCanvas.getInstance(host.activity()).getHomeScreen().getHomeContainer();
    }

    /**
     * This reads the private text field. Control 294 must be a TextControl, which MenuLayoutsTest
     * checks for homeMenu.
     */
    static String starTotalShown(GameHost host) throws Exception {
        Field text = TextControl.class.getDeclaredField("text");
        text.setAccessible(true);
        return (String) text.get(Util.findControl(garage(host), 294));
    }

    @Test
    public void launchReachesTheGarageShowingTheStarTotal() throws Exception {
        GameHost host = new GameHost();
        assertTrue(host.runUntil(() -> inGarage(host), LAUNCH_TIMEOUT));
        host.runUntil(host.now() + 500);
        assertEquals(DeathRaceCanvas.getTotalStars() + "", starTotalShown(host));
        host.close();
    }

    /**
     * A missing thread or a stopped thread counts as false. A reflection failure is raised as an
     * AssertionError instead, so a renamed field fails the test rather than reading as stopped.
     */
    static boolean gameThreadRuns(GameHost host) {
        try {
            Field thread = DrawView.class.getDeclaredField("_thread");
            thread.setAccessible(true);
            GameThread running = (GameThread) thread.get(host.activity().getCanvas());
            return running != null && running.checkRunning();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void offTheScreenTheWakeLockIsFreedAndBackOnItTheGameRunsAgain() throws Exception {
        GameHost host = new GameHost();
        assertTrue(host.runUntil(() -> gameThreadRuns(host), 5000));
        host.pause(true);
        // Pausing releases the wake lock.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Back, and off again before the surface came.
        host.resume(false);
        host.runUntil(host.now() + 500);
        host.pause(false);
        host.runUntil(host.now() + 500);
        host.resume(true);
        // After the final resume the lock is held again, and the game thread must run again within
        // 5 s.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertTrue(host.runUntil(() -> gameThreadRuns(host), 5000));
        host.close();
    }

    @Test
    public void starsAndABoughtCarAreThereInTheNextLaunch() throws Exception {
        GameHost host = new GameHost();
        assertTrue(host.runUntil(() -> inGarage(host), LAUNCH_TIMEOUT));
        LevelCreator.setHelp_shown(true);
        // This gives enough stars for the car at index 1 of CAR_UNLOCK_COST, with 7 to spare.
        host.activity().currencyReceived(LevelCreator.CAR_UNLOCK_COST[1] + 7);
        host.tap(garage(host), 30);
        host.tap(garage(host), 262);
        assertEquals(HomeScreen.EQUIPE, HomeScreen.UNLOCKED_CARS[HomeScreen.ID_CAR_2]);
        // This is a copy, so writes to the array during close or the next launch cannot change the
        // expected values.
        int[] cars = HomeScreen.UNLOCKED_CARS.clone();
        int stars = DeathRaceCanvas.getTotalStars();
        host.close();

        // A new process starts from the classes' initial values, with the game's records on disk.
        HomeScreen.STARS_BAUGHT = 0;
        HomeScreen.STARS_SPENT = 0;
        HomeScreen.UNLOCKED_CARS = new int[] {1, -1, -1, -1, -1, -1};
        // With no saved object in memory, the next launch has only the records on disk to start
        // from.
        GameActivity.savedObject = null;

        GameHost next = new GameHost();
        assertTrue(next.runUntil(() -> inGarage(next), LAUNCH_TIMEOUT));
        next.runUntil(next.now() + 500);
        // Both the stored values and the text shown in the garage must match the first launch.
        assertArrayEquals(cars, HomeScreen.UNLOCKED_CARS);
        assertEquals(stars, DeathRaceCanvas.getTotalStars());
        assertEquals(stars + "", starTotalShown(next));
        next.close();
    }
}
