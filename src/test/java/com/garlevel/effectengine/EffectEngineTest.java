package com.garlevel.effectengine;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectEngineTest {
	/**
	 * The canvas is 100x100 and every effect is drawn at its centre (50, 50).
	 */
	Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
	Paint paint = new Paint();

	/**
	 * The resize percent is applied while loading, so it must be set before loadEffect, as
	 * polygonsScaleWithResizePercent shows.
	 */
	static EffectGroup load(int percent) throws Exception {
		Util.setResizePercent(percent);
		InputStream in = RuntimeEnvironment.getApplication().getAssets().open("power.effect");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;) {
			out.write(b, 0, n);
		}
		return Util.loadEffect(out.toByteArray());
	}

	@After
	public void noResize() {
		// The percent is static, so it is reset here or it would scale the loads in later tests.
		Util.setResizePercent(0);
	}

	@Test
	public void onceEffectsEndOnlyAfterTheirFramesAndDraw() throws Exception {
		EffectGroup group = load(0);
		for (int id : new int[] { 5, 14, 17, 18, 21 }) {
			Effect effect = group.createEffect(id);
			int n = effect.frames.size();
			// More than one frame is needed so that "not over before the last paint" checks
			// something.
			assertTrue(n > 1);
			for (int i = 0; i < n; i++) {
				// Each paint advances one frame, so the effect may end only after the n-th paint.
				assertFalse("effect " + id + " over before paint " + i, effect.isEffectOver());
				effect.paint(canvas, 50, 50, false, paint);
			}
			assertTrue("effect " + id, effect.isEffectOver());
		}
		Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		// A fresh bitmap is used because the shared canvas has already been painted on. Effect 5
		// drawn at (50, 50) must cover the centre and leave (5, 5) empty.
		group.createEffect(5).paint(new Canvas(bitmap), 50, 50, false, paint);
		assertNotEquals(0, bitmap.getPixel(50, 50));
		assertEquals(0, bitmap.getPixel(5, 5));
	}

	@Test
	public void loopingEffectsNeverEndAndResetRestarts() throws Exception {
		EffectGroup group = load(0);
		for (int id : new int[] { 1, 3, 4, 11, 13, 14, 15, 19, 20 }) {
			Effect effect = group.createEffect(id);
			for (int i = 0; i < 3 * effect.frames.size(); i++) {
				effect.paint(canvas, 50, 50, true, -90, 0, 0, 0, paint);
			}
			assertFalse("effect " + id, effect.isEffectOver());
		}
		Effect effect = group.createEffect(21);
		int n = effect.frames.size();
		for (int i = 0; i < n; i++) {
			effect.paint(canvas, 50, 50, false, paint);
		}
		// Reset starts the effect over, so it again takes n paints to end.
		effect.reset();
		for (int i = 0; i < n; i++) {
			assertFalse(effect.isEffectOver());
			effect.paint(canvas, 50, 50, false, paint);
		}
		assertTrue(effect.isEffectOver());
	}

	@Test
	public void polygonsScaleWithResizePercent() throws Exception {
		EffectGroup plain = load(0);
		EffectGroup big = load(50);
		for (int id : new int[] { 2756, 2917, 3181, 3473 }) {
			int[] x = ((EPolygon) Util.findShape(plain, id)).getXPoints();
			int[] y = ((EPolygon) Util.findShape(plain, id)).getYPoints();
			int[] bigX = ((EPolygon) Util.findShape(big, id)).getXPoints();
			int[] bigY = ((EPolygon) Util.findShape(big, id)).getYPoints();
			assertTrue(x.length >= 4);
			for (int i = 0; i < x.length; i++) {
				// Every point loaded at 50 % must equal getScaleValue of the same point loaded at
				// 0 %.
				assertEquals(Util.getScaleValue(x[i], 50), bigX[i]);
				assertEquals(Util.getScaleValue(y[i], 50), bigY[i]);
			}
		}
		// the missile points up, so its rear edge (points 2-3) lies below its front
		int[] y = ((EPolygon) Util.findShape(plain, 2756)).getYPoints();
		assertTrue(y[2] > y[0] && y[3] > y[1]);
	}

	@Test
	public void rotatePointTurnsClockwiseOnScreen() {
		// This is a shared static point, and rotatePoint changes it in place.
		Point p = Util.pointToRotate;
		p.setPoints(1, 0);
		// Screen y grows downward, so turning (1, 0) by 90 about the origin gives (0, 1), which is
		// clockwise on screen.
		Util.rotatePoint(p, 0, 0, 90, 0, null);
		assertEquals(0, p.getX());
		assertEquals(1, p.getY());
		Util.rotatePoint(p, 0, 0, -90, 0, null);
		assertEquals(1, p.getX());
		assertEquals(0, p.getY());
	}
}
