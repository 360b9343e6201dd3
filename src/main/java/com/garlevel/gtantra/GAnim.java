package com.garlevel.gtantra;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/** Plays one animation of a GTantra with its own state; several may share one GTantra. */
public class GAnim {

	private final Bitmap[] frames;
	private int frame;
	private boolean over;
	private GAnimListener listener;

	public GAnim(GTantra tantra, int animId) {
		// The array is GTantra's own. An unknown animId gives null, and render then throws.
		frames = tantra.getFrames(animId);
	}

	/**
	 * Draws the current frame centred on the screen point (x, y), tinted by GraphicsUtil.tinitColor, then moves on
	 * one frame. An animation that doesn't loop ends after its last frame and keeps drawing it. flags is unused.
	 */
	public void render(Canvas canvas, int x, int y, int flags, boolean loop, Paint paint) {
		// Drawn before the over check, so an ended animation keeps showing its last frame. 80 is
		// 16 | 64, centred both ways.
		GraphicsUtil.drawBitmap(canvas, frames[frame], x, y, 80, paint);
		if (over) {
			return;
		}
		if (frame < frames.length - 1) {
			frame++;
		} else if (loop) {
			// Wrapping back to 0 also counts as a frame change.
			frame = 0;
		} else {
			over = true;
			if (listener != null) {
				listener.animationOver(this);
			}
			// No frameChanged here, since the frame did not move.
			return;
		}
		if (listener != null) {
			listener.frameChanged(this);
		}
	}

	public boolean isAnimationOver() {
		return over;
	}

	public void reset() {
		frame = 0;
		over = false;
	}

	public void setAnimListener(GAnimListener listener) {
		this.listener = listener;
	}

	public int getCurrentFrameWidth() {
		return frames[frame].getWidth();
	}

	public int getCurrentFrameHeight() {
		return frames[frame].getHeight();
	}

	public int getCurrentFrameIndex() {
		return frame;
	}
}
