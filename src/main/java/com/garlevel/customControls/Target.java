/*
 * Draws a race goal, either as a line of text or as "Use", a power-up icon and a count, depending
 * on targetType and, for type 0, on the engine's game mode. The numeric target fills in the count
 * or the position. Each paint also records the width and height of what it drew in
 * calculaterdWidth and calculaterdHeight, so the preferred size reported afterwards follows the
 * last paint. Before any paint the height is two font lines and the width is based on 100 pixels.
 */
package com.garlevel.customControls;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.garlevel.carracingdriftdeathrace.Constants;
import com.garlevel.carracingdriftdeathrace.Engine;
import com.garlevel.levels.ChallangeGenerator;
import com.garlevel.levels.LevelCreator;
import com.garlevel.miniframework.controls.CustomControl;

public class Target extends CustomControl {

	
	int calculaterdHeight;
	int calculaterdWidth;
	/**
	 * The number shown in the goal: finishing position, cars to destroy, drifts or power-up uses.
	 */
	int target;
	int targetType;
	
	/**
	 * Picks the power-up icon in the weapon case; -1 matches no icon.
	 */
	int weaponType;
	

	Matrix matrix;
	
	public Target() {
		// Two font lines tall until a paint replaces it with the measured text or icon height.
		calculaterdHeight = Constants.GFONT_BLACK.getFontHeight()<<1;
		calculaterdWidth = 100;
		
		targetType = 1;// 0 = Rank ; 1 = Cars; 3 = Drift; other = Weapon
	
		weaponType = -1;
		
		matrix = new Matrix();
		
	}
	
	public void setWeaponType(int weaponType) {
		this.weaponType = weaponType;
	}
	
	public void setTarget(int target) {
		this.target = target;
	}
	
	public void setTargetType(int targetType) {
		this.targetType = targetType;
	}
	
	@Override
	public int getPreferredHeight() {
		return calculaterdHeight;
	}

	@Override
	public void paint(Canvas c, Paint p) {
		// Clears whatever state the shared paint carried over from earlier drawing.
		p.reset();
		
		if (targetType == 0) {
			// Type 0 depends on the mode: death race asks the player to survive, race challenge
			// names the opponent for the selected level, and other modes print a finishing
			// position.
			if (Engine.getInstance().getMode() == ChallangeGenerator.DEATH_RACE) {
				drawText("Survive", 0, getHeight()>>1, c, p);
			}
			else if (Engine.getInstance().getMode() == ChallangeGenerator.RACE_CHALLANGE) {
				// LevelControl.selectedLevel indexes the opponent-name table directly.
				drawText("Defeat "+LevelCreator.OPPONENT_NAMES[LevelControl.selectedLevel], 0, getHeight()>>1, c, p);
			}
			else 
			{
				// Only positions 1 to 3 get text; any other target leaves this line blank.
				if(target == 1)
				{
					drawText(target+"st position", 0, getHeight()>>1, c, p);
				}
				if(target == 2)
				{
					drawText(target+"nd position", 0, getHeight()>>1, c, p);
				}
				if(target == 3)
				{
					drawText(target+"rd position", 0, getHeight()>>1, c, p);
				}
			}
			
		}else if (targetType == 1) {
			
			// Singular for exactly one car and plural otherwise, including zero.
			if(target == 1)
			{
				drawText("Destroy "+target+" Car", 0, getHeight()>>1, c, p);
			}else 
			{
				drawText("Destroy "+target+" Cars", 0, getHeight()>>1, c, p);
			}
			
		}else if(targetType == 3)
		{
			drawText("Perfrom Drift x "+target, 0, getHeight()>>1, c, p);
		}
		else {
			
			// Only the prefix is drawn here; the icon and count are placed after it.
			Constants.GFONT_BLACK.drawString(c, "Use ", 0, getHeight()>>1, 257, p);

			// Drawing Power Up icon
			switch (weaponType) {
			case 1:				
				
				// The icon starts right after "Use " at half size with the vertical-centre flag
				// set, so it is centred on the text's middle line; this call also sets
				// calculaterdWidth to the icon's scaled width.
				drawScaledBitmap(Constants.POWER_UP_ICON_MISSLE.getImage(), Constants.GFONT_BLACK.getStringWidth("Use "), getHeight()>>1 ,50, 65, c, p);
				
				break;

			// Type 3 shares the missile icon with type 1.
			case 3:
				drawScaledBitmap(Constants.POWER_UP_ICON_MISSLE.getImage(), Constants.GFONT_BLACK.getStringWidth("Use "), getHeight()>>1 ,50, 65, c, p);
				break;
			case 6:
								
				drawScaledBitmap(Constants.POWER_UP_ICON_BOMB.getImage(), Constants.GFONT_BLACK.getStringWidth("Use "), getHeight()>>1 ,50, 65, c, p);
				break;
			case 7:
				drawScaledBitmap(Constants.POWER_UP_ICON_SHIELD.getImage(), Constants.GFONT_BLACK.getStringWidth("Use "), getHeight()>>1 ,50, 65, c, p);				
				break;
			case 8:
				drawScaledBitmap(Constants.POWER_UP_ICON_REPAIR.getImage(), Constants.GFONT_BLACK.getStringWidth("Use "), getHeight()>>1 ,50, 65, c, p);
				break;
			case 9:
				drawScaledBitmap(Constants.NITRO_ICON.getImage(), Constants.GFONT_BLACK.getStringWidth("Use "), getHeight()>>1 ,50, 65, c, p);	
				break;
			case 5:

				drawScaledBitmap(Constants.POWER_UP_ICON_ELECTRIC.getImage(), Constants.GFONT_BLACK.getStringWidth("Use "), getHeight()>>1 ,50, 65, c, p);				
				break;
			case 4:
				drawScaledBitmap(Constants.POWER_UP_ICON_OIL.getImage(), Constants.GFONT_BLACK.getStringWidth("Use "), getHeight()>>1 ,50, 65, c, p);
				break;
			case 2:
				drawScaledBitmap(Constants.POWER_UP_ICON_CUTTER.getImage(), Constants.GFONT_BLACK.getStringWidth("Use "), getHeight()>>1 ,50, 65, c, p);
				break;
			// Unknown weapon types draw no icon, and calculaterdWidth keeps its previous value.
			default:
				break;
			}
			
			
			// Placed after the prefix plus the icon width just recorded; a 60-pixel icon at 50
			// percent, for example, puts the count 30 pixels after the prefix.
			Constants.GFONT_BLACK.drawString(c, " x" + this.target, Constants.GFONT_BLACK.getStringWidth("Use ") + calculaterdWidth, getHeight()>>1, 257, p);
			
		}

	}

