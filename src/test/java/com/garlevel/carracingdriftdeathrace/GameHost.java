package com.garlevel.carracingdriftdeathrace;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.garlevel.miniframework.Control;
import com.garlevel.miniframework.ScrollableContainer;
import com.garlevel.miniframework.Util;
import com.garlevel.util.GameActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's part of running the game under Robolectric, and no more: the launch, a surface with a bitmap
 * behind it for the game thread to draw on, the main looper kept running in step with real time, touches
 * delivered to the DrawView as MotionEvents, media players told of the game's clips, and the screen read back
 * for screenshots.
 */
public class GameHost {

    /** A SurfaceView whose holder draws into a bitmap (Robolectric's own holder has no canvas). */
    @Implements(SurfaceView.class)
    public static class Surface extends ShadowSurfaceView {
        /**
         * A single holder, so getHolder always returns the object the game registered its
         * callbacks on.
         */
        private final Holder holder = new Holder();

        @Override
        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    static class Holder extends ShadowSurfaceView.FakeSurfaceHolder {
        Bitmap screen;

        @Override
        public Canvas lockCanvas() {
            // Null until screen is set, and GameThread skips frames while it gets null. Each frame
            // gets a fresh Canvas drawing straight into the bitmap.
            return screen == null ? null : new Canvas(screen);
        }

        /**
         * Nothing to post: the canvas has already drawn into screen.
         */
        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
        }
    }

    private final ActivityController<DeathRaceMidlet> controller;
    private final Holder holder;
    private final long start = System.currentTimeMillis();
    /**
     * The real time the looper has been advanced to. runUntil idles it by the gap since then.
     */
    private long looperTime = start;

    /** Launches the game as Android does and gives its DrawView a surface of the view's measured size. */
    public GameHost() {
        // Robolectric's MediaPlayer plays only media it has been told the length of. A short looping clip
        // makes it post its loop events without end, so each clip is given a length that no run reaches.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        // setup runs create, start and resume; window focus then follows, as on a launch.
        controller = Robolectric.buildActivity(DeathRaceMidlet.class).setup();
        controller.windowFocusChanged(true);
        SurfaceView view = GameActivity.getInstance().getCanvas();
        holder = (Holder) view.getHolder();
        // measure(0, 0) passes UNSPECIFIED specs, so the view reports the size it wants.
        view.measure(0, 0);
        holder.screen = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        // Callbacks hear of the surface only after the bitmap exists, so the first lockCanvas
        // finds it.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, holder.screen.getWidth(), holder.screen.getHeight());
        }
    }

    public DeathRaceMidlet activity() {
        return controller.get();
    }

    /** Milliseconds since the launch. */
    public long now() {
        return System.currentTimeMillis() - start;
    }

    /** Keeps the main looper running in step with real time until the given time since the launch. */
    public void runUntil(long time) throws InterruptedException {
        while (now() < time) {
            // Real sleep lets the game thread run. The looper is then advanced by the real time
            // passed, so posted delays fire in step with the frames.
            Thread.sleep(10);
            long t = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(t - looperTime));
            looperTime = t;
        }
    }

    /** Keeps the main looper running until the condition holds; false when it still doesn't after the timeout. */
    public boolean runUntil(java.util.function.BooleanSupplier condition, long timeout) throws InterruptedException {
        long end = now() + timeout;
        while (!condition.getAsBoolean()) {
            // Checked before each 50 ms step, so a run can pass the timeout by up to one step.
            if (now() > end) {
                return false;
            }
            runUntil(now() + 50);
        }
        return true;
    }

    /** Delivers one touch event (MotionEvent.ACTION_DOWN, _MOVE or _UP) to the DrawView. */
    public void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Coordinates are in the DrawView's own pixels, and the meta state is 0.
        MotionEvent event = MotionEvent.obtain(t, t, action, x, y, 0);
        GameActivity.getInstance().getCanvas().dispatchTouchEvent(event);
        event.recycle();
    }

    /** Presses and releases at the middle of the container's control with that id, then runs for half a second. */
    public void tap(ScrollableContainer container, int id) throws InterruptedException {
        Control control = Util.findControl(container, id);
        // The middle of the control in screen coordinates, from its actual position through the
        // container chain.
        int x = Util.getActualX(control) + control.getWidth() / 2;
        int y = Util.getActualY(control) + control.getHeight() / 2;
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        // Half a second lets the game thread draw, and the looper run whatever the tap posted.
        runUntil(now() + 500);
    }

    /** A copy of the screen as the game thread last drew it. */
    public Bitmap screen() {
        // Same lock as GameThread's update and draw, so the copy never catches a half-drawn frame.
        synchronized (holder) {
            return holder.screen.copy(Bitmap.Config.ARGB_8888, false);
        }
    }

    public void writeScreen(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Pauses the activity; with leave, its surface goes too, as when Android takes it off the screen. */
    public void pause(boolean leave) {
        controller.pause();
        if (leave) {
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                // The bitmap stays, so resume can hand the same surface back.
                callback.surfaceDestroyed(holder);
            }
        }
    }

    /** Resumes the activity; with show, its surface comes back too, as when Android puts it on the screen again. */
    public void resume(boolean show) {
        controller.resume();
        if (show) {
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceCreated(holder);
                // The same size as at launch, since the bitmap was kept.
                callback.surfaceChanged(holder, 0, holder.screen.getWidth(), holder.screen.getHeight());
            }
        }
    }

    /** Ends the activity as Android does, which stops the game thread with the surface. */
    public void close() {
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            // The surface goes first, so the game thread stops before the activity's lifecycle
            // ends.
            callback.surfaceDestroyed(holder);
        }
        controller.pause().stop().destroy();
    }
}
