package com.garlevel.adssdk;

import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;

import java.io.InputStream;

/**
 * An animated GIF creative; each draw paints the frame due now, looping.
 */
public class GifMovie {
    private final Movie movie;
    private long start;

    public GifMovie(View view, InputStream gif) {
        // Movie draws only in software.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        movie = Movie.decodeStream(gif);
    }

    public void draw(Canvas canvas) {
        if (movie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // Timing starts at the first draw, not at creation.
        if (start == 0) {
            start = now;
        }
        int duration = movie.duration();
        // E.g. duration 1000, 2500 ms after the first draw: time 500. A duration of 0 holds frame
        // 0 and avoids a modulo by zero.
        movie.setTime(duration > 0 ? (int) ((now - start) % duration) : 0);
        movie.draw(canvas, 0, 0);
    }
}
