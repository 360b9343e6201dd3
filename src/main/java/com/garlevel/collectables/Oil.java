/*
 * Oil slick dropped on the track: once in use it draws an animation at its world position and
 * counts frames until LevelCreator.TIMER_OIL passes, then removes itself from the used-weapons
 * list. While it is alive and Engine.checkCollision is set, each update builds a square box around
 * (x,y) with side OIL_RADIUS. It then tests every bot car and then the player's car, and makes
 * each unshielded car that overlaps change its angle. OIL_RADIUS is static, so all slicks share
 * the size last written by paint.
 */
package com.garlevel.collectables;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.carracingdriftdeathrace.BotCar;
import com.garlevel.carracingdriftdeathrace.Car;
import com.garlevel.carracingdriftdeathrace.CarUtil;
import com.garlevel.carracingdriftdeathrace.Constants;
import com.garlevel.carracingdriftdeathrace.Engine;
import com.garlevel.gtantra.GAnim;
import com.garlevel.levels.LevelCreator;
import com.garlevel.sat.SAT;
import com.garlevel.util.Util;

public class Oil extends Weapon {
	int oilCounter = 0;
	/**
	 * Starts at the scaled 50 but is replaced in paint by the current animation frame height, so
	 * the collision box follows the most recently drawn frame of any Oil.
	 */
	public static int OIL_RADIUS = Util.getScaleValue(50, Constants.CONSTANT_SCALE);
	int width = 10;
	int height = 10;
	/**
	 * Built when the object is created through Engine.getInstance(), so the engine and its effects
	 * set must already exist before any Oil is made.
	 */
	GAnim oilAnim = new GAnim(Engine.getInstance().getEffectsTantra(), 0);
	
	public Oil(int id, int x, int y) {
		super(id, x, y);
	}

	public Oil(int id, int x, int y,int slotOcupiedForDeathRace) {
		super(id, x, y);
		this.slotOcupiedForDeathRace=slotOcupiedForDeathRace;
	}

	
	@Override
	public void paint(Engine engine, Canvas canvas, Paint mPaint) {
		if(useWeapon) {
			// Subtracting the camera position turns world coordinates into screen coordinates.
			oilAnim.render(canvas, x-Engine.CAMERA.getCamX(), y-Engine.CAMERA.getCamY(), 0, false, mPaint);
			OIL_RADIUS = oilAnim.getCurrentFrameHeight();
		}
	}
	
	
	@Override
	public void update(Engine engine) {
		if(useWeapon) {
			oilCounter++;
			if(oilCounter > LevelCreator.TIMER_OIL) {
				engine.getUsedWeapons().removeElement(this);
			} else if(Engine.checkCollision) {
				// Corners run top-left, top-right, bottom-right, bottom-left; with x=y=200 and
				// OIL_RADIUS=50 the box is x 175,225,225,175 and y 175,175,225,225.
				xCollisionPoints[0] = x - (OIL_RADIUS>>1);
				xCollisionPoints[1] = xCollisionPoints[0] + OIL_RADIUS;
				xCollisionPoints[2] = xCollisionPoints[1];
				xCollisionPoints[3] = xCollisionPoints[0];
				yCollisionPoints[0] = y - (OIL_RADIUS>>1);
				yCollisionPoints[1] = yCollisionPoints[0];
				yCollisionPoints[2] = yCollisionPoints[0] + OIL_RADIUS;
				yCollisionPoints[3] = yCollisionPoints[2];
				for (int i = 0; i < engine.getBotCars().size(); i++) {
					BotCar botCar = (BotCar) engine.getBotCars().elementAt(i);
					// The isInCirce test with half of Car.CAR_RANGE gates the SAT polygon test,
					// which runs only when it passes.
					if(CarUtil.isInCirce(xCollisionPoints, yCollisionPoints, botCar.getCarCenterX(), botCar.getCarCenterY(), Car.CAR_RANGE>>1)) {
						if(SAT.sat(xCollisionPoints, yCollisionPoints, botCar.getCurrentX(), botCar.getCurrentY())) {
							if (!botCar.isShieldActive()) {
								// The slick is not removed on a hit, so a car overlapping it is
								// turned again on every update until TIMER_OIL runs out.
								botCar.cahngeCurrentAngle();
							}
						}
					}
				}
				Car car = engine.getCar();
				if(CarUtil.isInCirce(xCollisionPoints, yCollisionPoints, car.getCarCenterX(), car.getCarCenterY(), Car.CAR_RANGE>>1)) {
					if(SAT.sat(xCollisionPoints, yCollisionPoints, car.getCurrentX(), car.getCurrentY())) {
						if(!car.isShieldActive()) {
							car.cahngeCurrentAngle();
						}
					}
				}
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
		return y-500;
	}
	
	
}
