package com.garlevel.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlobalStorageTest {

    @Test
    public void valuesAndRecordsSurviveANewInit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalStorage.getInstance().init(activity, true);
        GlobalStorage.getInstance().addValue("uid", "u-1");
        Util.updateRecord("history", new byte[] {1, 2, 3});

        // A second init must read back what the first stored, not start empty.
        GlobalStorage.getInstance().init(activity, true);
        assertEquals("u-1", GlobalStorage.getInstance().getValue("uid"));
        assertArrayEquals(new byte[] {1, 2, 3}, Util.getRmsData("history"));
    }

    @Test
    public void initialisesFromABroadcastReceiver() {
        Context app = RuntimeEnvironment.getApplication();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Initialised from the receiver's context, with no activity.
                GlobalStorage.getInstance().init(context, false);
                GlobalStorage.getInstance().addValue("ALARMON", "true");
            }
        }, new IntentFilter("test.ALARM"));
        app.sendBroadcast(new Intent("test.ALARM"));
        // Robolectric delivers the broadcast on the main looper, so the receiver has run only
        // after this idle.
        shadowOf(Looper.getMainLooper()).idle();

        // A fresh init from the application context must see the receiver's value.
        GlobalStorage.getInstance().init(app, false);
        assertEquals("true", GlobalStorage.getInstance().getValue("ALARMON"));
    }
}
