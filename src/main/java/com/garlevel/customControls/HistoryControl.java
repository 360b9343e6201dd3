/*
 * Draws one history entry as a card and starts that race again when it is tapped. paint stacks, in
 * order: the map picture chosen by selectedMap, the common card frame, a highlight when selected,
 * the mode name, the date and three stars. pointerReleased copies the entry's map, mode and level
 * into the shared game settings and switches the canvas to play. Every card takes its size from
 * the first map card image, whatever its map.
 */
package com.garlevel.customControls;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.garlevel.carracingdriftdeathrace.Constants;
import com.garlevel.carracingdriftdeathrace.DeathRaceCanvas;
import com.garlevel.carracingdriftdeathrace.Engine;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.levels.ChallangeGenerator;
import com.garlevel.miniframework.ScrollableContainer;
import com.garlevel.miniframework.Util;
import com.garlevel.miniframework.controls.CustomControl;
import com.garlevel.util.GameActivity;

public class HistoryControl extends CustomControl{

	
	/**
	 * Padding scaled from a base of 20 along each axis, used to place the text and the stars.
	 */
	int textPaddingX = Util.getScaleValue(20, Constants.X_SCALE);
	int textPaddingY = Util.getScaleValue(20, Constants.Y_SCALE);
	
	Matrix matrix = new Matrix();
	int mode;
	int starsCount;
	int selectedLevel;
	int selectedMap;
	String  date;
	
	public HistoryControl(){
    	
    }
    
    public HistoryControl(int mode, int selectedMap, int selectedLevel, String date, int starsCount) {
    	this.mode = mode;
    	this.selectedLevel = selectedLevel;
    	this.selectedMap = selectedMap;
    	this.date = date;
    	this.starsCount = starsCount;
    }

	@Override
	public void paint(Canvas canvas, Paint paint) {
		
		// map card background
		switch (selectedMap) {
		case 0:
			GraphicsUtil.drawBitmap(canvas, Constants.MAP_CARD_1.getImage(), 0, 0, 0);
			break;
		
		case 1:
			GraphicsUtil.drawBitmap(canvas, Constants.MAP_CARD_2.getImage(), 0, 0, 0);
			break;

		case 2:
			GraphicsUtil.drawBitmap(canvas, Constants.MAP_CARD_3.getImage(), 0, 0, 0);
			break;
			
		case 3:
			GraphicsUtil.drawBitmap(canvas, Constants.MAP_CARD_4.getImage(), 0, 0, 0);
			break;
			
		case 4:
			GraphicsUtil.drawBitmap(canvas, Constants.MAP_CARD_5.getImage(), 0, 0, 0);
			break;
			
		}
		
		GraphicsUtil.drawBitmap(canvas, Constants.MAP_CARD.getImage(), 0, 0, 0);
		
		if(isSelected()) {
			GraphicsUtil.drawBitmap(canvas, Constants.MAP_CARD_SELECT.getImage(), 0, 0, 0);
		}
		
		// A mode other than the four listed draws no title.
		switch (mode) {
		case ChallangeGenerator.NORMAL_RACE:
			// draw quick race text
			Constants.GFONT_WHITE.drawString(canvas, "Quick Race", textPaddingX, textPaddingY, 0, paint);
			break;
			
		case ChallangeGenerator.RACE_ELIMINATION:
			Constants.GFONT_WHITE.drawString(canvas, "Elimination", textPaddingX, textPaddingY, 0, paint);
			break;
			
		case ChallangeGenerator.RACE_CHALLANGE:
			Constants.GFONT_WHITE.drawString(canvas, "Challenge", textPaddingX, textPaddingY, 0, paint);
			break;
			
		case ChallangeGenerator.DEATH_RACE:
			Constants.GFONT_WHITE.drawString(canvas, "Death Race", textPaddingX, textPaddingY, 0, paint);
			break;
			
		default:
			break;
		}
		

		// The date sits half a padding in from the left edge and one padding above the bottom of
		// the preferred height.
		Constants.GFONT_small_WHITE.drawString(canvas, date, textPaddingX >> 1, getPreferredHeight()-textPaddingY, 0, paint);
		
		
		int xx = textPaddingX;
		// The stars sit above the date, one small-font line plus one and a half paddings up from
		// the bottom. Each spot draws the grey star and then the full one over it when i <
		// starsCount; with starsCount 2, the first two show full and the third stays grey.
		int yy = getHeight() - Constants.GFONT_small_WHITE.getFontHeight() - textPaddingY - (textPaddingY >> 1);
		for (int i = 0; i < 3; i++) {
			GraphicsUtil.drawBitmap(canvas, Constants.STAR_MID_DIS.getImage(), xx, yy, 80);
			if(i < starsCount) {
				GraphicsUtil.drawBitmap(canvas, Constants.STAR_MID.getImage(), xx, yy, 80);
			}
			xx = xx + Constants.STAR_MID.getWidth();
		}
		
	}

	@Override
	public int getPreferredHeight() {
		return Constants.MAP_CARD_1.getHeight();
	}

	@Override
	public int getPreferredWidth() {
		return Constants.MAP_CARD_1.getWidth();
	}

	@Override
	public boolean pointerPressed(int x, int y) {
		// Claims every press, so the choice to start a race is made only on release.
		return true;
	}

	@Override
	public boolean pointerReleased(int x, int y) {
		// A release that ends a drag of the scrolling list does nothing and returns false, so
		// scrolling never starts a race. Otherwise the selected challenge is cleared to -1 and the
		// map, mode and level are set before the history list is unloaded and play begins.
		if(!ScrollableContainer.fromPointerDrag) {
			DeathRaceCanvas.SELECTED_CHALLENGE = -1;
			SelectedMap.selectedMap = selectedMap;
			Engine.getInstance().setMode(mode);
			LevelControl.selectedLevel = selectedLevel;
			DeathRaceCanvas.getInstance(GameActivity.getInstance()).unloadHistoryContainer();
			DeathRaceCanvas.getInstance(GameActivity.getInstance()).setState(Constants.STATE_GAME_PLAY);
			return true;
		}
		else {
			return false;
		}
	}
	@Override
	public int getClassCode() {
		return 1;
	}
		
}
