/*
 * Shotgun blast fired by a holding car: paint draws a one-shot effect at (x,y) turned to the
 * holder's heading. Each update, until that effect reports it is over, it takes a polygon from the
 * engine's effect group, rotates its points by the heading and offsets them to (x,y). It then
 * tests every bot car and the player's car, skipping the holder. Unshielded cars that are hit lose
 * LevelCreator.DAMAGE_SHOTGUN on every update they overlap, and their health bar is shown. When
 * the effect ends, the weapon removes itself and clears lockedBy.
 */
package com.garlevel.collectables;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.carracingdriftdeathrace.BotCar;
import com.garlevel.carracingdriftdeathrace.Car;
import com.garlevel.carracingdriftdeathrace.CarUtil;
import com.garlevel.carracingdriftdeathrace.Constants;
import com.garlevel.carracingdriftdeathrace.Engine;
import com.garlevel.effectengine.EPolygon;
import com.garlevel.effectengine.EShape;
import com.garlevel.effectengine.Effect;
import com.garlevel.effectengine.Point;
import com.garlevel.effectengine.Util;
import com.garlevel.levels.LevelCreator;
import com.garlevel.sat.SAT;

public class Shotgun extends Weapon {
	int angle;
	int initailX, initailY, width, height;
	Effect shotGunEffect;
	int[] collisionPointsX, collisionPointsY;
	
