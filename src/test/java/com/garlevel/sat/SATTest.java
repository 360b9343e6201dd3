package com.garlevel.sat;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SATTest {

	static int[] xs(int left) {
		return new int[] { left, left + 10, left + 10, left };
	}

	static final int[] YS = { 0, 0, 10, 10 };

	@Test
	public void overlappingPolygonsAreFoundAndPushedApartAsEngineDoes() {
		// The overlap is 4 on x (0..10 against 6..16) and 8 on y, so the push is along x.
		int[] ax = xs(0), bx = xs(6), by = { 2, 2, 12, 12 };
		assertTrue(SAT.sat(ax, YS, bx, by));
		// Engine moves the first shape by getNewCenter() and the second by getReverseDifference()
		for (int i = 0; i < 4; i++) {
			ax[i] += SAT.getNewCenter()[0];
			bx[i] += SAT.getReverseDifference()[0];
		}
		assertEquals(0, SAT.getNewCenter()[1]);
		// The 4 of overlap is removed entirely: B's left edge ends 10 past A's.
		assertEquals(10, bx[0] - ax[0]);
	}

	@Test
	public void apartPolygonsAreNotReported() {
		assertFalse(SAT.sat(xs(0), YS, xs(11), YS));
	}

	@Test
	public void theSmallerOverlapIsTakenWhenTheFirstPolygonLiesRightOfTheSecond() {
		// two right-pointing triangles: the second one's tip reaches 8 into the first one's flat back
		int[] ax = { 12, 32, 12 }, bx = { 0, 20, 0 }, ys = { 0, 10, 20 };
		assertTrue(SAT.sat(ax, ys, bx, ys));
		// The 8 overlap is split: the first shape moves 4 right and the second 4 left.
		assertArrayEquals(new int[] { 4, 0 }, SAT.getNewCenter());
		assertArrayEquals(new int[] { -4, 0 }, SAT.getReverseDifference());
	}

	@Test
	public void lineDebugDrawShowsThePolygonPushedOffTheLine() {
		int[] px = { 0, 40, 40, 0 }, py = { 0, 0, 40, 40 };
		// a vertical line 2 inside the square's right edge
		assertTrue(SATLine.sat(px, py, 38, -20, 38, 60));
		List<Integer> drawnX = new ArrayList<Integer>();
		Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
				drawnX.add((int) startX);
			}
		};
		SATLine.paintsat(px, py, canvas, new Paint());
		// Pushed 2 left off the line at 38, the square spans -2..38; these are its edges' start x.
		assertEquals(List.of(-2, 38, 38, -2), drawnX);
	}
}
