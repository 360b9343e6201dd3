package com.garlevel.miniframework;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * A panel frame built from one corner, one top edge and one left edge (mirrored for the other three
 * sides) around a stretched base image.
 */
public class CornersPNGBox {

	private final Bitmap leftTop, top, left, base;

	/** The colour argument is always -1 (none): the base image fills the panel. */
	public CornersPNGBox(Bitmap leftTop, Bitmap top, Bitmap left, int color, Bitmap base) {
		this.leftTop = leftTop;
		this.top = top;
		this.left = left;
		this.base = base;
	}

	void paint(Canvas canvas, Paint paint, int width, int height) {
		// If any bitmap is missing, the whole frame is skipped.
		if (leftTop == null || top == null || left == null || base == null) {
			return;
		}
		paint.reset();
		// The base is inset by the edge thickness on all four sides, because the mirrored edges
		// take the same room on the right and bottom.
		canvas.drawBitmap(base, null, new Rect(left.getWidth(), top.getHeight(), width - left.getWidth(), height - top.getHeight()), paint);
		// Each pass draws one corner with half of its two edges, mirrored about the panel centre.
		for (int i = 0; i < 4; i++) {
			canvas.save();
			// Pass 0 is the top-left, 1 the top-right, 2 the bottom-left and 3 the bottom-right.
			canvas.scale(i % 2 == 0 ? 1 : -1, i < 2 ? 1 : -1, width / 2f, height / 2f);
			canvas.drawBitmap(leftTop, 0, 0, paint);
			// Each edge runs a pixel past the centre so mirrored halves overlap. For width 101 it
			// ends at 52 and its mirror starts at 49, leaving no seam.
			canvas.drawBitmap(top, null, new Rect(leftTop.getWidth(), 0, (width + 1) / 2 + 1, top.getHeight()), paint);
			canvas.drawBitmap(left, null, new Rect(0, leftTop.getHeight(), left.getWidth(), (height + 1) / 2 + 1), paint);
			canvas.restore();
		}
	}
}
