package com.garlevel.util;

import static org.junit.Assert.assertEquals;

import android.media.SoundPool;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SoundManagerTest.Pool.class)
public class SoundManagerTest {

    /** Robolectric's SoundPool, telling which streams were stopped. */
    @Implements(SoundPool.class)
    public static class Pool extends ShadowSoundPool {
        /**
         * Static and never cleared: every stop in the test run lands in this one list.
         */
        static final List<Integer> stopped = new ArrayList<>();

        @Implementation
        protected void stop(int streamId) {
            stopped.add(streamId);
        }
    }

    @Test
    public void stoppingALoopingPoolSoundStopsItsStream() {
        SoundManager sounds = SoundManager.getInstance();
        sounds.initSounds(RuntimeEnvironment.getApplication());
        sounds.playSound(SoundManager.SOUND_DRIFT, true);
        sounds.stopSound(SoundManager.SOUND_DRIFT);
        assertEquals("[1]", Pool.stopped.toString()); // Robolectric's pool gives every stream id 1
    }
}
