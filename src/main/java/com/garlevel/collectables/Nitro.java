/*
 * Nitro boost held by a car: while it is in use and has a holder, each update keeps the holder's
 * nitro flag on and counts frames, and once the count passes LevelCreator.TIMER_NITO it clears the
 * flag and removes itself from the engine's used-weapons list. paint draws nothing.
 */
package com.garlevel.collectables;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.carracingdriftdeathrace.Car;
import com.garlevel.carracingdriftdeathrace.Engine;
import com.garlevel.levels.LevelCreator;

public class Nitro extends Weapon {
	int nitroCounter = 0;
	int width = 10;
	int height = 10;

	public Nitro(int id, int x, int y) {
		super(id, x, y);
	}
		
	public Nitro(int id, int x, int y,int slotOcupiedForDeathRace) {
		super(id, x, y);
		this.slotOcupiedForDeathRace=slotOcupiedForDeathRace;
	}
	
	@Override
	public void paint(Engine engine, Canvas canvas, Paint mPaint) {
		
	}

	public int getObjectPositionY(){
		// Reports a position 500 units above y rather than y itself.
		return y-500;
	}
	
	@Override
	public void setLockedBy(Car lockedBy) {
		this.lockedBy = lockedBy;
	}

	@Override
	public void update(Engine engine) {
		if(useWeapon && lockedBy != null) {
			if(lockedBy.equals(engine.getCar()) && !lockedBy.isUseNitro()){
				Engine.NITRO_USED++;
			}
			lockedBy.setUseNitro(true);
			nitroCounter++;
			// With TIMER_NITO at 100, the flag stays set through update 100 and is cleared on
			// update 101.
			if(nitroCounter > LevelCreator.TIMER_NITO) {
				lockedBy.setUseNitro(false);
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
	
	
}
