package com.garlevel.sat;

import static org.junit.Assert.*;

import org.junit.Test;

public class SATTest {

	static int[] xs(int left) {
		return new int[] { left, left + 10, left + 10, left };
	}

	static final int[] YS = { 0, 0, 10, 10 };

	@Test
	public void overlappingPolygonsAreFoundAndPushedApartAsEngineDoes() {
		int[] ax = xs(0), bx = xs(6), by = { 2, 2, 12, 12 };
		assertTrue(SAT.sat(ax, YS, bx, by));
		// Engine moves the first shape by getNewCenter() and the second by getReverseDifference()
		for (int i = 0; i < 4; i++) {
			ax[i] += SAT.getNewCenter()[0];
			bx[i] += SAT.getReverseDifference()[0];
		}
		assertEquals(0, SAT.getNewCenter()[1]);
		assertEquals(10, bx[0] - ax[0]);
	}

	@Test
	public void apartPolygonsAreNotReported() {
		assertFalse(SAT.sat(xs(0), YS, xs(11), YS));
	}
}
