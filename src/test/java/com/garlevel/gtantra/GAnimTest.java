package com.garlevel.gtantra;

import static org.junit.Assert.*;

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
public class GAnimTest {
	Bitmap screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
	Canvas canvas = new Canvas(screen);
	Paint paint = new Paint();
	int changes, ends;

	static GTantra fx() {
		GTantra fx = new GTantra();
		fx.Load(GTantra.getFileByteData("/fx.GT", RuntimeEnvironment.getApplication()), true);
		return fx;
	}

	@Test
	public void onceAnimationEndsAfterLastFrameKeepsItAndTellsOnce() {
		// Animation 0 of fx.GT has three frames, 0 to 2. It is over after the third render.
		GAnim oil = new GAnim(fx(), 0);
		oil.setAnimListener(new GAnimListener() {
			public void animationOver(GAnim anim) {
				ends++;
			}

			public void frameChanged(GAnim anim) {
				changes++;
			}
		});
		for (int i = 0; i < 3; i++) {
			assertFalse(oil.isAnimationOver());
			assertEquals(i, oil.getCurrentFrameIndex());
			oil.render(canvas, 50, 50, 0, false, paint);
		}
		assertTrue(oil.isAnimationOver());
		// Three frames give two frame changes (0 to 1 and 1 to 2) and a single end.
		assertEquals(2, changes);
		assertEquals(1, ends);
		for (int i = 0; i < 5; i++) {
			// The screen is cleared each time, so the pixel check below sees only the last render.
			screen.eraseColor(0);
			oil.render(canvas, 50, 50, 0, false, paint);
		}
		assertTrue(oil.isAnimationOver());
		assertEquals(2, oil.getCurrentFrameIndex());
		// Renders after the end keep the last frame and fire no more callbacks.
		assertEquals(2, changes);
		assertEquals(1, ends);
		// only the last (75 px) slick reaches 30 px from the centre
		assertNotEquals(0, screen.getPixel(80, 50));
	}

	@Test
	public void loopingAnimationNeverEnds() {
		GAnim mine = new GAnim(fx(), 3);
		for (int i = 0; i < 20; i++) {
			// Looping is on, so the animation never reports over, however many renders it gets.
			mine.render(canvas, 50, 50, 0, true, paint);
			assertFalse(mine.isAnimationOver());
		}
		assertEquals(0, mine.getCurrentFrameIndex());
	}
}
