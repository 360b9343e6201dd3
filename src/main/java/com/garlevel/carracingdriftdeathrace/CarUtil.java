package com.garlevel.carracingdriftdeathrace;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.levels.MyCar;
import com.garlevel.levels.PowerupLocationFinder;

/**
 * Static geometry of the race. Angles are whole degrees with y pointing down (0 = right, 90 = down,
 * 270 = up), and sin and cos are fixed point scaled by 1 << 14. A polygon is a pair of x and y arrays,
 * closed implicitly: segment i runs from vertex i to vertex (i + 1) % n and carries index i.
 */
public class CarUtil {

	// The result of the last getClosestSegmentOfPolyToLine call
	private static Segment lineSegment = new Segment();

	/** Any angle; the result is scaled by 1 << 14. */
	public static int sin(int angle) {
		return JoyStick.sin(angle);
	}

	public static int cos(int angle) {
		return JoyStick.cos(angle);
	}

	/** Heading of the vector (x1, y1) to (x2, y2) in 0..359. */
	public static int getAngle(int x1, int y1, int x2, int y2) {
		// atan2 gives -180..180 degrees and negatives are lifted, e.g. (0, 0) to (0, -10) gives
		// -90, returned as 270 (up).
		int angle = (int) Math.round(Math.toDegrees(Math.atan2(y2 - y1, x2 - x1)));
		return angle < 0 ? angle + 360 : angle;
	}

	/** Octagonal estimate of the length of (dx, dy): (246 * larger + 102 * smaller) >> 8. */
	public static int approx_distance(int dx, int dy) {
		// Done in long so 246 * value cannot overflow int. E.g. (3, 4): (246 * 4 + 102 * 3) >> 8 =
		// 1290 >> 8 = 5.
		return (int) approx_distance((long) dx, (long) dy);
	}

	public static long approx_distance(long dx, long dy) {
		dx = Math.abs(dx);
		dy = Math.abs(dy);
		return (246 * Math.max(dx, dy) + 102 * Math.min(dx, dy)) >> 8;
	}

	public static int getCenter(int[] a) {
		return MyCar.getCenter(a);
	}

	/** Where (px, py) falls on the line through (x1, y1) and (x2, y2), in lengths of the segment from (x1, y1). */
	private static double along(int x1, int y1, int x2, int y2, int px, int py) {
		double dx = x2 - x1, dy = y2 - y1, len2 = dx * dx + dy * dy;
		// A zero-length segment gives 0, so it is treated as its start point.
		return len2 == 0 ? 0 : ((px - x1) * dx + (py - y1) * dy) / len2;
	}

	/** Squared distance from (px, py) to the segment (x1, y1)-(x2, y2). */
	private static double segmentDistance2(int x1, int y1, int x2, int y2, int px, int py) {
		// Clamped to 0..1, so past either end the distance is to that end point.
		double t = Math.max(0, Math.min(1, along(x1, y1, x2, y2, px, py)));
		double dx = x1 + t * (x2 - x1) - px, dy = y1 + t * (y2 - y1) - py;
		return dx * dx + dy * dy;
	}

	public static int pointToLinesegmentDistance(int x1, int y1, int x2, int y2, int px, int py) {
		return (int) Math.round(Math.sqrt(segmentDistance2(x1, y1, x2, y2, px, py)));
	}

	private static Segment getSegment(int[] xs, int[] ys, int index) {
		int next = (index + 1) % xs.length;
		Segment segment = new Segment();
		segment.setPoints(xs[index], ys[index], xs[next], ys[next]);
		segment.setIndex(index);
		return segment;
	}

	/** The polygon edge nearest to (px, py); a copy is kept for getLineSegment(). */
	public static Segment getClosestSegmentOfPolyToLine(int[] xs, int[] ys, int px, int py) {
		// Needs at least one vertex; with none, getSegment's modulo divides by zero. Ties keep the
		// lower index, as the test is strict.
		int closest = 0;
		double closestDistance2 = Double.MAX_VALUE;
		for (int i = 0; i < xs.length; i++) {
			int next = (i + 1) % xs.length;
			double distance2 = segmentDistance2(xs[i], ys[i], xs[next], ys[next], px, py);
			if (distance2 < closestDistance2) {
				closestDistance2 = distance2;
				closest = i;
			}
		}
		Segment segment = getSegment(xs, ys, closest);
		// getLineSegment returns this shared object, so a caller holding it sees the next call's
		// result.
		lineSegment.copy(segment);
		return segment;
	}

	public static Segment getLineSegment() {
		return lineSegment;
	}

	public static Segment getNextOuterSegment(int[] xs, int[] ys, int index) {
		return getSegment(xs, ys, (index + 1) % xs.length);
	}

