package com.garlevel.carracingdriftdeathrace;

import static org.junit.Assert.*;

import org.junit.Test;

import com.garlevel.levels.MyCar;

public class CarUtilTest {

	/**
	 * A 100x100 square. Edge i runs from corner i to corner i+1, and edge 3 closes from (0, 100)
	 * back to (0, 0).
	 */
	static final int[] SQUARE_X = { 0, 100, 100, 0 }, SQUARE_Y = { 0, 0, 100, 100 };

	static void assertSegment(int index, int x1, int y1, int x2, int y2, Segment s) {
		assertArrayEquals(new int[] { index, x1, y1, x2, y2 },
				new int[] { s.getIndex(), s.getX1(), s.getY1(), s.getX2(), s.getY2() });
	}

	@Test
	public void closestSegmentAndLineSegmentAgreeIncludingTheClosingEdge() {
		Segment car = new Segment();
		// (-5, 40) is nearest the left edge, which is the closing edge 3.
		assertSegment(3, 0, 100, 0, 0, CarUtil.getClosestSegmentOfPolyToLine(SQUARE_X, SQUARE_Y, -5, 40));
		// how BotCar and UserCar keep their innerClosestSegment
		car.copy(CarUtil.getLineSegment());
		assertSegment(3, 0, 100, 0, 0, car);
		// The next outer segment after edge 3 wraps round to edge 0.
		assertSegment(0, 0, 0, 100, 0, CarUtil.getNextOuterSegment(SQUARE_X, SQUARE_Y, car.getIndex()));

		// (90, 30) is 10 from the right edge (edge 1) and 30 from the top.
		assertSegment(1, 100, 0, 100, 100, CarUtil.getClosestSegmentOfPolyToLine(SQUARE_X, SQUARE_Y, 90, 30));
		// Copied because getLineSegment gives what the last search found.
		car.copy(CarUtil.getLineSegment());
		assertSegment(1, 100, 0, 100, 100, car);
	}

	@Test
	public void pointInPolygonHoldsForAConcaveOutline() {
		// a C open to the right: the notch between y 30 and 70 right of x 30 is outside
		int[] x = { 0, 100, 100, 30, 30, 100, 100, 0 }, y = { 0, 0, 30, 30, 70, 70, 100, 100 };
		assertTrue(CarUtil.isPointWithinPolygon(x, y, 10, 50));
		assertTrue(CarUtil.isPointWithinPolygon(x, y, 60, 15));
		assertTrue(CarUtil.isPointWithinPolygon(x, y, 60, 85));
		// (60, 50) lies in the notch. A concave outline must not be treated as its hull.
		assertFalse(CarUtil.isPointWithinPolygon(x, y, 60, 50));
		assertFalse(CarUtil.isPointWithinPolygon(x, y, 150, 50));
	}

	@Test
	public void rotatingByHeadingMinus270TurnsTheCarHullToFaceItsHeading() {
		for (int heading : new int[] { 0, 45, 90, 180, 300 }) {
			MyCar car = new MyCar();
			car.reset(heading, 500, 500);
			int[] x = car.getCurrentX(), y = car.getCurrentY();
			// the nose is the middle of corners 0 and 1, 12 ahead of the centre
			int noseX = (x[0] + x[1]) / 2 - CarUtil.getCenter(x), noseY = (y[0] + y[1]) / 2 - CarUtil.getCenter(y);
			// The 1.5 px tolerance allows for whole-pixel corners. Heading 90 puts the nose at (0,
			// 12), which is down in screen y.
			assertEquals("heading " + heading, 12 * Math.cos(Math.toRadians(heading)), noseX, 1.5);
			assertEquals("heading " + heading, 12 * Math.sin(Math.toRadians(heading)), noseY, 1.5);
		}
	}

	@Test
	public void aCarResetAgainTakesOnlyItsNewHeading() {
		MyCar car = new MyCar(), fresh = new MyCar();
		car.reset(90, 500, 500);
		// The second reset must start from the base hull, not rotate the already rotated one.
		car.reset(0, 500, 500);
		fresh.reset(0, 500, 500);
		assertArrayEquals(fresh.getCurrentX(), car.getCurrentX());
		assertArrayEquals(fresh.getCurrentY(), car.getCurrentY());
	}
}
