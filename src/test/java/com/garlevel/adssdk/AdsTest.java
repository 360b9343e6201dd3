package com.garlevel.adssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.garlevel.adssdk.adsai.AdsAI;
import com.garlevel.adssdk.apponadaptor.AppOnFBFullscreenAd;
import com.garlevel.carracingdriftdeathrace.DeathRaceMidlet;
import com.garlevel.carracingdriftdeathrace.R;
import com.garlevel.util.GameActivity;
import com.garlevel.util.GlobalStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Interstitial throttle and premium gate, and the reminder alarm, as the game's activity sets them up. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() {
        // Points the house-ad URL at the local machine before any activity is built.
        System.setProperty("housead.url", "http://127.0.0.1:1/housead.xml");
        // Cleared so that this test's activity makes a fresh AppOnAds instead of reusing one from
        // an earlier test.
        AppOnAdActivity.apponAds = null;
    }

    @After
    public void tearDown() {
        // These static flags outlive a test. They are reset so premium or alerts-off does not leak
        // into the next test.
        GameActivity.premiumVesion = false;
        AdsConstants.DEFAULT_ALERT_ON = true;
    }

    private int shownAfterRequest() {
        // Requests the interstitial in slot 0, then runs posted main-thread work so any show is
        // counted.
        AppOnAdActivity.apponAds.loadAd(0);
        shadowOf(Looper.getMainLooper()).idle();
        // soFarAdsShown is static, so tests compare it against a count taken after launch, never
        // against zero.
        return AppOnAds.soFarAdsShown;
    }

    @Test
    public void interstitialInsideTwentySecondsShowsNothing() {
        Robolectric.buildActivity(DeathRaceMidlet.class).create();
        int shown = AppOnAds.soFarAdsShown;
        // The first request shows one ad. The second, within twenty seconds, shows none.
        assertEquals(shown + 1, shownAfterRequest());
        assertEquals(shown + 1, shownAfterRequest());
    }

    @Test
    public void interstitialWithPremiumStoredShowsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalStorage.getInstance().init(app, true);
        // Stored before the activity is created, so it reads premium at start.
        GlobalStorage.getInstance().addValue("premium", "true");
        Robolectric.buildActivity(DeathRaceMidlet.class).create();
        int shown = AppOnAds.soFarAdsShown;
        assertEquals(shown, shownAfterRequest());
    }

    @Test
    public void reminderAlarmPostsNotification() {
        DeathRaceMidlet activity = Robolectric.buildActivity(DeathRaceMidlet.class).create().get();
        // Lets the activity's posted start-up work run, which schedules the reminder alarm.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        AlarmManager alarms = activity.getSystemService(AlarmManager.class);
        // Fires the alarm as Android would, delivering its intent to the receiver.
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf(activity.getSystemService(NotificationManager.class))
                .getAllNotifications().get(0);
        // The first notification posted must carry the app name as its title.
        assertEquals(activity.getString(R.string.app_name),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void storedAlertsOffSetsNoReminderAlarm() {
        GlobalStorage.getInstance().init(RuntimeEnvironment.getApplication(), true);
        // Alerts stored as off before launch, so nothing may be scheduled.
        GlobalStorage.getInstance().addValue(AppOnAdActivity.ALARM, "false");
        DeathRaceMidlet activity = Robolectric.buildActivity(DeathRaceMidlet.class).create().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertNull(shadowOf(activity.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());
    }

    @Test
    public void reminderNotificationIsPostedOnItsChannel() {
        Application app = RuntimeEnvironment.getApplication();
        // The receiver is called directly, with no alarm, to check the channel behind the
        // notification it posts.
        new RemindersAlerts().onReceive(app, new Intent(app, RemindersAlerts.class));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // From Android 8 on, a notification whose channel does not exist is not shown.
        assertNotNull(notifications.getNotificationChannel(notification.getChannelId()));
    }

    @Test
    public void facebookAdaptorTellsTheWaterfallItLoaded() {
        final List<String> loaded = new ArrayList<>();
        AppOnFBFullscreenAd ad = new AppOnFBFullscreenAd(Robolectric.buildActivity(Activity.class).get(), new ApponAdsListener() {
            public void adLoaded(String adName) { loaded.add(adName); }
            public void adFailedToLoad(String adName) { }
            public void adClicked(String adName) { }
            public void requestReload(String adName) { }
        });
        ad.setName("fb");
        ad.fetchAd();
        // fetchAd must report the load at once, under the name set, since the list is checked
        // right after.
        assertEquals(List.of("fb"), loaded);
    }

    @Test
    public void newWaterfallDropsTheAdaptorsOfTheOldOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        new AdsAI(activity, new AppOnAds());
        new AdsAI(activity, new AppOnAds());
        // allAdNetowrks is static. A second waterfall must replace the first one's adaptors, not
        // add to them.
        assertEquals(1, AdsAI.allAdNetowrks.size());
    }

    @Test
    public void levelWonIsLoggedWithoutOverflow() {
        // Passes when won returns without throwing.
        CustomAnalytics.won(1, 2, 3, 4, 5, 6);
    }
}