	public static Segment getPrevOuterSegment(int[] xs, int[] ys, int index) {
		// Adding the length keeps index 0 from giving -1: it wraps to the last edge.
		return getSegment(xs, ys, (index - 1 + xs.length) % xs.length);
	}

	/** Foot of the perpendicular from (px, py) on the whole line through the two points, not clamped to them. */
	public static Point getClosestPointToLine(int x1, int y1, int x2, int y2, int px, int py) {
		double t = along(x1, y1, x2, y2, px, py);
		return new Point((int) Math.round(x1 + t * (x2 - x1)), (int) Math.round(y1 + t * (y2 - y1)));
	}

	/** Whether a point already on the line lies between the end points, within 1 px for rounding. */
	public static boolean isOnSegment(int x1, int y1, int x2, int y2, int px, int py) {
		// Only a bounding-box test, so the point must already lie on the line.
		return px >= Math.min(x1, x2) - 1 && px <= Math.max(x1, x2) + 1 && py >= Math.min(y1, y2) - 1
				&& py <= Math.max(y1, y2) + 1;
	}

	/** The point dist px from (x1, y1) towards (x2, y2). */
	public static Point getSkippedPoint(int x1, int y1, int x2, int y2, int dist) {
		double length = Math.hypot(x2 - x1, y2 - y1);
		if (length == 0) {
			return new Point(x1, y1);
		}
		// A dist beyond the length or below 0 extrapolates past either end. E.g. (0, 0) to (10,
		// 0), dist 5: (5, 0).
		return new Point((int) Math.round(x1 + (x2 - x1) * dist / length),
				(int) Math.round(y1 + (y2 - y1) * dist / length));
	}

	/** (px, py) moved len px along a normal of (x1, y1)-(x2, y2). */
	public static Point getPerpendicularPoint(int x1, int y1, int x2, int y2, int px, int py, int len) {
		double length = Math.hypot(x2 - x1, y2 - y1);
		if (length == 0) {
			return new Point(px, py);
		}
		// Moves along (-dy, dx): for (0, 0) to (10, 0), len 3 moves (px, py) 3 px down the screen.
		// A negative len goes the other way.
		return new Point((int) Math.round(px - (y2 - y1) * len / length),
				(int) Math.round(py + (x2 - x1) * len / length));
	}

	/** Crossing of the whole lines through p1, p2 and through p3, p4; (x3, y3) when they are parallel. */
	public static CollisionInfo intersectInfinite(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
		// Doubles keep the products of large coordinates from overflowing int.
		double denominator = (double) (x1 - x2) * (y3 - y4) - (double) (y1 - y2) * (x3 - x4);
		// Parallel or coincident lines, including a zero-length one, have no single crossing.
		if (denominator == 0) {
			return new CollisionInfo(x3, y3);
		}
		double t = ((double) (x1 - x3) * (y3 - y4) - (double) (y1 - y3) * (x3 - x4)) / denominator;
		return new CollisionInfo((int) Math.round(x1 + t * (x2 - x1)), (int) Math.round(y1 + t * (y2 - y1)));
	}

	/**
	 * The edge of the outer polygon across the road from (px, py) on the inner segment (sx1, sy1)-(sx2,
	 * sy2): the nearest one that the perpendicular to the segment through the point crosses, or null
	 * when none is crossed within PowerupLocationFinder.MAX_PARRALEL_ALLOWED_DISTANCE.
	 */
	public static Segment getParallalSegmentOfPolyToLine(int sx1, int sy1, int sx2, int sy2, int[] outerXs,
			int[] outerYs, int px, int py) {
		// the perpendicular runs from (px, py) along (nx, ny); an edge a-b is crossed at a + u (b - a), u in 0..1
		double nx = -(sy2 - sy1), ny = sx2 - sx1, nLength = Math.hypot(nx, ny);
		// Solving p + s n = a + u e by cross products gives u and s; s may be negative, so edges
		// on either side of the inner segment count. A zero-length inner segment makes every cross
		// 0 and returns null.
		int closest = -1;
		// Starting at the limit drops every edge farther than it.
		double closestDistance = PowerupLocationFinder.MAX_PARRALEL_ALLOWED_DISTANCE;
		for (int i = 0; i < outerXs.length; i++) {
			int next = (i + 1) % outerXs.length;
			double ex = outerXs[next] - outerXs[i], ey = outerYs[next] - outerYs[i];
			double ax = outerXs[i] - px, ay = outerYs[i] - py;
			double cross = nx * ey - ny * ex;
			// Edges parallel to the perpendicular never cross it.
			if (cross == 0) {
				continue;
			}
			double u = (ax * ny - ay * nx) / cross;
			double distance = Math.abs((ax * ey - ay * ex) / cross) * nLength;
			// With <=, a later edge at an equal distance replaces an earlier one.
			if (u >= 0 && u <= 1 && distance <= closestDistance) {
				closestDistance = distance;
				closest = i;
			}
		}
		return closest < 0 ? null : getSegment(outerXs, outerYs, closest);
	}

