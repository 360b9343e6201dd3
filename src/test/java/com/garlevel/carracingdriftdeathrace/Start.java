package com.garlevel.carracingdriftdeathrace;

import android.view.MotionEvent;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: runs the game under Robolectric, its host here (see the README).
 *   mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 *       [-Dstart.touches="T:X,Y;T:X,Y>X2,Y2/D;..."|@file] [-Dstart.shots=T,T,...] [-Dstart.until=T] [-Dstart.out=DIR]
 * T are milliseconds since the launch. "T:X,Y" taps at (X,Y); "T:X,Y>X2,Y2/D" presses at (X,Y), moves to
 * (X2,Y2) and holds for D ms before releasing. Screenshots are written as DIR/shot-T.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameHost.Surface.class, qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        String touchSpec = System.getProperty("start.touches", "");
        if (touchSpec.startsWith("@")) {
            // "@path" reads the spec from a file. Entries may be split by ';' or by newlines, so a
            // file can hold one touch per line.
            touchSpec = new String(Files.readAllBytes(new File(touchSpec.substring(1)).toPath())).trim();
        }
        // Each event is {time in ms since launch, MotionEvent action, x, y}.
        List<long[]> events = new ArrayList<>(); // time, action, x, y
        for (String touch : touchSpec.split("[;\\n]")) {
            if (touch.isBlank()) {
                continue;
            }
            // For "T:X,Y>X2,Y2/D", the time comes before ':', the points are split by '>', and the
            // hold comes after '/'.
            String[] timeAndPlace = touch.trim().split(":");
            long t = Long.parseLong(timeAndPlace[0]);
            String[] moveAndHold = timeAndPlace[1].split("/");
            String[] points = moveAndHold[0].split(">");
            long[] from = point(points[0]);
            // A plain tap presses and releases at the same point.
            long[] to = points.length > 1 ? point(points[1]) : from;
            // Without "/D" the release comes 100 ms after the press.
            long hold = moveAndHold.length > 1 ? Long.parseLong(moveAndHold[1]) : 100;
            events.add(new long[] {t, MotionEvent.ACTION_DOWN, from[0], from[1]});
            if (points.length > 1) {
                // The move comes 50 ms after the press.
                events.add(new long[] {t + 50, MotionEvent.ACTION_MOVE, to[0], to[1]});
            }
            events.add(new long[] {t + hold, MotionEvent.ACTION_UP, to[0], to[1]});
        }
        List<Long> shots = new ArrayList<>();
        for (String shot : System.getProperty("start.shots", "").split(",")) {
            if (!shot.isBlank()) {
                shots.add(Long.parseLong(shot.trim()));
            }
        }
        // The default is 20000 ms. When no shots are asked for, one screenshot is taken at that
        // time.
        long until = Long.parseLong(System.getProperty("start.until", "20000"));
        if (shots.isEmpty()) {
            shots.add(until);
        }
        File out = new File(System.getProperty("start.out", "target/screens"));
        // List.sort is stable, so events at the same time keep the order they were added in:
        // press, then move, then release.
        events.sort((a, b) -> Long.compare(a[0], b[0]));
        shots.sort(null);

        GameHost host = new GameHost();
        int e = 0;
        int s = 0;
        // This merges the two sorted timelines. On a tie the touch is delivered first, so a shot
        // taken at the same time shows the state after it.
        while (e < events.size() || s < shots.size()) {
            long nextEvent = e < events.size() ? events.get(e)[0] : Long.MAX_VALUE;
            long nextShot = s < shots.size() ? shots.get(s) : Long.MAX_VALUE;
            host.runUntil(Math.min(nextEvent, nextShot));
            if (nextEvent <= nextShot) {
                long[] event = events.get(e++);
                host.touch((int) event[1], event[2], event[3]);
            } else {
                File file = new File(out, "shot-" + shots.get(s++) + ".png");
                host.writeScreen(file);
                System.out.println("screenshot " + file);
            }
        }
        // The game runs on until "until" even after the last event or shot.
        host.runUntil(until);
        host.close();
    }

    private static long[] point(String xy) {
        String[] parts = xy.split(",");
        // Spaces are allowed around each number, as in "10, 20".
        return new long[] {Long.parseLong(parts[0].trim()), Long.parseLong(parts[1].trim())};
    }
}
