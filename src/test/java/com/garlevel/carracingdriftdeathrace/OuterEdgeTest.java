package com.garlevel.carracingdriftdeathrace;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garlevel.levels.PowerupLocationFinder;

@RunWith(RobolectricTestRunner.class)
public class OuterEdgeTest {

	/** A square of half side h about (0, 0), clockwise on screen like the road outlines. */
	static int[][] square(int h) {
		// The first array holds the x values and the second the y values, giving corners (-h,-h),
		// (h,-h), (h,h), (-h,h). Edge 3 closes the outline from (-h,h) back to (-h,-h).
		return new int[][] { { -h, h, h, -h }, { -h, -h, h, h } };
	}

	@Test
	public void outerEdgeAcrossTheRoadIsFoundForAPointOnAnInnerEdgeAndNullPastTheLimit() {
		int max = PowerupLocationFinder.MAX_PARRALEL_ALLOWED_DISTANCE;
		// Each outer edge lies max - 20 from the inner square of half side 100, so it is within
		// the limit.
		int[][] outer = square(100 + max - 20);
		// (-100, 20) on the inner square's closing edge (-100, 100)-(-100, -100) faces the outer closing edge
		Segment s = CarUtil.getParallalSegmentOfPolyToLine(-100, 100, -100, -100, outer[0], outer[1], -100, 20);
		// Index 3 is the closing edge, the one from the last corner back to the first.
		assertEquals(3, s.getIndex());
		assertEquals(-(100 + max - 20), s.getX1());
		// (20, -100) on the top edge faces the outer top edge, nearer than the bottom one
		assertEquals(0, CarUtil.getParallalSegmentOfPolyToLine(-100, -100, 100, -100, outer[0], outer[1], 20, -100).getIndex());

		// The gap is now max + 20, so no outer edge counts as across the road.
		outer = square(100 + max + 20);
		assertNull(CarUtil.getParallalSegmentOfPolyToLine(-100, 100, -100, -100, outer[0], outer[1], -100, 20));
	}
}