	/** Even-odd test, so it holds for concave outlines. */
	public static boolean isPointWithinPolygon(int[] xs, int[] ys, int x, int y) {
		boolean inside = false;
		// j trails i, starting at the last vertex, so the closing edge is tested too.
		for (int i = 0, j = xs.length - 1; i < xs.length; j = i++) {
			// The half-open test counts a vertex at the ray's height once, and the division runs
			// only when the two ys differ.
			if ((ys[i] > y) != (ys[j] > y)
					&& x < (double) (xs[j] - xs[i]) * (y - ys[i]) / (ys[j] - ys[i]) + xs[i]) {
				inside = !inside;
			}
		}
		return inside;
	}

	public static boolean isLineIntersectsCircle(int x1, int y1, int x2, int y2, int cx, int cy, int r) {
		// Touching at exactly r counts as intersecting.
		return segmentDistance2(x1, y1, x2, y2, cx, cy) <= (double) r * r;
	}

	/** Whether any vertex lies within r of (cx, cy). */
	public static boolean isInCirce(int[] xs, int[] ys, int cx, int cy, int r) {
		// Only vertices are tested: an edge crossing the circle with both ends outside gives
		// false.
		for (int i = 0; i < xs.length; i++) {
			// Squared in long so large offsets do not overflow int.
			long dx = xs[i] - cx, dy = ys[i] - cy;
			if (dx * dx + dy * dy <= (long) r * r) {
				return true;
			}
		}
		return false;
	}

	/** Whether the circle touches the polygon: an edge within r, or the centre inside. */
	public static boolean isPolyIntersectsCircle(int[] xs, int[] ys, int cx, int cy, int r) {
		for (int i = 0; i < xs.length; i++) {
			int next = (i + 1) % xs.length;
			if (isLineIntersectsCircle(xs[i], ys[i], xs[next], ys[next], cx, cy, r)) {
				return true;
			}
		}
		// A circle wholly inside the polygon touches no edge, hence the centre test.
		return isPointWithinPolygon(xs, ys, cx, cy);
	}

	/**
	 * Rotates the points in place about (0, 0) by deg; a shape facing 270 rotated by heading - 270
	 * faces heading. Every caller passes true.
	 */
	public static void rotatePoly(int[] xs, int[] ys, boolean clockwise, int deg) {
		// The flag is not used; the sign of deg sets the direction.
		rotatePoly(xs, ys, 0, 0, deg);
	}

	/** Rotates the points in place about (cx, cy) by deg. */
	public static void rotatePoly(int[] xs, int[] ys, int cx, int cy, int deg) {
		int cos = cos(deg), sin = sin(deg);
		for (int i = 0; i < xs.length; i++) {
			int x = xs[i] - cx, y = ys[i] - cy;
			// With y down, a positive deg turns clockwise on screen: deg 90 takes (10, 0) to ((0 -
			// 0) >> 14, (10 * 16384) >> 14) = (0, 10). |x| + |y| must stay below 131072 or the
			// products overflow int.
			xs[i] = cx + ((x * cos - y * sin) >> 14);
			ys[i] = cy + ((x * sin + y * cos) >> 14);
		}
	}

	/** Rotates xs, ys in place about (0, 0), then writes them moved by (refX, refY) to outX, outY. */
	public static void rotatePolyWithRefrence(int[] xs, int[] ys, boolean clockwise, int deg, int[] outX, int[] outY,
			int refX, int refY) {
		// xs and ys are rotated in place as well; outX and outY must be at least as long.
		rotatePoly(xs, ys, clockwise, deg);
		for (int i = 0; i < xs.length; i++) {
			outX[i] = xs[i] + refX;
			outY[i] = ys[i] + refY;
		}
	}

	/** Closed outline of the polygon. */
	public static void drawPoly(Canvas canvas, int[] xs, int[] ys, Paint paint) {
		drawPoly(canvas, xs, ys, 0, 0, paint);
	}

	/** Closed outline of the polygon moved by (offX, offY). */
	public static void drawPoly(Canvas canvas, int[] xs, int[] ys, int offX, int offY, Paint paint) {
		for (int i = 0; i < xs.length; i++) {
			int next = (i + 1) % xs.length;
			canvas.drawLine(xs[i] + offX, ys[i] + offY, xs[next] + offX, ys[next] + offY, paint);
		}
	}
}
