/*
 * Shows a single card for whichever map is currently chosen, held in a static index that any code
 * can set and read through the static accessors. Because the index is static, every instance
 * paints the same map. Painting uses the same layering and text layout as the map-selection cards
 * but never draws a selection highlight.
 */
package com.garlevel.customControls;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.carracingdriftdeathrace.Constants;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.miniframework.controls.CustomControl;
import com.garlevel.util.Util;

public class SelectedMap extends CustomControl {

	int mapNumberPadding_Y = Util.getScaleValue(15, Constants.Y_SCALE);
	int mapNumberPadding_X = Util.getScaleValue(10, Constants.X_SCALE);

	int LEVEL_NUMBER_Y = Util.getScaleValue(22, Constants.Y_SCALE);
	int LEVEL_NUMBER_X = Util.getScaleValue(16, Constants.X_SCALE);

	/**
	 * Zero-based map index shared by all instances; paint handles 0 to 4, and any other value
	 * leaves the control blank.
	 */
	public static int selectedMap = 0;
	public static int MAX_MAPS = 5;

	/**
	 * Only stores the value, with no range check; the next paint reads it.
	 */
	public static void setSelectedMap(int selectedMap) {
		SelectedMap.selectedMap = selectedMap;
	}

	public static int getSelectedMap() {
		return selectedMap;
	}

	@Override
	public void paint(Canvas c, Paint p) {
		// Index 0 shows the first card picture and "Map 1", so each case's label is the index plus
		// one.
		switch (selectedMap) {
		case 0:
			GraphicsUtil.drawBitmap(c, Constants.MAP_CARD_1.getImage(), 0, 0, 0);
			GraphicsUtil.drawBitmap(c, Constants.MAP_CARD.getImage(), 0, 0, 0);

			// Title x = card width − title width − padding, which keeps the title right-aligned
			// inside the frame.
			Constants.GFONT_WHITE.drawString(c, "Map 1", getPreferredWidth() - Constants.GFONT_WHITE.getStringWidth("Map 1") - mapNumberPadding_X, mapNumberPadding_Y, 0, p);
			Constants.GFONT_WHITE.drawString(c, "LV-  1/5", LEVEL_NUMBER_X, getPreferredHeight() - LEVEL_NUMBER_Y, 0, p);
			break;

		case 1:
			GraphicsUtil.drawBitmap(c, Constants.MAP_CARD_2.getImage(), 0, 0, 0);
			GraphicsUtil.drawBitmap(c, Constants.MAP_CARD.getImage(), 0, 0, 0);

			Constants.GFONT_WHITE.drawString(c, "Map 2", getPreferredWidth() - Constants.GFONT_WHITE.getStringWidth("Map 2") - mapNumberPadding_X, mapNumberPadding_Y, 0, p);
			Constants.GFONT_WHITE.drawString(c, "LV-  1/5", LEVEL_NUMBER_X, getPreferredHeight() - LEVEL_NUMBER_Y, 0, p);
			break;
		case 2:
			GraphicsUtil.drawBitmap(c, Constants.MAP_CARD_3.getImage(), 0, 0, 0);
			GraphicsUtil.drawBitmap(c, Constants.MAP_CARD.getImage(), 0, 0, 0);

			Constants.GFONT_WHITE.drawString(c, "Map 3", getPreferredWidth() - Constants.GFONT_WHITE.getStringWidth("Map 3") - mapNumberPadding_X, mapNumberPadding_Y, 0, p);
			Constants.GFONT_WHITE.drawString(c, "LV-  1/5", LEVEL_NUMBER_X, getPreferredHeight() - LEVEL_NUMBER_Y, 0, p);
			break;
		case 3:
			GraphicsUtil.drawBitmap(c, Constants.MAP_CARD_4.getImage(), 0, 0, 0);
			GraphicsUtil.drawBitmap(c, Constants.MAP_CARD.getImage(), 0, 0, 0);

			Constants.GFONT_WHITE.drawString(c, "Map 4", getPreferredWidth() - Constants.GFONT_WHITE.getStringWidth("Map 4") - mapNumberPadding_X, mapNumberPadding_Y, 0, p);
			Constants.GFONT_WHITE.drawString(c, "LV-  1/5", LEVEL_NUMBER_X, getPreferredHeight() - LEVEL_NUMBER_Y, 0, p);
			break;
		case 4:
			GraphicsUtil.drawBitmap(c, Constants.MAP_CARD_5.getImage(), 0, 0, 0);
			GraphicsUtil.drawBitmap(c, Constants.MAP_CARD.getImage(), 0, 0, 0);

			Constants.GFONT_WHITE.drawString(c, "Map 5", getPreferredWidth() - Constants.GFONT_WHITE.getStringWidth("Map 5") - mapNumberPadding_X, mapNumberPadding_Y, 0, p);
			Constants.GFONT_WHITE.drawString(c, "LV-  1/5", LEVEL_NUMBER_X, getPreferredHeight() - LEVEL_NUMBER_Y, 0, p);
			break;

		}

	}

	/**
	 * Sized by the frame image so the text offsets in paint line up with it.
	 */
	@Override
	public int getPreferredHeight() {
		return Constants.MAP_CARD.getHeight();
	}

	@Override
	public int getPreferredWidth() {
		return Constants.MAP_CARD.getWidth();
	}

	@Override
	public int getClassCode() {
		return 5;
	}

}
