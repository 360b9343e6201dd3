/*
 * Tests a polygon, given as int vertex arrays, against a line segment with the separating axis
 * test in long fixed point, and measures the overlap when they meet. sat puts the polygon's edge
 * normals and the segment's normal into preallocated buffers, projects both shapes onto each axis,
 * and returns false at the first axis where the ranges do not overlap. Otherwise it keeps the axis
 * with the smallest overlap value, and calculateChanges turns that axis and overlap into two
 * offset vectors that callers read through the getters. All buffers and results live on the
 * instance, so they stay until a later call overwrites them.
 */
package com.garlevel.sat;

import com.garlevel.carracingdriftdeathrace.CarUtil;
import com.garlevel.carracingdriftdeathrace.Constants;
import com.garlevel.carracingdriftdeathrace.MathFP;

public class SATLineToPoly {

	private static final int MAX_EDGES_SUPPORT = 50;

	/**
	 * Each polygon vertex gives one normal here; the segment's single normal goes in slot 0 of the
	 * second pair, so a polygon with more than 50 vertices overruns these arrays.
	 */
	private long[] firstEdgesX;
	private long[] firstEdgesY;
	private long[] secondEdgesX;
	private long[] secondEdgesY;

	private long[] projection1;
	private long[] projection2;

	/**
	 * Overlap and axis from the last sat call; they are never cleared, so after a call in which no
	 * axis beats the initial value they still hold the earlier result.
	 */
	private long overlap;
	private long mtvSmallestAxesX;
	private long mtvSmallestAxesY;

	private long[] newCenterDiffrence;
	private boolean outer;
	/**
	 * Written only by calculateChanges, and only when the axis length is non-zero.
	 */
	long[] reverseDifference;

	public SATLineToPoly(boolean outer) {

		firstEdgesX = new long[MAX_EDGES_SUPPORT];
		firstEdgesY = new long[MAX_EDGES_SUPPORT];
		secondEdgesX = new long[MAX_EDGES_SUPPORT];
		secondEdgesY = new long[MAX_EDGES_SUPPORT];
		projection1 = new long[2];
		projection2 = new long[2];
		reverseDifference = new long[2];
		newCenterDiffrence = new long[2];

		this.outer = outer;
	}

	public long[] getReverseDifference() {
		return reverseDifference;
	}

	private void calculateChanges() {
		long axisX = mtvSmallestAxesX;
		long axisY = mtvSmallestAxesY;

		long negAxisX = -(mtvSmallestAxesX);
		long negAxisY = -(mtvSmallestAxesY);

		long nOverlap = -(overlap);

		// Both offsets are axis times overlap divided by this length, using 14 fractional bits; if
		// it yields 5 for axis (3,4) with overlap 10, the first offset is (-30<<14)/5>>14 = -6 and
		// (-40<<14)/5>>14 = -8. A zero length leaves both arrays unchanged.
		long sqrt = CarUtil.approx_distance(axisX, axisY);
		if (sqrt != 0) {
			final long i = ((axisX * nOverlap) << 14) / sqrt;
			final long j = ((axisY * nOverlap) << 14) / sqrt;

			newCenterDiffrence[0] = (i >> 14);
			newCenterDiffrence[1] = (j >> 14);

		}

		// The reverse offset points along the negated axis, with SCALED_TWO added to the negated
		// overlap.
		nOverlap += Constants.SCALED_TWO;

		if (sqrt != 0) {
			final long I = ((negAxisX * nOverlap) << 14) / sqrt;
			final long J = ((negAxisY * nOverlap) << 14) / sqrt;
			reverseDifference[0] = (I >> 14);
			reverseDifference[1] = (J >> 14);
		}

	}

	/**
	 * Returns the field itself, so the next successful sat call changes what an earlier caller
	 * holds.
	 */
	public long[] getNewCenterDiffrence() {
		return newCenterDiffrence;
	}

