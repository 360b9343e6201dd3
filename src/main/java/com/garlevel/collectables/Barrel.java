/*
 * Models an explosive barrel on the track. A car touching it is pushed apart by a separating-axis
 * test, and that touch, a bullet, a shotgun spread or setIsfired sets it off. It then smokes for a
 * countdown of update calls and blasts. When the blast effect ends, update removes it from the
 * engine's weapon lists and damages unshielded cars within half of BARREL_RANGE. paint picks its
 * stage from the isfired and blast flags.
 */
package com.garlevel.collectables;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.carracingdriftdeathrace.BotCar;
import com.garlevel.carracingdriftdeathrace.Car;
import com.garlevel.carracingdriftdeathrace.CarUtil;
import com.garlevel.carracingdriftdeathrace.Constants;
import com.garlevel.carracingdriftdeathrace.Engine;
import com.garlevel.effectengine.Effect;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.levels.ChallangeGenerator;
import com.garlevel.levels.LevelCreator;
import com.garlevel.sat.SAT;
import com.garlevel.util.SoundManager;

public class Barrel extends Weapon{

	/**
	 * Set when the countdown ends; together with isfired it picks the paint stage.
	 */
	private boolean blast = false;
	/**
	 * Update calls left between being set off and blasting; it is pre-decremented, so a start of 3
	 * blasts on the third call (2, 1, 0).
	 */
	int delayForBlast = LevelCreator.TIMER_FOR_BARREL_BLAST;
	int collisionX[],collisionY[];
	Effect blastEffect , smokeEffect;
	boolean isfired = false;
	
	public Barrel(int type, int x, int y) {
		super(type, x, y);
		
		this.x = x;
		this.y= y;
		
		try {
			blastEffect = Engine.getInstance().getEffectGroup().createEffect(Constants.INDEX_EFFECT_BOMB_BLAST);
			smokeEffect = Engine.getInstance().getEffectGroup().createEffect(20);
		} catch (Exception e) {
			e.printStackTrace();
		}
		slotOcupiedForDeathRace = -1;
	}

