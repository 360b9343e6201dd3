/*
 * Repair pickup: while in use with a holder, paint moves it onto the holding car and draws the
 * repair effect turned to the car's heading. Each update counts frames. Once the count passes
 * LevelCreator.TIMER_REPAIR, the holder is set to full health in one step and the pickup removes
 * itself from the used-weapons list.
 */
package com.garlevel.collectables;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.carracingdriftdeathrace.Constants;
import com.garlevel.carracingdriftdeathrace.Engine;
import com.garlevel.effectengine.Effect;
import com.garlevel.levels.LevelCreator;

public class Repair extends Weapon {
	int repairCounter = 0;
	int width = 10;
	int height = 10;
	Effect effect ;

	
	public Repair(int id, int x, int y) {
		super(id, x, y);
		try{
			width = 10;
			height = 10;
			// If createEffect throws, the trace is printed and effect stays null.
			effect = Engine.getInstance().getEffectGroup().createEffect(Constants.INDEX_EFFECT_REPAIR);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public Repair(int id, int x, int y,int slotOcupiedForDeathRace) {
		super(id, x, y);
		try{
			this.width = 10;
			this.height = 10;
			this.effect = Engine.getInstance().getEffectGroup().createEffect(Constants.INDEX_EFFECT_REPAIR);
		}catch (Exception e) {
			e.printStackTrace();
		}
		this.slotOcupiedForDeathRace=slotOcupiedForDeathRace;
	}

	@Override
	public void paint(Engine engine, Canvas canvas, Paint mPaint) {
		if(useWeapon && lockedBy != null) {
			if(lockedBy != null) {
				// Copies the holder's position every paint so the effect tracks the moving car.
				x = lockedBy.getX();
				y = lockedBy.getY();
			}
			// The effect is drawn rotated a quarter turn from the heading, wrapped to 0-359; a
			// heading of 300 gives (300+90)%360 = 30.
			effect.paint(canvas, x-Engine.CAMERA.getCamX(), y-Engine.CAMERA.getCamY(), true, (lockedBy.getCurrentAngle() + 90) % 360, 0, 0, 0, mPaint);
		}
	}
	
	@Override
	public void update(Engine engine) {
		if(useWeapon) {
			repairCounter++;
			if(repairCounter > LevelCreator.TIMER_REPAIR) {
				// lockedBy is used here without a null check, so a holder must be set before
				// useWeapon turns on.
				lockedBy.setHealth(lockedBy.getMaxHealth());
				engine.getUsedWeapons().removeElement(this);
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
		return y;
	}
	
	
	
}