	public boolean sat(int[] px, int[] py, long x1, long y1, long x2, long y2) {
		int i, j;
		// Overlap restarts at Integer.MAX_VALUE, so the first axis checked always sets the
		// smallest overlap unless its value is at least that large.
		overlap = Integer.MAX_VALUE;
		i = getAxes(px, py, firstEdgesX, firstEdgesY);
		j = getAxesLine(x1, y1, x2, y2, secondEdgesX, secondEdgesY);
		for (int ii = 0; ii < i; ii++) {
			project(i, px, py, firstEdgesX[ii], firstEdgesY[ii], projection1);
			projectLine(x1, y1, x2, y2, firstEdgesX[ii], firstEdgesY[ii], projection2);
			if (!overlap(projection1, projection2)) {
				return false;
			}
			long overlapTemp = projOverlap(projection1[0], projection1[1], projection2[0], projection2[1]);
			if (overlapTemp < overlap) {
				overlap = overlapTemp;
				mtvSmallestAxesX = firstEdgesX[ii];
				mtvSmallestAxesY = firstEdgesY[ii];
			}

		}
		for (int ii = 0; ii < j; ii++) {
			project(i, px, py, secondEdgesX[ii], secondEdgesY[ii], projection1);
			projectLine(x1, y1, x2, y2, secondEdgesX[ii], secondEdgesY[ii], projection2);
			if (!overlap(projection1, projection2)) {
				return false;
			}
			long overlapTemp = projOverlap(projection1[0], projection1[1], projection2[0], projection2[1]);
			if (overlapTemp < overlap) {
				overlap = overlapTemp;
				mtvSmallestAxesX = secondEdgesX[ii];
				mtvSmallestAxesY = secondEdgesY[ii];
			}

		}
		// Reached only when every axis overlapped, so the offsets are recomputed only for an
		// intersecting pair.
		calculateChanges();
		return true;
	}

	private int getAxesLine(int x1, int y1, int x2, int y2, int[] axesX, int[] axesY) {
		axesX[0] = x2 - x1;
		axesY[0] = y2 - y1;
		// the normal points to opposite sides depending on outer
		if (outer) {
			int temp = -axesX[0];
			axesX[0] = axesY[0];
			axesY[0] = temp;
		} else {
			int temp = axesX[0];
			axesX[0] = axesY[0] * -1;
			axesY[0] = temp;
		}
		return 1;
	}

	/**
	 * For a segment from (0,0) to (10,0), outer gives the normal (0,-10) and otherwise (0,10), the
	 * same turn getAxes applies to polygon edges.
	 */
	private int getAxesLine(long x1, long y1, long x2, long y2, long[] axesX, long[] axesY) {
		axesX[0] = x2 - x1;
		axesY[0] = y2 - y1;
		// the normal points to opposite sides depending on outer
		if (outer) {
			long temp = -axesX[0];
			axesX[0] = axesY[0];
			axesY[0] = temp;
		} else {
			long temp = axesX[0];
			axesX[0] = axesY[0] * -1;
			axesY[0] = temp;
		}
		return 1;
	}

	void projectLine(long x1, long y1, long x2, long y2, long axisX, long axisY, long[] range) {
		long min, max;
		min = dot(x1, y1, axisX, axisY);
		max = dot(x2, y2, axisX, axisY);
		// After this swap range[0] holds the smaller projection and range[1] the larger, whatever
		// order the endpoints came in.
		if (max > min) {
			max = max ^ min ^ (min = max);
		} // swaps max and min
		range[0] = max; // send them back out
		range[1] = min;
	}

	static boolean contains(int n, int[] range) {
		var a = range[0];
		var b = range[1];
		if (b < a) {
			int t = a;
			a = b;
			b = t;
		}
		if (n >= a && n <= b) {
			return true;
		}
		return false;
	}

	/**
	 * Bounds are inclusive and may arrive in either order, so ranges that only touch still count
	 * as overlapping.
	 */
	static boolean contains(long n, long[] range) {
		var a = range[0];
		var b = range[1];
		if (b < a) {
			long t = a;
			a = b;
			b = t;
		}
		if (n >= a && n <= b) {
			return true;
		}
		return false;
	}

