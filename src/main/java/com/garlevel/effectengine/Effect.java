package com.garlevel.effectengine;

import java.util.Vector;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One running copy of an effect. Each paint call draws the current frame around (x, y) and moves
 * on one entry; a frame shown for n calls is in frames n times. Played without loop, the effect
 * ends after its last entry and then draws nothing until reset.
 */
public class Effect {
	/** Shapes draw with this Paint, so the caller's Paint is left as it was. */
	private static final Paint PAINT = new Paint(Paint.ANTI_ALIAS_FLAG);

	/** One entry per paint call, each the shapes of a frame; shared with the group's template. */
	Vector<Vector<EShape>> frames;
	/**
	 * Index into frames of the entry the next paint draws.
	 */
	int frame;
	boolean over;

	Effect(Vector<Vector<EShape>> frames) {
		this.frames = frames;
	}

	public void paint(Canvas c, int x, int y, boolean loop, Paint p) {
		paint(c, x, y, loop, 0, 0, 0, 0, p);
	}

	/** As the 5-argument paint, turned angle degrees clockwise on screen; a, b and d are unused (0). */
	public void paint(Canvas c, int x, int y, boolean loop, int angle, int a, int b, int d, Paint p) {
		if (over) {
			return;
		}
		// frames must not be empty, or this throws on the first call.
		Vector<EShape> shapes = frames.elementAt(frame);
		// save and restore around translate and rotate leave the caller's canvas matrix as it was.
		c.save();
		c.translate(x, y);
		c.rotate(angle);
		for (int i = 0; i < shapes.size(); i++) {
			shapes.elementAt(i).paint(c, PAINT);
		}
		c.restore();
		// The step comes after drawing, so the last entry is shown before the effect ends. The
		// index wraps to 0 even without loop, so reset only has to clear over.
		if (++frame == frames.size()) {
			frame = 0;
			over = !loop;
		}
	}

	public void reset() {
		frame = 0;
		over = false;
	}

	public boolean isEffectOver() {
		return over;
	}
}
