/*
 * Moves a fired projectile in a straight line and draws it until it hits something, then plays a
 * spark effect and removes itself. update creates a LineWalker on its first call, running from the
 * spawn point toward a point along angle. Each step it advances the walker by bulletSpeed and
 * copies the walker's position into x and y. update sets the showEffect flag, which paint reads.
 * Once the flag is true the bullet stops moving and stops testing hits, and paint removes it from
 * the engine's used weapons when the spark finishes.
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
import com.garlevel.levels.LevelCreator;
import com.garlevel.sat.SAT;
import com.garlevel.util.LineWalker;
import com.garlevel.util.Util;

public class Bullet extends Weapon{

	/**
	 * Heading used both to pick the flight target in update and, plus 90, to rotate the drawn
	 * image.
	 */
	int angle;
	public int bulletSpeed = Util.getScaleValue(22, Constants.Y_SCALE);
	
	
	/**
	 * Set true on any hit or when flight ends; from then on update stops moving and testing, and
	 * paint shows the spark instead of the bullet.
	 */
	boolean showEffect;
	Effect sparkEffect;
	
	/**
	 * Chooses which of the two bullet images paint draws; both are placed and rotated the same
	 * way.
	 */
	boolean isMMGBullet = false;
	
	public Bullet(int id, int x, int y, int angle,boolean isMMGBullet) {
		super(id, x, y);
		this.angle = angle;
		// These values replace the 5 defaults declared below, because field initializers run
		// before the constructor body; the size sets the hit box built in update.
		width = Constants.BULET_IMAGE.getWidth();
		height = Constants.BULET_IMAGE.getHeight();
		
		try {
			sparkEffect = Engine.getInstance().getEffectGroup().createEffect(Constants.INDEX_EFFECT_SPARK);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.isMMGBullet = isMMGBullet;
		
	}

	public void setShowEffect(boolean showEffect) {
		this.showEffect = showEffect;
	}

	int width = 5;
	int height = 5;
	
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
	public int getObjectPositionY() {
		// Returns y shifted down by 500, where Cutter and EMP shift their own y by minus 500.
		return y + 500;
	}

	@Override
	public void paint(Engine engine, Canvas canvas, Paint paint) {

		if(useWeapon){
			if (showEffect) {
				if (!(sparkEffect.isEffectOver())) {
					
					sparkEffect.paint(canvas, x - Engine.CAMERA.getCamX(), y
							- Engine.CAMERA.getCamY(),false, paint);

				} else {
					// Removal happens only here, once the spark has run out, so a bullet that has
					// hit stays in the list until then.
					engine.getUsedWeapons().removeElement(this);
				}
			} else {
				
				if(isMMGBullet){
					// The three matrix steps centre the image on the origin, turn it by angle+90,
					// then move it to the camera-relative screen position; post calls apply in
					// that order.
					matrix.postTranslate((-Constants.BULET_MMG_IMAGE.getWidth() >> 1), (-Constants.BULET_MMG_IMAGE.getHeight() >> 1));
					matrix.postRotate(angle+90);
					matrix.postTranslate(( x - Engine.CAMERA.getCamX()), ( y
							- Engine.CAMERA.getCamY()));
					canvas.drawBitmap(Constants.BULET_MMG_IMAGE.getImage(), matrix, null);
					
				} else {
					matrix.postTranslate((-Constants.BULET_IMAGE.getWidth() >> 1), (-Constants.BULET_IMAGE.getHeight() >> 1));
					matrix.postRotate(angle+90);
					matrix.postTranslate(( x - Engine.CAMERA.getCamX()), ( y
							- Engine.CAMERA.getCamY()));
					canvas.drawBitmap(Constants.BULET_IMAGE.getImage(), matrix, null);
				}
				
				// Clears the accumulated transform so the next frame's post calls start from
				// identity instead of stacking on this one.
				matrix.reset();

			}

		}

	}

	
	LineWalker waliker;
	int finalx;
	int finaly;
	
	/**
	 * Replaces any previous walker; update calls this only when none exists, so the path is fixed
	 * from the first update on.
	 */
	public void initLianeWalker(int startX, int startY, int destX, int destY){
		waliker = new LineWalker();
		waliker.init(startX, startY, destX, destY);
	}
	
	
	@Override
	public void update(Engine engine) {
		if(useWeapon){
			if(waliker == null){
				// The product is shifted right by 14, which divides it by 16384; if CarUtil.cos
				// returned 16384 for angle 0 and SCREEN_WIDTH were 480, finalx would be x + 480.
				finalx = x + ((Constants.SCREEN_WIDTH * CarUtil.cos(angle)) >> 14);
				finaly = y + ((Constants.SCREEN_WIDTH * CarUtil.sin(angle)) >> 14);
				
				initLianeWalker(x, y, finalx, finaly);
			}
			// The walker advances only before impact; the position is still copied each step, so
			// the bullet stays at the impact point.
			if(!showEffect){
				waliker.update(bulletSpeed);
			}
			
			x = waliker.getX();
			y = waliker.getY();
		
			// Flight ends at the end of the path, inside the inner lap edge polygon, outside the
			// outer one, or on a container; these come before car tests, so a bullet ending on a
			// wall damages no car in that step.
			if (!showEffect && (waliker.isOver() || CarUtil.isPointWithinPolygon(engine.getLapsEdgesX(), engine.getLapsEdgesY(), x, y) || !CarUtil.isPointWithinPolygon(engine.getLapsOuterEdgesX(), engine
					.getLapsOuterEdgesY(), x, y) || engine.isCollidedWithContainers(x, y) )) {
				showEffect = true;
			} else if(!showEffect && Engine.checkCollision) {
				
				// Builds an axis-aligned box around the centre, corners clockwise from top-left;
				// with x = 100 and width 6 the x values are 97, 103, 103, 97.
				xCollisionPoints[0]=x - (width >> 1);
				xCollisionPoints[1]= xCollisionPoints[0]+ width;
				xCollisionPoints[2]= xCollisionPoints[1];
				xCollisionPoints[3]= xCollisionPoints[0];
				
				yCollisionPoints[0]= y - (height >> 1);
				yCollisionPoints[1]= yCollisionPoints[0];
				yCollisionPoints[2]= yCollisionPoints[0] +height;
				yCollisionPoints[3]= yCollisionPoints[2];
				
				
				for (int i = 0; i < engine.getBotCars().size(); i++) {
					BotCar carModel = (BotCar) engine.getBotCars().elementAt(i);
					
					// Skips the shooter, so lockedBy must be set by now; the circle test is a
					// cheap filter before the SAT.sat polygon test.
					if(!lockedBy.equals(carModel))
						if (CarUtil.isInCirce(xCollisionPoints, yCollisionPoints,carModel.getCarCenterX(), carModel.getCarCenterY(), (Car.CAR_RANGE >> 1) )) {
						if (SAT.sat(xCollisionPoints, yCollisionPoints,carModel.getCurrentX(), carModel.getCurrentY())) {
							
							// attacked limits damage to one car per bullet; a shielded car takes
							// no damage but still stops the bullet and starts the spark.
							if (!carModel.isShieldActive() && !attacked ) {
								attacked = true;
								if (carModel.getHealth() > 0) {
									
									if(!carModel.isShowHealthbar()){
										carModel.setShowHealthbar(true);
									}
									
									// MAX_LAPS of -1 means damage always applies; otherwise only
									// while the car's lap is at most MAX_LAPS, so with MAX_LAPS 3
									// a car on lap 4 is unharmed.
									if(Engine.MAX_LAPS == -1){
										carModel.setHealth(carModel.getHealth() - LevelCreator.DAMAGE_BULLET);
									} else {
										if(carModel.getCurrentLap() <= Engine.MAX_LAPS){
											carModel.setHealth(carModel.getHealth() - LevelCreator.DAMAGE_BULLET);
										}
									}
									
									
									
									// A kill is credited to the player only when the player's car
									// fired, while every kill adds to TOTAL_CARS_ELIMINATED.
									if(carModel.getHealth() <= 0 && lockedBy.equals(engine.getCar())) {
										Engine.CARS_DESTOYED +=1;
										carModel.setKilledByUser(true);
									}
									
									if(carModel.getHealth() <= 0){
										Engine.TOTAL_CARS_ELIMINATED +=1;
									}
								}
							}
							showEffect = true;
							// Only the first bot hit is handled.
							break;
						}
					}
				}

				// This still runs after a bot hit; attacked is already true then, so the player
				// takes no damage in that step. Player damage ignores MAX_LAPS.
				if(!engine.getCar().equals(lockedBy)) {
					if (CarUtil.isInCirce(xCollisionPoints, yCollisionPoints,
							engine.getCar().getCarCenterX(), engine.getCar().getCarCenterY(), (Car.CAR_RANGE >> 1) )) {
						if (SAT.sat(xCollisionPoints, yCollisionPoints,
								engine.getCar().getCurrentX(), engine.getCar().getCurrentY())) {
							if (!engine.getCar().isShieldActive()  && !attacked ) {
								attacked =true;
								if (engine.getCar().getHealth() > 0) {
									engine.getCar().setHealth(
											engine.getCar().getHealth()
													- LevelCreator.DAMAGE_BULLET);
									
									if(!engine.getCar().isShowHealthbar()){
										engine.getCar().setShowHealthbar(true);
									}
								}
								
							} 
							showEffect = true;
						}
					}
 				}

			}
		}
	}
}
