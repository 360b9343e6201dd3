package com.garlevel.gtantra;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicsUtilTest {
	Bitmap screen = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
	Canvas canvas = new Canvas(screen);
	Bitmap red = Bitmap.createBitmap(10, 6, Bitmap.Config.ARGB_8888);

	/** The painted pixels' bounds as {left, top, right, bottom}. */
	int[] drawn() {
		// The box starts inverted so the first red pixel sets all four sides. If nothing is drawn,
		// it stays {40, 40, -1, -1}.
		int[] box = { 40, 40, -1, -1 };
		for (int x = 0; x < 40; x++) {
			for (int y = 0; y < 40; y++) {
				if (screen.getPixel(x, y) == Color.RED) {
					box = new int[] { Math.min(box[0], x), Math.min(box[1], y), Math.max(box[2], x), Math.max(box[3], y) };
				}
			}
		}
		return box;
	}

	@Test
	public void anchor80CentresAnchor9SitsBottomLeft() {
		red.eraseColor(Color.RED);
		GraphicsUtil.drawBitmap(canvas, red, 20, 20, 80);
		// The 10x6 bitmap is centred on (20, 20): left 20-5=15, top 20-3=17, right 15+9=24, bottom
		// 17+5=22, inclusive.
		assertArrayEquals(new int[] { 15, 17, 24, 22 }, drawn());
		screen.eraseColor(0);
		GraphicsUtil.drawBitmap(canvas, red, 20, 20, 9);
		// With anchor 9, the left column is x = 20 and the bottom row is y = 19, so the 6 rows run
		// from 14 to 19.
		assertArrayEquals(new int[] { 20, 14, 29, 19 }, drawn());
	}

	@Test
	public void backtickWidthCountsTheStar() {
		GFont font = new GFont(18, "TANGO_CHARLIE_EXTENDED.ttf", RuntimeEnvironment.getApplication(), true);
		font.setSpecialCharactorsInfo(new char[] {}, new Bitmap[] { Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888) });
		// The backtick's width is that of the 30 px special bitmap.
		assertEquals(font.getStringWidth("150") + 30, font.getStringWidth("150`"));
	}
}
