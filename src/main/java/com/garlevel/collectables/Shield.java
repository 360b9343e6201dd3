/*
 * Shield held by a car: each update while in use keeps the holder's shield flag set until a frame
 * counter passes LevelCreator.TIMER_SHIELD, then clears the flag and removes itself. Oil and
 * Shotgun read that flag to skip a car. paint draws a shield bitmap centred on the holder that
 * spins each frame. Both methods use lockedBy unchecked, so a holder must be set before useWeapon
 * is on.
 */
package com.garlevel.collectables;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.carracingdriftdeathrace.Car;
import com.garlevel.carracingdriftdeathrace.Constants;
import com.garlevel.carracingdriftdeathrace.Engine;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.levels.LevelCreator;

public class Shield extends Weapon {
	int shieldActiveCount = 0;
	int rotateAngle = 0;
	int width = 10;
	int height = 10;
	
	public Shield(int id, int x, int y) {
		super(id, x, y);
	}
		
	public Shield(int id, int x, int y,int slotOcupiedForDeathRace) {
		super(id, x, y);
		this.slotOcupiedForDeathRace=slotOcupiedForDeathRace;
	}

	@Override
	public void setLockedBy(Car lockedBy) {
		this.lockedBy = lockedBy;
	}

	@Override
	public void paint(Engine engine, Canvas canvas, Paint mPaint) {
		if(useWeapon) {
			// Moves the bitmap centre to the origin first so the rotation pivots on that centre,
			// then places it on the car centre in screen coordinates; rotating before centring
			// would swing it about the top-left corner.
			matrix.postTranslate(-Constants.SHIELD.getImage().getWidth()/2, -Constants.SHIELD.getImage().getHeight()/2);
			matrix.postRotate(rotateAngle);
			matrix.postTranslate(lockedBy.getCarCenterX() - Engine.CAMERA.getCamX(), lockedBy.getCarCenterY() - Engine.CAMERA.getCamY());
			GraphicsUtil.drawBitmapMatrix(Constants.SHIELD.getImage(), matrix, canvas, mPaint);
			// Clearing the matrix keeps the next paint from stacking onto this frame's transforms.
			matrix.reset();
			// 15 degrees per paint makes a full turn every 24 frames; 345 + 15 reaches 360 and
			// wraps to 0.
			rotateAngle = rotateAngle + 15;
			if(rotateAngle >= 360)
				rotateAngle = 0;
		}
	}

	@Override
	public void update(Engine engine) {
		if(useWeapon) {
			shieldActiveCount++;
			if(shieldActiveCount > LevelCreator.TIMER_SHIELD) {
				engine.getUsedWeapons().removeElement(this);
				lockedBy.setShieldActive(false);
			} else {
				// Set again on every active update, so the flag stays on for the whole timer.
				lockedBy.setShieldActive(true);
			}
		}
	}
	
	@Override
	public void setWidth(int width) {
		this.width = width;
	}
	
	@Override
	public void setHeight(int height) {
		this.height = height;
	}
	
	@Override
	public int getWidth() {
		return width;
	}
	
	@Override
	public int getHeight() {
		return height;
	}
	
	public int getObjectPositionY(){
		if(useWeapon)
			return lockedBy.getY()-200;
		return  y;
	}
}
