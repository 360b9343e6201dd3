/*
 * Draws one map-selection card, choosing which of five card pictures to show from the control's id
 * (4 to 8 for maps 1 to 5). Each paint layers the map picture, then the shared card frame and,
 * when the control is selected, a highlight image. It then writes the map title at the top right
 * and a level label at the bottom left. The control's size comes from the frame image, so every
 * card is laid out the same size whatever picture it shows.
 */
package com.garlevel.customControls;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.carracingdriftdeathrace.Constants;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.miniframework.controls.CustomControl;
import com.garlevel.util.Util;

public class MapControl extends CustomControl {

	/**
	 * Insets for the top-right title, scaled from design pixels by the screen scale factor so the
	 * text keeps its place at any resolution.
	 */
	int mapNumberPadding_Y = Util.getScaleValue(15, Constants.Y_SCALE);
	int mapNumberPadding_X = Util.getScaleValue(10, Constants.X_SCALE);

	/**
	 * Offsets for the bottom-left level label: X is measured from the left edge, Y is subtracted
	 * from the card height.
	 */
	int LEVEL_NUMBER_Y = Util.getScaleValue(22, Constants.Y_SCALE);
	int LEVEL_NUMBER_X = Util.getScaleValue(16, Constants.X_SCALE);

	public MapControl() {

	}

	@Override
	public void paint(Canvas c, Paint p) {
		// The id picks the map picture; ids outside 4 to 8 match no case and draw nothing.
		switch (getId()) {
		case 4:
			// Drawn first so the frame and selection images that follow sit on top of the map
			// picture.
			GraphicsUtil.drawBitmap(c, Constants.MAP_CARD_1.getImage(), 0, 0, 0);
			GraphicsUtil.drawBitmap(c, Constants.MAP_CARD.getImage(), 0, 0, 0);

			if (isSelected()) {
				GraphicsUtil.drawBitmap(c, Constants.MAP_CARD_SELECT.getImage(), 0, 0, 0);
			}
			// Right-aligns the title: its left x is card width minus text width minus padding, so
			// a wider string moves left rather than past the edge.
			Constants.GFONT_WHITE.drawString(c, "Map 1", getPreferredWidth() - Constants.GFONT_WHITE.getStringWidth("Map 1") - mapNumberPadding_X, mapNumberPadding_Y, 0, p);
			// The level text is fixed and is the same for every map.
			Constants.GFONT_WHITE.drawString(c, "LV-  1/5", LEVEL_NUMBER_X, getPreferredHeight() - LEVEL_NUMBER_Y, 0, p);

			break;
		case 5:
			GraphicsUtil.drawBitmap(c, Constants.MAP_CARD_2.getImage(), 0, 0, 0);
			GraphicsUtil.drawBitmap(c, Constants.MAP_CARD.getImage(), 0, 0, 0);

			if (isSelected()) {
				GraphicsUtil.drawBitmap(c, Constants.MAP_CARD_SELECT.getImage(), 0, 0, 0);
			}
			Constants.GFONT_WHITE.drawString(c, "Map 2", getPreferredWidth() - Constants.GFONT_WHITE.getStringWidth("Map 2") - mapNumberPadding_X, mapNumberPadding_Y, 0, p);
			Constants.GFONT_WHITE.drawString(c, "LV-  1/5", LEVEL_NUMBER_X, getPreferredHeight() - LEVEL_NUMBER_Y, 0, p);
			break;
		case 6:
			GraphicsUtil.drawBitmap(c, Constants.MAP_CARD_3.getImage(), 0, 0, 0);
			GraphicsUtil.drawBitmap(c, Constants.MAP_CARD.getImage(), 0, 0, 0);

			if (isSelected()) {
				GraphicsUtil.drawBitmap(c, Constants.MAP_CARD_SELECT.getImage(), 0, 0, 0);
			}
			Constants.GFONT_WHITE.drawString(c, "Map 3", getPreferredWidth() - Constants.GFONT_WHITE.getStringWidth("Map 3") - mapNumberPadding_X, mapNumberPadding_Y, 0, p);
			Constants.GFONT_WHITE.drawString(c, "LV-  1/5", LEVEL_NUMBER_X, getPreferredHeight() - LEVEL_NUMBER_Y, 0, p);
			break;
		case 7:
			GraphicsUtil.drawBitmap(c, Constants.MAP_CARD_4.getImage(), 0, 0, 0);
			GraphicsUtil.drawBitmap(c, Constants.MAP_CARD.getImage(), 0, 0, 0);

			if (isSelected()) {
				GraphicsUtil.drawBitmap(c, Constants.MAP_CARD_SELECT.getImage(), 0, 0, 0);
			}

			Constants.GFONT_WHITE.drawString(c, "Map 4", getPreferredWidth() - Constants.GFONT_WHITE.getStringWidth("Map 4") - mapNumberPadding_X, mapNumberPadding_Y, 0, p);
			Constants.GFONT_WHITE.drawString(c, "LV-  1/5", LEVEL_NUMBER_X, getPreferredHeight() - LEVEL_NUMBER_Y, 0, p);
			break;
		case 8:
			GraphicsUtil.drawBitmap(c, Constants.MAP_CARD_5.getImage(), 0, 0, 0);
			GraphicsUtil.drawBitmap(c, Constants.MAP_CARD.getImage(), 0, 0, 0);
			if (isSelected()) {
				GraphicsUtil.drawBitmap(c, Constants.MAP_CARD_SELECT.getImage(), 0, 0, 0);
			}
			Constants.GFONT_WHITE.drawString(c, "Map 5", getPreferredWidth() - Constants.GFONT_WHITE.getStringWidth("Map 5") - mapNumberPadding_X, mapNumberPadding_Y, 0, p);
			Constants.GFONT_WHITE.drawString(c, "LV-  1/5", LEVEL_NUMBER_X, getPreferredHeight() - LEVEL_NUMBER_Y, 0, p);
			break;
		}
	}

	/**
	 * Height and width come from the frame image, and the title and label positions in paint are
	 * measured from them.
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
		return 4;
	}

}