	public Barrel(int type, int x, int y, int slotOcupiedForDeathRace) {
		super(type, x, y);
		
		this.x = x;
		this.y= y;
		
		try {
			blastEffect = Engine.getInstance().getEffectGroup().createEffect(Constants.INDEX_EFFECT_BOMB_BLAST);
			smokeEffect = Engine.getInstance().getEffectGroup().createEffect(20);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.slotOcupiedForDeathRace = slotOcupiedForDeathRace;
	}
	
	/**
	 * Whatever value is passed, this also marks the weapon used, drops the locking car and adds
	 * the barrel to the engine's used-weapon list.
	 */
	public void setIsfired(boolean isfired) {
		this.isfired = isfired;
		useWeapon = true;
		lockedBy = null;
		Engine.getInstance().getUsedWeapons().addElement(this);
	}

	public boolean isIsfired() {
		return isfired;
	}

	@Override
	public int getObjectPositionY() {
		return y;
	}
	
	@Override
	public void paint(Engine engine, Canvas canvas, Paint paint) {
		if (!isfired){
		GraphicsUtil.drawBitmap(canvas, Constants.BARREL_IMAGE.getImage(), x - Engine.CAMERA.getCamX(),y - Engine.CAMERA.getCamY(), 80);
		
		}
		else if (isfired && !blast) {
			GraphicsUtil.drawBitmap(canvas, Constants.BARREL_IMAGE.getImage(),  x - Engine.CAMERA.getCamX(),y - Engine.CAMERA.getCamY(), 80);
			// Smoke sits a quarter of the image height above the barrel's centre, e.g. 16 px up
			// for a 64 px tall image.
			smokeEffect.paint(canvas,x -Engine.CAMERA.getCamX(), y -Engine.CAMERA.getCamY() - (Constants.BARREL_IMAGE.getHeight() >> 2) , true, paint);
		}else{
			
			blastEffect.paint(canvas, x - Engine.CAMERA.getCamX(), y - Engine.CAMERA.getCamY(), false, paint);
		}
		
		if (LevelCreator.debug){
			// Debug outline of the blast reach: a circle of diameter BARREL_RANGE centred on the
			// barrel.
			GraphicsUtil.drawArc(canvas, x - (LevelCreator.BARREL_RANGE >> 1) - Engine.CAMERA.getCamX() , y - (LevelCreator.BARREL_RANGE >> 1) -Engine.CAMERA.getCamY(), LevelCreator.BARREL_RANGE , LevelCreator.BARREL_RANGE, 0, 360, paint);
		}
	}
	
	
	@Override
	public void update(Engine engine) {
		
		// a fired barrel counts down before it blasts; once the blast effect ends it damages everything in range
		if (isIsfired() && !blast){
			
			if (--delayForBlast <= 0){
				blast = true;
			SoundManager.getInstance().playSound(SoundManager.SOUND_BLAST);
			}
		}
		else if (isIsfired() && blast && blastEffect.isEffectOver()){
	
			// Damage waits until the blast animation has fully played.
			engine.removeWeapon(this);
			engine.getUsedWeapons().removeElement(this);
			
			
			for (int i = 0; i < engine.getBotCars().size(); i++) {
				BotCar car = (BotCar) engine.getBotCars().elementAt(i);
				if (!car.isShieldActive()){
					// The distance test uses half of BARREL_RANGE as the radius, e.g. a range of
					// 200 hits cars whose position is within 100 of the barrel.
					if (CarUtil.isInCirce(car.getCurrentX(), car.getCurrentY(), x, y, LevelCreator.BARREL_RANGE >> 1)){
						if (!car.isShieldActive()){
							
							if (car.getHealth() > 0){
								
								if (!car.isShowHealthbar()){
									car.setShowHealthbar(true);
								}
								
								// A MAX_LAPS of -1 applies damage with no lap check; otherwise
								// cars past the final lap are left untouched.
								if(Engine.MAX_LAPS == -1){
									car.setHealth(car.getHealth() - LevelCreator.DAMAGE_BARREL);
								}else{
									if (car.getCurrentLap()  <= Engine.MAX_LAPS){
										car.setHealth(car.getHealth() - LevelCreator.DAMAGE_BARREL);
									}
								}
								// Only a car whose health was above zero before this hit can be
								// counted here, so each car joins the eliminated total at most
								// once per blast.
								if (car.getHealth() <= 0) {
									Engine.TOTAL_CARS_ELIMINATED++;
								}
							}
						}
					}
				}
				
			}

			if (!engine.getCar().isShieldActive() ){
				if (CarUtil.isInCirce(engine.getCar().getCurrentX(), engine.getCar().getCurrentY(), x, y, LevelCreator.BARREL_RANGE >> 1)){
					if (!engine.getCar().isShowHealthbar()) {
						engine.getCar().setShowHealthbar(true);
					}
					if(engine.getCar().getHealth() > 0)
						engine.getCar().setHealth(engine.getCar().getHealth() - LevelCreator.DAMAGE_BARREL);
				}
			}
		
		}
		
		if (Engine.checkCollision){
			if(collisionX ==  null)
				collisionX = new int [4];
			if(collisionY ==  null)
				collisionY = new int [4];

			// Box corners run top-left, top-right, bottom-right, bottom-left around (x, y); a 40
			// by 60 image at (100, 100) gives x from 80 to 120 and y from 70 to 130.
			collisionX[0] = x - (Constants.BARREL_IMAGE.getWidth() >> 1);
			collisionX[1] = x + (Constants.BARREL_IMAGE.getWidth() >> 1);
			collisionX[2] = x + (Constants.BARREL_IMAGE.getWidth() >> 1);
			collisionX[3] = x - (Constants.BARREL_IMAGE.getWidth() >> 1);

			collisionY[0] = y - (Constants.BARREL_IMAGE.getHeight() >> 1);
			collisionY[1] = y - (Constants.BARREL_IMAGE.getHeight() >> 1);
			collisionY[2] = y + (Constants.BARREL_IMAGE.getHeight() >> 1);
			collisionY[3] = y + (Constants.BARREL_IMAGE.getHeight() >> 1);

			for (int i = 0; i < engine.getBotCars().size(); i++) {
				BotCar car = (BotCar) engine.getBotCars().elementAt(i);
				if (CarUtil.isInCirce(collisionX, collisionY, car.getCarCenterX(), car.getCarCenterY(), Car.CAR_RANGE >> 1)) {
					if (SAT.sat(collisionX, collisionY,car.getCurrentX(), car.getCurrentY())) {
						if (!isfired){
							isfired = true;
						}
						// On overlap the car is shifted by the offset SAT reports from
						// getReverseDifference, and the barrel by the one from getNewCenter.
						car.setX(SAT.getReverseDifference()[0]+car.getX());
						car.setY(SAT.getReverseDifference()[1]+car.getY());
						car.updateCoordinates();
						// Bots are slowed to half their minimum speed only outside normal races;
						// the player car below is always slowed.
						if (engine.getMode() != ChallangeGenerator.NORMAL_RACE){
							car.setCurrentSpeed(car.getMIN_SPEED() >> 1);
						}
						setX(SAT.getNewCenter()[0]+x);
						setY(SAT.getNewCenter()[1]+y);
					}
				}
			}

			if (CarUtil.isInCirce(collisionX, collisionY, engine.getCar().getCarCenterX(), engine.getCar().getCarCenterY(), Car.CAR_RANGE >> 1)) {
				if (SAT.sat(collisionX, collisionY, engine.getCar().getCurrentX(), engine.getCar().getCurrentY())) {
					if (!isfired){
						isfired = true;
					}
					engine.getCar().setX(SAT.getReverseDifference()[0] + engine.getCar().getX());
					engine.getCar().setY(SAT.getReverseDifference()[1]+ engine.getCar().getY());
					engine.getCar().updateCoordinates();
					engine.getCar().setCurrentSpeed(engine.getCar().getMIN_SPEED() >> 1);
					setX(SAT.getNewCenter()[0]+x);
					setY(SAT.getNewCenter()[1]+y);
				}
			}
		
			
			// Shots in the used-weapon list can also set the barrel off. Bullets are tested
			// directly against the box, while shotgun spreads are first tested against a circle
			// around the box centre.
			for (int i = 0; i < engine.getUsedWeapons().size(); i++) {
				Weapon weapon = (Weapon) engine.getUsedWeapons().elementAt(i);
			
				if (weapon instanceof Bullet){
					if (SAT.sat(collisionX, collisionY, weapon.getxCollisionPoints(), weapon.getyCollisionPoints())){
							// The bullet is told to show its effect only when it is the hit that
							// sets the barrel off.
							if (!isfired){
								isfired = true;
								((Bullet) weapon).setShowEffect(true);
						}
					}
				}
				else if (weapon instanceof Shotgun){
					Shotgun shotgun = (Shotgun) weapon;
					if (shotgun.getCollisionPointsX() != null) {
						if (CarUtil.isInCirce(shotgun.getCollisionPointsX(), shotgun.getCollisionPointsY(),
								CarUtil.getCenter(collisionX), CarUtil.getCenter(collisionY), Car.CAR_RANGE >> 1)) {
							if (SAT.sat(collisionX, collisionY, shotgun.getCollisionPointsX(), shotgun.getCollisionPointsY())){
									if (!isfired){
										isfired = true;
								}
							}
						}
					}
				}
			}
		}
		
	}

	@Override
	public void setWidth(int width) {
		
	}

	@Override
	public void setHeight(int height) {
		
	}

	@Override
	public int getWidth() {
		return 	Constants.BARREL_IMAGE.getWidth();
	}

	@Override
	public int getHeight() {
		return 	Constants.BARREL_IMAGE.getHeight();
	}
	

}