	@Override
	public int getPreferredWidth() {
		// Leaves room for a count of up to four digits after the measured content.
		return  calculaterdWidth+Constants.GFONT_BLACK.getStringWidth("1000x");
	}
	
	@Override
	public int getClassCode() {
		return 7;
	}
	
	/**
	 * Besides drawing, stores the text's measured size, so getPreferredWidth and
	 * getPreferredHeight reflect the last string drawn.
	 */
	public void drawText(String text, int x, int y, Canvas c, Paint p)
	{
		float calculaterdTextWidth = Constants.GFONT_BLACK.getStringWidth(text);
		float calculaterdTextHeigth = Constants.GFONT_BLACK.getStringHeight(text);

		calculaterdWidth = (int) calculaterdTextWidth;
		calculaterdHeight = (int) calculaterdTextHeigth ;

		Constants.GFONT_BLACK.drawString(c, text, x, y , 257 , p);

	}
	
	
	/**
	 * Sizes with floats, so percentScale 50 on a 64×48 icon gives 32×24 and a scale of 0.5; the
	 * truncated size is kept as the control size and is also used for alignment.
	 */
	public void drawScaledBitmap(final Bitmap bitmap, int x, int y, int percentScale, int aligmnent, Canvas canvas, Paint p) {
		float width = bitmap.getWidth();
		float height = bitmap.getHeight();

		float newWidth = width * percentScale / 100f ;
		float newHeight = height * percentScale / 100f;

		calculaterdWidth = (int) newWidth;
		calculaterdHeight = (int) newHeight ;

		float scaleX = newWidth / width;
		float scaleY = newHeight / height ;

		matrix.postScale(scaleX, scaleY);

		// alignment flags: 2 = right, 8 = bottom, 0x10 = horizontal center, 0x40 = vertical center
		if ((aligmnent & 2) != 0) {
			x -= calculaterdWidth;
		}
		if ((aligmnent & 8) != 0) {
			y -= calculaterdHeight;
		}
		if ((aligmnent & 0x10) != 0) {
			x -= calculaterdWidth >> 1;
		}
		if ((aligmnent & 0x40) != 0) {
			y -= calculaterdHeight >> 1;
		}

		matrix.postTranslate(x, y);
		canvas.drawBitmap(bitmap, matrix, null);

		// Resets the shared matrix so later calls start without this call's scale and offset.
		matrix.reset();

	}

}
