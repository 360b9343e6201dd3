/*
 * Keeps an electric field around the holding car for a fixed number of update steps, linking it to
 * nearby cars with zigzag lines. Each update while in use counts a step and loops the sound when
 * the player's car holds the shock. When the count runs out it stops the sound, clears the line
 * generator and removes the weapon. Before that, each in-range, unshielded car other than the
 * holder is handed to bijliLineGeneretor, and shielded ones are marked with setnotInRange. This
 * class changes no health itself. paint draws the effect at the holder's heading, then the
 * generator's lines.
 */
package com.garlevel.collectables;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.carracingdriftdeathrace.BotCar;
import com.garlevel.carracingdriftdeathrace.CarUtil;
import com.garlevel.carracingdriftdeathrace.Constants;
import com.garlevel.carracingdriftdeathrace.Engine;
import com.garlevel.effectengine.Effect;
import com.garlevel.levels.LevelCreator;
import com.garlevel.util.SoundManager;

public class ElectricShock extends Weapon {

	public ElectricShock(int id, int x, int y) {
		super(id, x, y);
		
		try {
			effect = Engine.getInstance().getEffectGroup().createEffect(Constants.INDEX_EFFECT_ELLECTRIC_SHOCK);
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	
	public ElectricShock(int id, int x, int y, int slotOcupiedForDeathRace) {
		super(id, x, y);
		
		try {
			effect = Engine.getInstance().getEffectGroup().createEffect(Constants.INDEX_EFFECT_ELLECTRIC_SHOCK);
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		this.slotOcupiedForDeathRace = slotOcupiedForDeathRace;
	}

	int electricShockOunter;

	Effect effect;
	/**
	 * Holds the zigzag lines; cleared on expiry so none outlive the weapon.
	 */
	BijliLineGeneretor bijliLineGeneretor = new BijliLineGeneretor(null);
	@Override
	public void paint(Engine engine, Canvas canvas, Paint paint) {
	
		if(useWeapon){
			// lockedBy must be set whenever the weapon is in use, since its heading is read here.
			effect.paint(canvas, x - Engine.CAMERA.getCamX(), y - Engine.CAMERA.getCamY(), true, ((lockedBy.getCurrentAngle()+90)%360), 0,0,0, paint);
			bijliLineGeneretor.paint(canvas, paint);
			
			
		}
		
	}

	int width = 10;
	int height = 10;
	
	@Override
	public void setWidth(int width) {
		this.width= width;
		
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

	@Override
	public void update(Engine engine) {
		if(useWeapon){
			
			electricShockOunter++;
			
			// The loop starts only when the player's car holds the shock, but expiry stops the
			// sound whoever held it.
			if(!SoundManager.getInstance().isSoundOff() && !SoundManager.getInstance().isPlaying(SoundManager.SOUND_ELECTRIC) && lockedBy.equals(engine.getCar())){
				SoundManager.getInstance().playSound(SoundManager.SOUND_ELECTRIC, true);
			}
			
			if(electricShockOunter > LevelCreator.TIMER_ELECTRIX_SHOCK){
				
				SoundManager.getInstance().stopSound(SoundManager.SOUND_ELECTRIC);
				bijliLineGeneretor.resetLocables();
				bijliLineGeneretor.getBijliLineHolder().removeAllElements();
				engine.getUsedWeapons().removeElement(this);
			
			} else {
				
				for (int i = 0; i < engine.getBotCars().size(); i++) {
					
					BotCar botCar = (BotCar) engine.getBotCars().elementAt(i);
					
					// The range passed is half of ELECTRIC_SHOCK_RANGE around x and y, tested
					// against the car's current points; a range of 300 passes 150.
					if(!lockedBy.equals(botCar) && CarUtil.isInCirce(botCar.getCurrentX(), botCar.getCurrentY(), x, y, LevelCreator.ELECTRIC_SHOCK_RANGE>>1)){	
						if(!botCar.isShieldActive()){
							
							bijliLineGeneretor.addZigZagLine(x, y, botCar.getCarCenterX(), botCar.getCarCenterY(), botCar ,null,lockedBy);
						} else {
							// A shielded car in range gets no line and is flagged instead.
							botCar.setnotInRange(true);
						}
					}
				}		
				
				// Same test for the player's car, skipped when the player is the holder.
				if(!lockedBy.equals(engine.getCar()) && CarUtil.isInCirce(engine.getCar().getCurrentX(), engine.getCar().getCurrentY(), x, y, LevelCreator.ELECTRIC_SHOCK_RANGE >> 1)){
					if(!engine.getCar().isShieldActive()){
						bijliLineGeneretor.addZigZagLine(x, y, engine.getCar().getCarCenterX(), engine.getCar().getCarCenterY(), engine.getCar() ,null,lockedBy);
					} else {
						engine.getCar().setnotInRange(true);
					}
				}	
				
				
				
				// Runs after all lines for this step are added.
				bijliLineGeneretor.update();
				
				// The centre moves to the holder after the range tests, so those tests use the
				// previous step's position.
				if(lockedBy != null){
					x = lockedBy.getCarCenterX();
					y=lockedBy.getCarCenterY();	
				}
			}
			
		}
	}
	
	@Override
	public int getObjectPositionY() {
		return y;
	}
	
}
