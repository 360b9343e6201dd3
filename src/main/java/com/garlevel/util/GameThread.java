package com.garlevel.util;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.garlevel.carracingdriftdeathrace.Constants;

/**
 * The game loop: each frame updates the game canvas, then paints it on the holder's surface, and
 * sleeps out the rest of Constants.TIME_OUT. While the surface gives no canvas, frames are skipped
 * at the same pace.
 */
public class GameThread extends Thread {

	private SurfaceHolder holder;
	private DrawView view;
	/**
	 * volatile so that setRunning from another thread stops the loop at its next check.
	 */
	private volatile boolean running = false;

	public GameThread(SurfaceHolder holder, DrawView view) {
		this.holder = holder;
		this.view = view;
	}

	public void setRunning(boolean run) {
		running = run;
	}

	public boolean checkRunning() {
		return running;
	}

	@Override
	public void run() {
		while (running) {
			long start = System.currentTimeMillis();
			Canvas c = holder.lockCanvas();
			if (c != null) {
				try {
					// Update and draw happen under the holder's lock, so a reader that
					// synchronizes on the holder never sees a half-drawn frame.
					synchronized (holder) {
						view.getCanvas().update();
						view.customDraw(c);
					}
				} finally {
					// Posted in finally, so the surface is unlocked even when update or drawing
					// throws.
					holder.unlockCanvasAndPost(c);
				}
			}
			// Update and draw count toward the frame. If TIME_OUT were 50, a 20 ms frame sleeps
			// 30; a frame over TIME_OUT does not sleep.
			long wait = Constants.TIME_OUT - (System.currentTimeMillis() - start);
			if (wait > 0) {
				try {
					// An interrupt only cuts the sleep short. The loop ends only when running is
					// false.
					sleep(wait);
				} catch (InterruptedException e) {
				}
			}
		}
	}
}