	public Shotgun(int id, int x, int y, int angle) {
		super(id, x, y);
		this.angle = angle;
		this.width = 10;
		this.height = 10;
		try {
			// If creating the effect throws, the trace is printed and shotGunEffect stays null.
			shotGunEffect = Engine.getInstance().getEffectGroup().createEffect(18);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getObjectPositionY(){
		// Once collected, reports a position 500 below the holder's y, so lockedBy must be set by
		// then.
		if(collected)
			return lockedBy.getY()+500;
		return y;
	}

	@Override
	public void paint(Engine engine, Canvas canvas, Paint mPaint) {
		if(useWeapon && lockedBy != null) {
			initailX = lockedBy.getCarCenterX() + ((Util.getScaleValue(15, Constants.CONSTANT_SCALE) * CarUtil.cos(lockedBy.getCurrentAngle()))>>14);
			initailY = lockedBy.getCarCenterY() + ((Util.getScaleValue(15, Constants.CONSTANT_SCALE) * CarUtil.sin(lockedBy.getCurrentAngle()))>>14);
			// The effect is drawn at (x,y) in screen coordinates, with the holder's heading
			// wrapped to 0-359.
			shotGunEffect.paint(canvas, x-Engine.CAMERA.getCamX(), y-Engine.CAMERA.getCamY(), false, lockedBy.getCurrentAngle()%360, 0, 0, 0, mPaint);
		}
	}
	
	/**
	 * Both getters return null until the first active update has filled the arrays.
	 */
	public int[] getCollisionPointsX() {
		return collisionPointsX;
	}

	public int[] getCollisionPointsY() {
		return collisionPointsY;
	}
	
	/**
	 * Writes each shape point, rotated about the origin by the holder's heading and shifted by
	 * (x,y), into the output arrays, which must hold at least xPoints.length entries; a point that
	 * rotates to (3,4) with x=100, y=50 is stored as (103,54).
	 */
	public void copyAndAddPoints(int[] xPoints, int[] yPoints, int[] xPrevPoints, int[] yPrevPoints, EShape shape) {
		for (int i = 0; i < xPoints.length; i++) {
			// One shared Point is reused for every vertex, so its value is read back right after
			// rotatePoint before the next iteration overwrites it.
			Point point = Util.pointToRotate;
			point.setPoints(xPoints[i], yPoints[i]);
			Util.rotatePoint(point, 0, 0, lockedBy.getCurrentAngle()%360, 0, shape);
			xPrevPoints[i] = point.getX() + x;
			yPrevPoints[i] = point.getY() + y;
		}
	}

	@Override
	public void update(Engine engine) {
		if(!useWeapon) {
			return;
		}
		// Returns before any polygon work, and the cleared lockedBy means later calls must not
		// reach code that uses it.
		if(shotGunEffect.isEffectOver()) {
			engine.getUsedWeapons().removeElement(this);
			lockedBy = null;
			return;
		}
		// collision polygon of the shotgun blast in the effect group
		EPolygon shape = (EPolygon) Util.findShape(engine.getEffectGroup(), 3473); 
		// Arrays are sized from the shape on the first active update and reused afterwards, so the
		// shape's point count must not change.
		if(collisionPointsX == null) {
			collisionPointsX = new int[shape.getXPoints().length];
		}
		if(collisionPointsY == null) {
			collisionPointsY = new int[shape.getYPoints().length];
		}
		copyAndAddPoints(shape.getXPoints(), shape.getYPoints(), collisionPointsX, collisionPointsY, shape);
		
		for (int i = 0; i < engine.getBotCars().size(); i++) {
			BotCar botCar = (BotCar) engine.getBotCars().elementAt(i);
			// Shielded bots and the shooter's own car are skipped before any geometry test.
			if(botCar.isShieldActive())
				continue;
			if(botCar.equals(lockedBy))
				continue;
			if(CarUtil.isInCirce(collisionPointsX, collisionPointsY, botCar.getCarCenterX(), botCar.getCarCenterY(), Car.CAR_RANGE>>1)) {
				if(SAT.sat(collisionPointsX, collisionPointsY, botCar.getCurrentX(), botCar.getCurrentY())) {
					if(botCar.getHealth() > 0 && !botCar.isShieldActive()) {
						if(!botCar.isShowHealthbar()) {
							botCar.setShowHealthbar(true);
						}
						// A MAX_LAPS of -1 means damage always applies; otherwise only bots still
						// on a lap up to MAX_LAPS are hit, so with MAX_LAPS 3 a bot on lap 4 takes
						// nothing.
						if(Engine.MAX_LAPS == -1) {
							botCar.setHealth(botCar.getHealth() - LevelCreator.DAMAGE_SHOTGUN);
						} else {
							if(botCar.getCurrentLap() <=Engine.MAX_LAPS ) {
								botCar.setHealth(botCar.getHealth() - LevelCreator.DAMAGE_SHOTGUN);
							}
						}
						// A kill counts toward CARS_DESTOYED only when the shooter is the player's
						// car; TOTAL_CARS_ELIMINATED counts any shooter.
						if(botCar.getHealth() <= 0 && lockedBy.equals(engine.getCar())) {
							Engine.CARS_DESTOYED++;
							botCar.setKilledByUser (true);
						}
						
						if(botCar.getHealth() <= 0)
							Engine.TOTAL_CARS_ELIMINATED++;
					}
				}
			}
		}
		
		Car car = engine.getCar();
		// The player's car is hit only when it is not the shooter, and its damage is not limited
		// by laps.
		if(!car.equals(lockedBy) && CarUtil.isInCirce(collisionPointsX, collisionPointsY, car.getCarCenterX(), car.getCarCenterY(), Car.CAR_RANGE>>1)) {
			if(SAT.sat(collisionPointsX, collisionPointsY, car.getCurrentX(), car.getCurrentY())) {
				if(!car.isShieldActive()) {
					if(car.getHealth() > 0)
						car.setHealth(car.getHealth() - LevelCreator.DAMAGE_SHOTGUN);
					if(!car.isShowHealthbar()) {
						car.setShowHealthbar(true);
					}
				}
			}
		}
	}

	/**
	 * Both setters ignore their argument, so the size stays at the 10 by 10 set in the
	 * constructor.
	 */
	@Override
	public void setWidth(int width) {
	}
	
	@Override
	public void setHeight(int height) {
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
