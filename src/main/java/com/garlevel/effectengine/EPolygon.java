package com.garlevel.effectengine;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A filled polygon. Its points are offsets from the effect origin, already scaled and never
 * rotated; callers read them as collision outlines and must not change the arrays.
 */
public class EPolygon extends EShape {
	int[] xPoints, yPoints;
	Path path = new Path();

	EPolygon(int[] xPoints, int[] yPoints) {
		this.xPoints = xPoints;
		this.yPoints = yPoints;
		// Needs at least one point, or this throws. The path is built once, so later changes to
		// the arrays would alter collisions but not drawing.
		path.moveTo(xPoints[0], yPoints[0]);
		for (int i = 1; i < xPoints.length; i++) {
			path.lineTo(xPoints[i], yPoints[i]);
		}
		// close() adds the last edge back to the first point.
		path.close();
	}

	public int[] getXPoints() {
		return xPoints;
	}

	public int[] getYPoints() {
		return yPoints;
	}

	@Override
	void paint(Canvas c, Paint p) {
		p.setColor(color);
		c.drawPath(path, p);
	}
}
