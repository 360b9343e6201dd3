/*
 * Plays a one-shot pulse animation centred on the holding car and damages each other car inside
 * its radius when the animation reaches frame 3. update does nothing. paint moves the pulse to the
 * holder's centre, sets empRadius from the current frame height and renders it. The GAnim
 * callbacks do the rest. frameChanged uses the x, y and empRadius left by the latest paint, and
 * animationOver removes the weapon from the engine's used weapons.
 */
package com.garlevel.collectables;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.carracingdriftdeathrace.BotCar;
import com.garlevel.carracingdriftdeathrace.CarUtil;
import com.garlevel.carracingdriftdeathrace.Constants;
import com.garlevel.carracingdriftdeathrace.Engine;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GAnimListener;
import com.garlevel.levels.LevelCreator;
import com.garlevel.util.Util;

public class EMP extends Weapon implements GAnimListener {

	public EMP(int id, int x, int y) {
		super(id, x, y);
		
		// Registering this object as listener is what drives damage and removal.
		empAnim = new GAnim(Engine.getInstance().getEffectsTantra(), 1);
		empAnim.setAnimListener(this);

	}
	
	public EMP(int id, int x, int y, int slotOcupiedForDeathRace) {
		super(id, x, y);
		
		empAnim = new GAnim(Engine.getInstance().getEffectsTantra(), 1);
		empAnim.setAnimListener(this);
		this.slotOcupiedForDeathRace = slotOcupiedForDeathRace;
	}

	GAnim empAnim;

	int empCounter =0;
	
	/**
	 * Starting radius only; paint overwrites it with half the current frame height, for example
	 * 120 for a 240-pixel frame.
	 */
	int empRadius= Util.getScaleValue(100, Constants.CONSTANT_SCALE);


	@Override
	public void paint(Engine engine, Canvas canvas, Paint paint) {
		if(useWeapon){
			// The pulse follows the holder while it plays.
			if(lockedBy != null){
				setX(lockedBy.getCarCenterX());
				setY(lockedBy.getCarCenterY());
			}
			empRadius = empAnim.getCurrentFrameHeight()>>1;
			empAnim.render(canvas, x - Engine.CAMERA.getCamX(), y
					- Engine.CAMERA.getCamY(), 0, false, paint);
			
		}
	}

	int width = 10;
	int height = 10;
	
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

	@Override
	public void update(Engine engine) {
		
	}

	@Override
	public int getObjectPositionY() {
		// Uncollected, the value is y minus 500; collected, y as is.
		if(!collected)
			return y - 500;
		else
			return y;
	}

	@Override
	public void animationOver(GAnim anim) {
	
		Engine.getInstance().getUsedWeapons().removeElement(this);
		
	}

	@Override
	public void frameChanged(GAnim anim) {
		 
		// Damage happens only on frame 3, so each car is hit at most once per pass of the
		// animation.
		if(anim.getCurrentFrameIndex() == 3){
			
			for (int i = 0; i <  Engine.getInstance().getBotCars().size(); i++) {
				BotCar botCar = (BotCar) Engine.getInstance().getBotCars().elementAt(i);
				// Each car other than the holder is tested by whether its current polygon meets
				// the circle.
				if(!botCar.equals(lockedBy) 
						&& CarUtil.isPolyIntersectsCircle(botCar.getCurrentX(), botCar.getCurrentY(), x, y, empRadius)){
					
					if(!botCar.isShieldActive() && botCar.getHealth() > 0){
						if(!botCar.isShowHealthbar()){
							botCar.setShowHealthbar(true);
						}
						if(Engine.MAX_LAPS == -1){
							botCar.setHealth(botCar.getHealth() - LevelCreator.DAMAGE_EMP);
						} else {
							if(botCar.getCurrentLap() <= Engine.MAX_LAPS){
								botCar.setHealth(botCar.getHealth() - LevelCreator.DAMAGE_EMP);
							}
						}
						
						if(botCar.getHealth() <= 0 && lockedBy.equals(Engine.getInstance().getCar())) {
							botCar.setKilledByUser(true);
							Engine.CARS_DESTOYED +=1;
						}
						
						if(botCar.getHealth() <= 0){
							Engine.TOTAL_CARS_ELIMINATED +=1;
						}
						
					}
					
				}
			}
			
			// The player is damaged when unshielded and above zero health, without the lap limit
			// bots get and with no kill counting on this path.
			if (!Engine.getInstance().getCar().equals(lockedBy)
					&& CarUtil.isPolyIntersectsCircle(Engine.getInstance().getCar().getCurrentX(), Engine.getInstance().getCar().getCurrentY(), x, y, empRadius )) {

				if(!Engine.getInstance().getCar().isShieldActive() ){
					if(!Engine.getInstance().getCar().isShowHealthbar()){
						Engine.getInstance().getCar().setShowHealthbar(true);
					}
					Engine.getInstance().getCar().setShowHealthbar(true);
					if(Engine.getInstance().getCar().getHealth() > 0){
						Engine.getInstance().getCar().setHealth(Engine.getInstance().getCar().getHealth() - LevelCreator.DAMAGE_EMP);
					}
					
				}
			}
		}
		
	}
}
