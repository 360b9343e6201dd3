package com.garlevel.effectengine;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A filled shape in an effect frame, in scaled pixels around the effect origin: a circle
 * (values x, y, r) or a rectangle (values left, top, right, bottom). Polygons are EPolygon.
 */
public class EShape {
	int color;
	/**
	 * False means values holds a rectangle.
	 */
	boolean circle;
	int[] values;

	void paint(Canvas c, Paint p) {
		p.setColor(color);
		if (circle) {
			c.drawCircle(values[0], values[1], values[2], p);
		} else {
			// drawRect takes the right and bottom edges, not a width and height.
			c.drawRect(values[0], values[1], values[2], values[3], p);
		}
	}
}
