/*
 * Draws one level button with its label and the stars earned on it, and holds the level chosen for
 * the next race in a static field. The button's id decides which level it stands for. paint turns
 * that id into levelID and uses it to look up the stars for the current mode and the selected map.
 */
package com.garlevel.customControls;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.carracingdriftdeathrace.Constants;
import com.garlevel.carracingdriftdeathrace.Engine;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.levels.LevelCreator;
import com.garlevel.miniframework.controls.CustomControl;
import com.garlevel.util.Util;

public class LevelControl extends CustomControl {

	int levelXpadding = Util.getScaleValue(5, Constants.X_SCALE);
	int levelYPadding = Util.getScaleValue(10, Constants.Y_SCALE);
	int levelID = 0;
	/**
	 * Starts at -1; a single static value shared by all instances and set from other screens.
	 */
	public static int selectedLevel = -1;
	public static int MAX_LEVELS = 5;
	
	public static void setSelectedLevel(int selectedLevel) {
		LevelControl.selectedLevel = selectedLevel;
	}
	
	public static int getSelectedLevel() {
		return selectedLevel;
	}
	
	@Override
	public void paint(Canvas canvas, Paint paint) {
		GraphicsUtil.drawBitmap(canvas, Constants.BUTTON_BG.getImage(), 0, 0, 0);
		
		if(isSelected()) {
			GraphicsUtil.drawBitmap(canvas, Constants.BUTTON_BG_SELE.getImage(), 0, 0, 0);
		}
		
		// Ids 20, 11, 12, 13 and 14 stand for levels 1 to 5. An id with no case draws no label and
		// keeps the levelID from the last paint, which is 0 at first.
		switch (getId()) {
		case 20:
			levelID = 0;
			Constants.GFONT_WHITE.drawString(canvas, "Level- 1 ", levelXpadding, getHeight() - Constants.GFONT_WHITE.getFontHeight() - levelYPadding, 0, paint);
			break;
		case 11:
			levelID = 1;
			Constants.GFONT_WHITE.drawString(canvas, "Level- 2 ", levelXpadding, getHeight() - Constants.GFONT_WHITE.getFontHeight() - levelYPadding, 0, paint);
			break;

		case 12:
			levelID = 2;
			Constants.GFONT_WHITE.drawString(canvas, "Level- 3 ", levelXpadding, getHeight() - Constants.GFONT_WHITE.getFontHeight() - levelYPadding, 0, paint);
			break;
			
		case 13:
			levelID = 3;
			Constants.GFONT_WHITE.drawString(canvas, "Level- 4 ", levelXpadding, getHeight() - Constants.GFONT_WHITE.getFontHeight() - levelYPadding, 0, paint);
			break;
			
		case 14:
			levelID = 4;
			Constants.GFONT_WHITE.drawString(canvas, "Level- 5 ", levelXpadding, getHeight() - Constants.GFONT_WHITE.getFontHeight() - levelYPadding, 0, paint);
			break;
		}
		
		// The stars start past two paddings plus the width of "Level 5 ", so they line up the same
		// on every button, whatever its label.
		int xx = levelXpadding + levelXpadding + Constants.GFONT_WHITE.getStringWidth("Level 5 ");
		int yy = getHeight() - Constants.STAR.getHeight() - levelYPadding;
		for (int i = 0; i < 3; i++) {
			GraphicsUtil.drawBitmap(canvas, Constants.STAR_DISABLED.getImage(), xx, yy, 0);
			// STARS_PER_EACH_LEVEL is indexed by mode, then map, then level, so Engine's mode and
			// SelectedMap.selectedMap must both be valid indexes here.
			if(i < LevelCreator.STARS_PER_EACH_LEVEL[Engine.getInstance().getMode()][SelectedMap.selectedMap][levelID]) {
				GraphicsUtil.drawBitmap(canvas, Constants.STAR.getImage(), xx, yy, 0);
			}
			xx = xx + Constants.STAR.getWidth();
		}
		
		
		
	}

	@Override
	public int getPreferredHeight() {
		return Constants.BUTTON_BG_SELE.getHeight();
	}

	@Override
	public int getPreferredWidth() {
		return Constants.BUTTON_BG_SELE.getWidth();
	}
	
	@Override
	public int getClassCode() {
		return 3;
	}

}