	static boolean overlap(int[] range1, int[] range2) {
		if (contains(range1[0], range2)) {
			return true;
		}
		if (contains(range1[1], range2)) {
			return true;
		}
		if (contains(range2[0], range1)) {
			return true;
		}
		if (contains(range2[1], range1)) {
			return true;
		}
		return false;
	}

	/**
	 * Checking all four endpoints also catches one range lying entirely inside the other.
	 */
	static boolean overlap(long[] range1, long[] range2) {
		if (contains(range1[0], range2)) {
			return true;
		}
		if (contains(range1[1], range2)) {
			return true;
		}
		if (contains(range2[0], range1)) {
			return true;
		}
		if (contains(range2[1], range1)) {
			return true;
		}
		return false;
	}

	static int dot(int x1, int y1, int x2, int y2) {
		var dp = x1 * x2 + y1 * y2 << 7;
		var dp2 = x2 * x2 + y2 * y2 << 7;
		try {
			dp /= MathFP.sqrt((dp2)) >> 7;
			dp = dp >> 7;
		} catch (final Exception ex) {
		}
		return dp;
	}

	/**
	 * The product and the squared axis length are shifted left by 7 before MathFP.sqrt, and the
	 * quotient is shifted back by 7. If the divisor is zero, the ArithmeticException is caught and
	 * dp keeps the unscaled product shifted by 7.
	 */
	static long dot(long x1, long y1, long x2, long y2) {
		var dp = x1 * x2 + y1 * y2 << 7;
		var dp2 = x2 * x2 + y2 * y2 << 7;
		try {
			dp /= MathFP.sqrt((dp2)) >> 7;
			dp = dp >> 7;
		} catch (final Exception ex) {
		}
		return dp;
	}

	private void project(int points, int[] px, int[] py, long axisX, long axisY, long[] range) {
		long min, max, dp;
		// start projection to axis at first point
		min = dot(px[0], py[0], axisX, axisY);
		max = min;
		// Starting at 0 projects the first vertex again, which does not change min or max; px must
		// hold at least one vertex.
		for (var i = 0; i < points; i++) {
			dp = dot(px[i], py[i], axisX, axisY);
			if (dp < min) {
				min = dp; // keep min and max in range because you can't
			} // get the difference unless the range is known
			if (dp > max) {
				max = dp;
			}
		}
		range[0] = min; // send them back out
		range[1] = max;
	}

	private int getAxes(int[] points_x, int[] points_y, int[] axesX, int[] axesY) {
		int x, y;
		for (var i = 0; i < points_x.length; i++) {
			var j = i + 1;
			if (j == points_x.length) {
				j = 0; // looping to first point
			}
			x = points_x[j] - points_x[i];
			y = points_y[j] - points_y[i];
			axesX[i] = y * -1; // negate y and swap with x to get the normal axis
			axesY[i] = x;
		}
		return (points_x.length);
	}

	/**
	 * The edge from vertex i to i+1 wraps to vertex 0 at the end; the edge (0,0) to (10,0) gives
	 * the normal (0,10).
	 */
	private int getAxes(int[] points_x, int[] points_y, long[] axesX, long[] axesY) {
		int x, y;
		for (var i = 0; i < points_x.length; i++) {
			var j = i + 1;
			if (j == points_x.length) {
				j = 0; // looping to first point
			}
			x = points_x[j] - points_x[i];
			y = points_y[j] - points_y[i];
			axesX[i] = -(long) y; // negate y and swap with x to get the normal axis
			axesY[i] = x;
		}
		return (points_x.length);
	}

	// overlap number, positive or negative depending on orientation
	private static int projOverlap(int j, int k, int l, int m) {
		var t1 = m - j;
		int t2 = k - l;
		if (t1 >= -t2) {
			return t2;
		}
		return t1;
	}

	// overlap number, positive or negative depending on orientation
	private static long projOverlap(long j, long k, long l, long m) {
		var t1 = m - j;
		long t2 = k - l;
		if (t1 >= -t2) {
			return t2;
		}
		return t1;
	}

}
